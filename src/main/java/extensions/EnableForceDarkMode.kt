package extensions

import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

/** Has the web view draw its pages dark (or not), where the platform can (Android 10 and up). */
fun WebView.enableForceDarkMode(enable: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        settings.forceDark = if (enable) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_OFF
    }
}
