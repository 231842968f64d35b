/*
 * Reacts to edits in a text field in one of two modes chosen by mode. In mode 0 the target is a
 * ChatFragment, and non-empty text sends a throttled USER_TYPING event over the view model's
 * socket. Any other mode passes the text to a SearchQueryListener target. Only onTextChanged does
 * any work. The throttle timestamp is kept on the fragment, so every watcher for that fragment
 * shares it.
 */
package app.chat.adapter

import android.text.Editable
import android.text.TextWatcher
import com.caltelin.driver.ui.chat.ChatFragment
import datetime.TimestampProvider
import datetimeformat.TimeFormats
import listeners.SearchQueryListener
import org.json.JSONObject
import timber.log.Timber

class ChatTextWatcher(private val mode: Int, private val target: Any) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // No-op
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        // No-op
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                // In this mode target must be a ChatFragment, or the cast throws.
                val fragment = target as ChatFragment
                // Clearing the field sends nothing and leaves the throttle timestamp unchanged.
                if (text.isNullOrEmpty()) return

                // Sends at most one typing event every two seconds
                val currentTime = System.currentTimeMillis()
                // Zero means nothing has been sent yet. Example: with a last send at 10,000 ms, an
                // edit at 11,500 gives 1,500 <= 2000 and is skipped, while an edit at 12,100
                // sends.
                if (fragment.lastTypingTime != 0L && currentTime - fragment.lastTypingTime <= 2000) {
                    return
                }

                val viewModel = fragment.chatViewModel()
                val payload = JSONObject(
                    mapOf(
                        "ConversationId" to viewModel.conversationDetail?.id,
                        "UserId" to viewModel.userId,
                        "Timestamp" to TimeFormats.isoFormatter.format(TimestampProvider.now()),
                        "TenantId" to viewModel.tenantId
                    )
                )

                val socket = viewModel.services.socketManager.socket
                if (socket?.connected() == true) {
                    socket.emit("USER_TYPING", payload)
                } else {
                    Timber.e("socket connection error")
                }

                // Updated even when the socket was disconnected, so a failed send also starts the
                // two-second wait.
                fragment.lastTypingTime = System.currentTimeMillis()
            }

            else -> {
                val listener = target as SearchQueryListener
                // A null text reaches the listener as an empty query.
                listener.onQueryChanged(text?.toString() ?: "")
            }
        }
    }
}
