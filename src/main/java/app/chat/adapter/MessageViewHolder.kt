package app.chat.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MessageBinding
import items.ChatMessageItem

internal class MessageViewHolder(
    val binding: MessageBinding,
    val onItemSelected: (ChatMessageItem) -> Unit,
    val onItemDeleted: (ChatMessageItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        val defaultValue = 0
    }
}
