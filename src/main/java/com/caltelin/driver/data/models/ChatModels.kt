package com.caltelin.driver.data.models

/** A message of the driver's conversation with dispatch; [date] is an ISO-8601 instant. */
data class ChatMessage(
    val message: String?,
    val senderName: String?,
    val senderImage: String?,
    val date: String?,
    val attachments: List<Attachments>?,
    val id: String?,
    val senderId: String?,
    val isRead: Boolean?,
)

data class Attachments(val url: String?)

data class QuickMessages(val id: String?, val text: String?)

/** The driver's conversation with dispatch: its id, the driver's chat user id and tenant. */
data class ConversationDetail(val id: String?, val userId: String?, val tenantId: String?)
