/*
 * Turns chat-screen actions into one function value that the adapter can call with an untyped
 * argument; the constructor's kind decides how that argument is read. Kind 0 takes a list of
 * attachments and opens an ImageViewerDialog over it, which needs the fragment attached, since
 * requireContext throws otherwise. Any other kind takes a message row, looks up its ChatMessage in
 * the fragment's list and launches two coroutines in the view model's scope: UpdateSendingBlock
 * with the id, then FailedBlock with a rebuilt copy and the original.
 */
package app.chat.adapter

import androidx.lifecycle.viewModelScope
import com.caltelin.driver.data.models.Attachments
import com.caltelin.driver.data.models.ChatMessage
import com.caltelin.driver.ui.chat.ChatFragment
import com.caltelin.driver.ui.chat.ChatViewModel
import items.ChatMessageItem
import kotlinx.coroutines.launch
import timber.log.Timber

internal class ChatFragmentCallback(
    private val fragment: ChatFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                // Unchecked cast: only the List type itself is checked, so a non-list argument
                // throws ClassCastException here, while wrong element types would surface later.
                val list = obj as List<Attachments>
                ImageViewerDialog(
                    fragment.requireContext(),
                    list
                ).show()
            }

            else -> {
                val chatMessageItem = obj as ChatMessageItem
                val firstOrNull =
                    fragment.chatMessages.firstOrNull {
                        // The match is by id only. Null entries in chatMessages never match, and
                        // only the first match is used.
                        it?.id == chatMessageItem.messageId
                    }
                val viewModel: ChatViewModel = fragment.viewModel
                // A row whose message the list no longer holds (e.g. replaced by a reload) resends nothing.
                val messageId = firstOrNull?.id.orEmpty()
                Timber.e("updateMessageSendingStatusToSending:$messageId")
                if (messageId.isNotEmpty()) {
                    viewModel.viewModelScope.launch(
                        block = UpdateSendingBlock(
                            viewModel,
                            messageId
                        )
                    )
                }
                val viewModel2: ChatViewModel = fragment.viewModel
                firstOrNull?.let { chatMessage ->
                    val failedMessage = ChatMessage(
                        chatMessage.message,
                        chatMessage.senderName,
                        chatMessage.senderImage,
                        chatMessage.date,
                        chatMessage.attachments,
                        chatMessage.id,
                        chatMessage.senderId,
                        chatMessage.isRead
                    )
                    Timber.e("failedMessage:$failedMessage")
                    viewModel2.viewModelScope.launch(
                        block = FailedBlock(
                            viewModel2,
                            failedMessage,
                            chatMessage
                        )
                    )
                }
                return
            }
        }
    }
}
