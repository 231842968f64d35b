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
            view, view.findViewById(R.id.message_list), view.findViewById(R.id.floating_img_scroll_down),
            view.findViewById(R.id.txt_message), view.findViewById(R.id.btn_send), view.findViewById(R.id.btn_quick_messages),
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
            return QuickMessagesBinding(view, view.findViewById(R.id.rv_quick_messages), view.findViewById(R.id.p_bar_load_messages))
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
            return ImageViewerBinding(view, view.findViewById(R.id.rv_images), view.findViewById(R.id.lbl_image_counter))
        }
    }
}
