/*
 * Displays quick messages in a RecyclerView, building each row from the message layout with an
 * icon and a text view. Rows are read from the mutable messages property. On each bind, the row's
 * text and icon get click listeners that carry the current list and position, with mode 0 for the
 * text and 1 for the icon. Code that replaces messages must notify the adapter itself, because the
 * property has no custom setter.
 */
package app.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.MessageBinding
import com.caltelin.driver.R
import com.caltelin.driver.data.models.QuickMessages
import com.google.android.material.textview.MaterialTextView

class QuickMessagesAdapter(
    private val onItemSelected: (QuickMessages) -> Unit,
    private val onItemDeleted: (QuickMessages) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var messages: List<QuickMessages> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.message, parent, false)
        // Id reported in the exception when a required child view is missing
        var missingId = R.id.icon
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
        // The icon is checked first, and missingId moves on only after it is found, so the
        // exception names the first absent view.
        if (icon != null) {
            missingId = R.id.quick_message_text
            val messageText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.quick_message_text)
            if (messageText != null) {
                // The inflated root must be a LinearLayout, or the cast throws.
                val binding = MessageBinding(view as LinearLayout, icon, messageText, 1)
                return MessageViewHolder(binding, onItemSelected, onItemDeleted)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MessageViewHolder
        val messagesList = messages
        val message = messagesList[position]
        val binding = viewHolder.binding
        // The text is trimmed for display, and a null text shows as empty.
        binding.messageText.text = message.text?.trim()
        // Each listener keeps the list captured at bind time, so replacing messages later does not
        // change which list it indexes.
        binding.messageText.setOnClickListener(MessageClickListener(viewHolder, messagesList, position, 0))
        binding.icon.setOnClickListener(MessageClickListener(viewHolder, messagesList, position, 1))
    }

    override fun getItemCount(): Int {
        return messages.size
    }
}
