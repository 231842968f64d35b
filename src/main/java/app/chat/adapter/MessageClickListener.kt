/*
 * Handles a click on a quick-message row: kind 0 reports the message at position as selected, and
 * any other kind reports it as deleted. An out-of-range position throws.
 */
package app.chat.adapter

import android.view.View
import com.caltelin.driver.data.models.QuickMessages

internal class MessageClickListener(
    private val viewHolder: MessageViewHolder,
    private val messages: List<QuickMessages>,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) {
            viewHolder.onItemSelected(messages[position])
        } else {
            viewHolder.onItemDeleted(messages[position])
        }
    }
}
