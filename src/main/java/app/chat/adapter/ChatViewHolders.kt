package app.chat.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ReceivedMessageBinding
import app.ui.binding.SentMessageBinding
import app.ui.binding.SeparatorBinding
import com.caltelin.driver.data.models.Attachments
import items.ChatItem
import items.ChatMessageItem
import items.SeparatorItem

/** A message the driver sent; its images open the viewer and its failed icon resends it. */
class SentMessageViewHolder(
    val binding: SentMessageBinding,
    val onImageSelected: (List<Attachments>?) -> Unit,
    val onSendRetryClicked: (ChatMessageItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root)

class ReceivedMessageViewHolder(val binding: ReceivedMessageBinding, val onImageSelected: (List<Attachments>?) -> Unit) :
    RecyclerView.ViewHolder(binding.root)

class SeparatorViewHolder(val binding: SeparatorBinding) : RecyclerView.ViewHolder(binding.root)

/** Kind 0: the failed icon was tapped (resend the message); otherwise an image was (open them). */
class ImageClickListener(
    private val viewHolder: SentMessageViewHolder,
    private val item: ChatMessageItem,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) viewHolder.onSendRetryClicked(item) else viewHolder.onImageSelected(item.attachments)
    }
}

/** Messages are the same row when their ids match, separators when their titles do. */
class MessageDiffCallback : DiffUtil.ItemCallback<ChatItem>() {
    override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean = when {
        oldItem is ChatMessageItem && newItem is ChatMessageItem -> oldItem.messageId == newItem.messageId
        oldItem is SeparatorItem && newItem is SeparatorItem -> oldItem.title == newItem.title
        else -> false
    }

    override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean = oldItem == newItem
}
