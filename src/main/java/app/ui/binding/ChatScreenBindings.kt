package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.caltelin.driver.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView

private fun <T : View> View.child(id: Int): T = findViewById<T>(id)!!

/** The chat screen's views (layout fragment_chat). */
class ChatBinding(
    private val rootView: View,
    val messageList: RecyclerView,
    val floatingImgScrollDown: FloatingActionButton,
    val txtMessage: EditText,
    val btnSend: MaterialButton,
    val btnQuickMessages: ImageButton,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun bind(view: View) = ChatBinding(
            view, view.child(R.id.message_list), view.child(R.id.floating_img_scroll_down),
            view.child(R.id.txt_message), view.child(R.id.btn_send), view.child(R.id.btn_quick_messages),
        )
    }
}

/** The quick messages sheet's views (layout quick_messages_sheet). */
class QuickMessagesBinding(
    private val rootView: View,
    val rvQuickMessages: RecyclerView,
    val pBarLoadMessages: ProgressBar,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): QuickMessagesBinding {
            val view = inflater.inflate(R.layout.quick_messages_sheet, null, false)
            return QuickMessagesBinding(view, view.child(R.id.rv_quick_messages), view.child(R.id.p_bar_load_messages))
        }
    }
}

/** The image viewer's views (layout dialog_image_viewer). */
class ImageViewerBinding(
    private val rootView: View,
    val rvImages: RecyclerView,
    val lblImageCounter: MaterialTextView,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ImageViewerBinding {
            val view = inflater.inflate(R.layout.dialog_image_viewer, null, false)
            return ImageViewerBinding(view, view.child(R.id.rv_images), view.child(R.id.lbl_image_counter))
        }
    }
}
