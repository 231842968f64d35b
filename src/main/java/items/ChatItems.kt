package items

import com.caltelin.driver.data.models.Attachments

/** A row of the chat's message list: a message or a date separator. */
sealed interface ChatItem

/** Who wrote a message: the driver (SENDER) or dispatch (RECEIVER). */
enum class MessageRole { SENDER, RECEIVER }

data class ChatMessageItem(
    val messageId: String?,
    val role: MessageRole,
    val text: String,
    val time: String,
    val isFailed: Boolean,
    val senderName: String,
    val avatarUrl: String?,
    val attachments: List<Attachments>?,
) : ChatItem

data class SeparatorItem(val title: String) : ChatItem
