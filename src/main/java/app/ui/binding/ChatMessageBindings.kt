package app.ui.binding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

/** A message the driver sent (layout sent_message), with the views ChatMessageAdapter finds. */
class SentMessageBinding(
    private val rootLayout: ConstraintLayout,
    val imgFailedIcon: AppCompatImageView,
    val imgSentUserAvatar: ShapeableImageView,
    val layoutMoreImages: FrameLayout,
    val lblMoreImagesCount: MaterialTextView,
    val lblSentText: MaterialTextView,
    val lblSentTime: MaterialTextView,
    val lblSentStatus: MaterialTextView,
    val llSentImages: LinearLayout,
    val pBarRetrySend: ProgressBar,
    val imgSentImage1: ShapeableImageView,
    val imgSentImage2: ShapeableImageView,
) : ViewBinding {
    override fun getRoot() = rootLayout
}

/** A message from dispatch (layout received_message). */
class ReceivedMessageBinding(
    private val rootLayout: ConstraintLayout,
    val imgReceivedUserAvatar: ShapeableImageView,
    val layoutMoreImages: FrameLayout,
    val lblMoreImagesCount: MaterialTextView,
    val lblReceivedText: MaterialTextView,
    val lblReceivedTime: MaterialTextView,
    val lblReceivedName: MaterialTextView,
    val llReceivedImages: LinearLayout,
    val imgReceivedImage1: ShapeableImageView,
    val imgReceivedImage2: ShapeableImageView,
) : ViewBinding {
    override fun getRoot() = rootLayout
}

/** A day's separator in the chat (layout separator). */
class SeparatorBinding(private val rootLayout: ConstraintLayout, val lblSeparatorTitle: MaterialTextView) : ViewBinding {
    override fun getRoot() = rootLayout
}

/** A quick message row (layout message): its text and delete icon; [kind] as QuickMessagesAdapter gives it. */
class MessageBinding(
    private val rootLayout: LinearLayout,
    val icon: ImageView,
    val messageText: MaterialTextView,
    val kind: Int,
) : ViewBinding {
    override fun getRoot() = rootLayout
}
