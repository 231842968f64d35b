/*
 * Handles a chosen quick message, with type picking the action. Type 0 sends the message by id in
 * the view model's scope. Any other type broadcasts the message text locally and dismisses the
 * sheet.
 */
package app.chat.adapter

import android.content.Intent
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.caltelin.driver.data.models.QuickMessages
import kotlinx.coroutines.launch

class QuickMessageAction(private val fragment: QuickMessagesBottomSheet, private val type: Int) :
    (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (type) {
            0 -> {
                // item must be a QuickMessages, or the cast throws.
                val message = item as QuickMessages
                val id = message.id
                // A message with no id is ignored without any feedback.
                if (id != null) {
                    val viewModel = fragment.viewModel.value
                    // Runs in the view model's scope rather than the view's lifecycle.
                    viewModel.viewModelScope.launch {
                        viewModel.sendQuickMessage(id)
                    }
                }
            }

            else -> {
                val selected = item as QuickMessages
                val context = fragment.requireContext()
                val broadcastManager = LocalBroadcastManager.getInstance(context)
                val intent = Intent("com.caltelin.driver.QUICK_MESSAGE_SELECTED")
                    .putExtra("quick_message", selected.text)

                broadcastManager.sendBroadcast(intent)
                fragment.dismiss()
            }
        }
    }
}
