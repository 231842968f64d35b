package com.caltelin.driver.ui.dashboard

import android.webkit.WebView
import app.ui.binding.MultiVariantBinding
import com.google.android.material.progressindicator.LinearProgressIndicator

/** The web layout's views under the names the dashboard reads (MultiVariantBinding variant 0). */
internal val MultiVariantBinding.webView get() = detailText as WebView
internal val MultiVariantBinding.prgIndWebView get() = secondaryView as LinearProgressIndicator
