package webclient

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.caltelin.driver.ui.dashboard.DashboardWebView
import kotlinx.coroutines.launch

/**
 * The dashboard's chrome client: page progress on its progress indicator, and `<input type="file">`
 * handed to the fragment through the dashboard's event buffer.
 */
class DashboardChromeClient(private val dashboard: DashboardWebView) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        DashboardWebView.getProgressIndicator(dashboard).progress = newProgress
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams,
    ): Boolean {
        dashboard.fileChooserCallback = filePathCallback
        val request = if (fileChooserParams.isCaptureEnabled) "capture"
            else fileChooserParams.acceptTypes.firstOrNull { it.isNotBlank() } ?: "*/*"
        // The web view lives in the activity; its scope emits while the fragment's view collects.
        (webView.context as LifecycleOwner).lifecycleScope.launch { dashboard.eventBuffer.emit(request) }
        return true
    }
}
