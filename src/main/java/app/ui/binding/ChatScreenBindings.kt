/*
 * Each class finds its layout's views by id once, in its field initialisers, and exposes them as
 * fields. getRoot returns the same view that was passed in. requireViewById throws when an id is
 * absent, so passing the wrong layout fails at construction rather than at first use.
 */
package app.ui.binding

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.core.view.ViewCompat.requireViewById
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.caltelin.driver.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView

/** The chat screen's views (layout fragment_chat). */
class ChatBinding(private val rootView: View) : ViewBinding {
    /**
     * Looked up while the object is constructed, so the root must already hold the inflated
     * fragment_chat views.
     */
    val messageList: RecyclerView = requireViewById(rootView, R.id.message_list)
    val floatingImgScrollDown: FloatingActionButton = requireViewById(rootView, R.id.floating_img_scroll_down)
    val txtMessage: EditText = requireViewById(rootView, R.id.txt_message)
    val btnSend: MaterialButton = requireViewById(rootView, R.id.btn_send)
    val btnQuickMessages: ImageButton = requireViewById(rootView, R.id.btn_quick_messages)

    override fun getRoot() = rootView
}

/** The quick messages sheet's views (layout quick_messages_sheet). */
class QuickMessagesBinding(private val rootView: View) : ViewBinding {
    /**
     * The sheet's list and its loading bar are fixed for the binding's lifetime. A new view needs
     * a new binding.
     */
    val rvQuickMessages: RecyclerView = requireViewById(rootView, R.id.rv_quick_messages)
    val pBarLoadMessages: ProgressBar = requireViewById(rootView, R.id.p_bar_load_messages)

    override fun getRoot() = rootView
}

/** The image viewer's views (layout dialog_image_viewer). */
class ImageViewerBinding(private val rootView: View) : ViewBinding {
    /**
     * Both views are searched for under the root given to the constructor, which is the inflated
     * dialog_image_viewer layout.
     */
    val rvImages: RecyclerView = requireViewById(rootView, R.id.rv_images)
    val lblImageCounter: MaterialTextView = requireViewById(rootView, R.id.lbl_image_counter)

    override fun getRoot() = rootView
}
