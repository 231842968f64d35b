package ktx

import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import extensions.enableForceDarkMode

/** Whether the web view draws its pages dark. */
var WebView.darkMode: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && settings.forceDark == WebSettings.FORCE_DARK_ON
    set(value) = enableForceDarkMode(value)
