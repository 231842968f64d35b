/*
 * Builds the dashboard web view when it is constructed. It inflates the binding, attaches clients
 * that receive this instance, applies the settings and loads the portal page with the session
 * token in the query. It follows the activity lifecycle to pause, resume and destroy the view.
 * Once destroyed, binding is null, so any later !! access throws. File chooser requests leave
 * through eventBuffer to whichever fragment collects it, and that fragment reads
 * fileChooserCallback to answer them.
 */
package com.caltelin.driver.ui.dashboard

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.net.Uri
import android.webkit.ValueCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.caltelin.driver.R
import app.ui.binding.MultiVariantBinding
import com.caltelin.driver.settings.SessionManager
import com.google.android.material.progressindicator.LinearProgressIndicator
import extensions.enableForceDarkMode
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import webclient.DashboardChromeClient
import webclient.DashboardWebViewClient

/**
 * JavaScript is turned on in the settings below, and this annotation silences the lint warning for
 * that.
 */
@SuppressLint("SetJavaScriptEnabled")
class DashboardWebView @Inject constructor(
    private val activity: FragmentActivity,
    private val sessionManager: SessionManager
) : DefaultLifecycleObserver {

    var binding: MultiVariantBinding? = null

    /**
     * The flow has no replay and no buffer, so an emit suspends until every current collector
     * takes the value, and a value emitted while nothing collects is dropped.
     */
    val eventBuffer = MutableSharedFlow<String>()
    val eventHandler = eventBuffer.asSharedFlow()

    /** The page's file chooser callback, taken by the fragment with the chooser request on [eventBuffer]. */
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    init {

        val webViewClient = DashboardWebViewClient(this)
        val webChromeClient = DashboardChromeClient(this)

        binding = MultiVariantBinding.inflate(activity.layoutInflater).apply {
            val isDark =
                (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                        Configuration.UI_MODE_NIGHT_YES
            webView.enableForceDarkMode(isDark)
            webView.webViewClient = webViewClient
            webView.webChromeClient = webChromeClient
            with(webView.settings) {
                databaseEnabled = true
                domStorageEnabled = true
                javaScriptEnabled = true
                // The default agent is kept and the app name with a version tag is appended in
                // brackets; a null default becomes an empty prefix.
                userAgentString =
                    "${webView.settings.userAgentString ?: ""} [${activity.getString(R.string.app_name)}/v7.8.7]"
                loadWithOverviewMode = true
                useWideViewPort = true
                allowFileAccess = true
                allowContentAccess = true
                setSupportZoom(false)
            }
            // Loading starts during construction, before any fragment has attached the view.
            webView.loadUrl(buildUrl())
        }
        // Pause, resume and destroy follow the activity's lifecycle; the fragment showing the view
        // destroys it when it ends first.
        activity.lifecycle.addObserver(this)
    }

    /**
     * The token is read at each call, so token abc gives the base address followed by ?token=abc.
     */
    fun buildUrl(): String {
        val baseUrl = "https://driver-portal.example/app/index.html"
        val token = "token=${sessionManager.getToken()}"

        return "$baseUrl?$token"

    }

    /**
     * After this, binding is null, so a later pause, resume or progress indicator lookup throws;
     * the fragment checks binding before calling this.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        binding!!.webView.destroy()
        binding = null
    }

    override fun onPause(owner: LifecycleOwner) {
        binding!!.webView.onPause()
    }

    /**
     * Force-dark is reapplied here so that a night mode change made while paused takes effect.
     */
    override fun onResume(owner: LifecycleOwner) {
        binding!!.webView.onResume()
        binding!!.webView.enableForceDarkMode(
            (activity.resources!!.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        )
    }

    companion object {
        /**
         * This throws if it is called after the web view was destroyed.
         */
        fun getProgressIndicator(view: DashboardWebView): LinearProgressIndicator {
            return view.binding!!.prgIndWebView
        }
    }
}
