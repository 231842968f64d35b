/*
 * Base fragment that hosts a WebView for a url supplied by each subclass. The layout is inflated
 * only once per fragment instance and reused across view recreations, so the page survives. That
 * first inflation sets dark mode, clients and settings, then loads the url, routing PDFs through a
 * document viewer. Three result launchers serve web file choosers: picking contents, or taking a
 * picture into fileChooserUri once the camera permission is granted. Every outcome ends in
 * onFileChooserResult, which answers the pending callback and clears it.
 */
package com.caltelin.driver.ui.web

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import base.BaseFragment
import clients.BaseWebChromeClient
import clients.BaseWebObserver
import clients.BaseWebViewClient
import com.caltelin.driver.R
import app.ui.binding.MultiVariantBinding
import com.caltelin.driver.utils.ConnectivityLiveData
import com.google.android.material.progressindicator.LinearProgressIndicator
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import ktx.darkMode
import logging.Logger

@AndroidEntryPoint(BaseFragment::class)
@SuppressLint("SetJavaScriptEnabled")
abstract class BaseWebFragment : Hilt_BaseWebFragment(R.layout.fragment_base_webview) {

    /**
     * Checked in onCreateView to inflate only once; webView and progressBar throw
     * NullPointerException if read before that.
     */
    private var binding: MultiVariantBinding? = null

    /**
     * Read only at the first inflation, so later changes are not loaded.
     */
    abstract val url: String

    val webView: WebView
        get() = binding?.webView!!

    val progressBar: LinearProgressIndicator
        get() = binding?.progressIndicator!!

    @Inject
    lateinit var connectivityLiveData: ConnectivityLiveData

    /**
     * Answered and cleared by onFileChooserResult, so each chooser request gets at most one reply.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Destination for TakePicture; it must be set before requesting the permission, or the grant
     * leads to a null result.
     */
    var fileChooserUri: Uri? = null

    /**
     * Registered as a property because registerForActivityResult must be called before the
     * fragment is created.
     */
    val pickFileLauncher = registerForActivityResult(
        ActivityResultContracts.GetMultipleContents()
    ) { uris -> onFileChooserResult(uris.toTypedArray()) }

    val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { saved -> onFileChooserResult(fileChooserUri?.takeIf { saved }?.let { arrayOf(it) }) }

    val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val uri = fileChooserUri
            // A denied permission, or a grant with no uri, replies null so the web page is not
            // left waiting.
            when (granted && uri != null) {
                true -> pickImageLauncher.launch(uri)
                else -> onFileChooserResult(null)
            }
        }

    private val chromeClient = BaseWebChromeClient(2, this)

    private val webViewClient = BaseWebViewClient(2, this)

    private val connectivityLauncher = BaseWebObserver(2, this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (binding == null) {
            Logger.log("Inflating ${javaClass.simpleName} layout".uppercase(Locale.ROOT))

            binding = MultiVariantBinding.inflate(requireActivity().layoutInflater)
            val url = this.url // the page to load, not the WebView's own url inside with(webView)

            with(webView) {
                // Follows the system night-mode flag in uiMode.
                darkMode = (requireContext().resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                webViewClient = this@BaseWebFragment.webViewClient
                webChromeClient = this@BaseWebFragment.chromeClient

                with(settings) {
                    databaseEnabled = true
                    domStorageEnabled = true
                    javaScriptEnabled = true
                    // The default agent X becomes "X [app name/v7.8.7]".
                    userAgentString = String.format(
                        "%s [%s/%s]",
                        webView.settings.userAgentString.orEmpty(),
                        getString(R.string.app_name),
                        "v7.8.7",
                    )
                    loadWithOverviewMode = true
                    useWideViewPort = true
                    allowFileAccess = true
                    allowContentAccess = true
                    setSupportZoom(false)
                }
                // PDF links are shown through the Google Docs viewer
                val isPdf = !TextUtils.isEmpty(url) && url.trim { it <= ' ' }.let { trimmed ->
                    val index = trimmed.lowercase(Locale.getDefault()).lastIndexOf(".pdf")
                    // "doc.PDF" gives true because the suffix is compared ignoring case;
                    // "doc.pdf?dl=1" gives false because the substring from ".pdf" is ".pdf?dl=1";
                    // an empty url gives false.
                    index != -1 && trimmed.substring(index).equals(".pdf", ignoreCase = true)
                }
                when (isPdf) {
                    true -> webView.loadUrl("http://docs.google.com/gview?embedded=true&url=$url")
                    else -> webView.loadUrl(url)
                }
            }
        }
        // Sits outside the if, so each new view registers again, tied to that view's lifecycle.
        connectivityLiveData.observe(viewLifecycleOwner, connectivityLauncher)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Forwarding resume and pause lets the WebView restart and suspend its processing with the
        // fragment.
        webView.onResume()
    }

    override fun onPause() {
        webView.onPause()
        super.onPause()
    }

    fun onFileChooserResult(uris: Array<Uri>?) {
        // Null is passed on cancel because the WebView expects every chooser callback answered
        // before it will open another.
        filePathCallback?.onReceiveValue(uris)
        filePathCallback = null
    }

}
