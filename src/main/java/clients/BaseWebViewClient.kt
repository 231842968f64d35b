package clients

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import com.caltelin.driver.ui.web.BaseWebFragment

/** The web fragment's page client (kind 2, the one the app uses): the progress bar shows while a page loads. */
class BaseWebViewClient(val kind: Int, private val fragment: BaseWebFragment) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        fragment.progressBar.isVisible = true
    }

    override fun onPageFinished(view: WebView, url: String?) {
        fragment.progressBar.isVisible = false
    }
}
