package listeners

import android.view.View
import app.chat.adapter.ReceivedMessageViewHolder
import items.ChatMessageItem

/** A tap on a received message's image opens the message's images. */
class ReceivedImageClickListener(
    private val viewHolder: ReceivedMessageViewHolder,
    private val kind: Int,
    private val item: ChatMessageItem,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        viewHolder.onImageSelected(item.attachments)
    }
}
