package com.caltelin.driver.ui.web

import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.ui.binding.MultiVariantBinding
import com.google.android.material.progressindicator.LinearProgressIndicator

/** The web layout's views under the names the web screens read (MultiVariantBinding variant 0). */
internal val MultiVariantBinding.webView get() = detailText as WebView
internal val MultiVariantBinding.progressIndicator get() = secondaryView as LinearProgressIndicator

/** Shows [title] as the screen's title (the activity's, so its action bar too). */
fun Fragment.setToolbarTitle(title: CharSequence) {
    requireActivity().title = title
}
