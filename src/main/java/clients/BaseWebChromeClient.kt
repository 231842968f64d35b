package clients

import android.Manifest
import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.caltelin.driver.ui.web.BaseWebFragment

/**
 * The web fragment's chrome client (kind 2, the one the app uses): page progress on the progress
 * bar, and `<input type="file">` answered from the files picked or a camera picture.
 */
class BaseWebChromeClient(val kind: Int, private val fragment: BaseWebFragment) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        fragment.progressBar.progress = newProgress
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams,
    ): Boolean {
        fragment.filePathCallback = filePathCallback
        if (fileChooserParams.isCaptureEnabled) {
            // The camera writes the picture to a new media store entry.
            fragment.fileChooserUri = fragment.requireContext().contentResolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
            fragment.requestPermissionLauncher.launch(Manifest.permission.CAMERA)
        } else {
            fragment.pickFileLauncher.launch(fileChooserParams.acceptTypes.firstOrNull { it.isNotBlank() } ?: "*/*")
        }
        return true
    }
}
