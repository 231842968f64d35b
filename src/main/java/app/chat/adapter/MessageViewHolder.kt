/*
 * Holds a quick-message row's binding plus the select and delete callbacks that
 * MessageClickListener invokes for that row.
 */
package app.chat.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MessageBinding
import com.caltelin.driver.data.models.QuickMessages

internal class MessageViewHolder(
    val binding: MessageBinding,
    val onItemSelected: (QuickMessages) -> Unit,
    val onItemDeleted: (QuickMessages) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        val defaultValue = 0
    }
}
