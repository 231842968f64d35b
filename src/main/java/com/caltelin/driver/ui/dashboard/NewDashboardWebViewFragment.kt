package com.caltelin.driver.ui.dashboard

import android.Manifest
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class NewDashboardWebViewFragment : Hilt_NewDashboardWebViewFragment() {

    /**
     * This object owns the view tree; the fragment shows its root instead of inflating its own
     * layout.
     */
    @Inject
    lateinit var dashboardWebView: DashboardWebView

    /** Pending file chooser callback from the web view. */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /** URI the camera writes the captured image to. */
    private var fileUri: Uri? = null

    /** Launches the system file/image picker for `<input type="file">` elements. */
    private val pickerLauncher =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
            deliverFileChooserResult(
                uris.map { it }.toTypedArray()
            )
        }

    /** Requests the permissions needed before capturing or picking a file. */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.values.any { granted -> !granted }) {
                // A single denied permission ends the pending chooser request with null.
                deliverFileChooserResult(null)
            } else {
                fileUri?.let { captureLauncher.launch(it) } ?: deliverFileChooserResult(null)
            }
        }

    /** Launches the camera using [ActivityResultContracts.TakePicture]. */
    private val captureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                // Only the camera's output URI is delivered, and null if no URI was set before
                // capture.
                deliverFileChooserResult(fileUri?.let { arrayOf(it) })
            } else {
                deliverFileChooserResult(null)
            }
        }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return super.defaultViewModelProviderFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Throws if the activity lifecycle has already reached onDestroy and cleared the binding.
        return dashboardWebView.binding!!.root
    }

    /**
     * Each fragment is injected its own web view: it ends with the fragment, unless the activity's
     * destroy has already ended it.
     */
    override fun onDestroy() {
        requireActivity().lifecycle.removeObserver(dashboardWebView)
        if (dashboardWebView.binding != null) dashboardWebView.onDestroy(this)
        super.onDestroy()
    }

    /**
     * Delivers the result of a file chooser invocation from the web view back to the
     * original [ValueCallback] that was stored in [filePathCallback].
     *
     * @param uris The resulting URI(s) from the picker, or `null` if cancelled.
     */
    private fun deliverFileChooserResult(uris: Array<Uri>?) {
        // A null argument reports a cancelled chooser to the page.
        filePathCallback?.onReceiveValue(uris)
        // Clearing after delivery answers each chooser request at most once; later results find no
        // callback.
        filePathCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is bound to the view lifecycle and stops when the view is destroyed, while
        // emits into the buffer continue.
        viewLifecycleOwner.lifecycleScope.launch {
            dashboardWebView.eventBuffer.collect { payload ->
                // The payload is the chooser request: "capture" for the camera, else the type to pick.
                filePathCallback = dashboardWebView.fileChooserCallback
                if (payload == "capture") {
                    fileUri = requireContext().contentResolver
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
                    permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
                } else {
                    pickerLauncher.launch(payload)
                }
            }
        }
    }
}
