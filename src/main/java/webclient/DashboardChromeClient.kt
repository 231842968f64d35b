package webclient

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.caltelin.driver.ui.dashboard.DashboardWebView

/** The dashboard's chrome client: page progress on its progress indicator. */
class DashboardChromeClient(private val dashboard: DashboardWebView) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        DashboardWebView.getProgressIndicator(dashboard).progress = newProgress
    }
}
