/*
 * Toggles the dashboard's progress indicator around page loads, showing it when a page starts and
 * hiding it when the page finishes. Both callbacks fetch the indicator through DashboardWebView's
 * static accessor each time rather than holding a reference to it.
 */
package webclient

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import com.caltelin.driver.ui.dashboard.DashboardWebView

/** The dashboard's page client: its progress indicator shows while a page loads. */
class DashboardWebViewClient(private val dashboard: DashboardWebView) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        DashboardWebView.getProgressIndicator(dashboard).isVisible = true
    }

    override fun onPageFinished(view: WebView, url: String?) {
        DashboardWebView.getProgressIndicator(dashboard).isVisible = false
    }
}
