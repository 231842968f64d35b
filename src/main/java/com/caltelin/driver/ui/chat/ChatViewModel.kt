package com.caltelin.driver.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.caltelin.driver.data.models.ChatMessage
import com.caltelin.driver.data.models.ConversationDetail
import com.caltelin.driver.data.models.QuickMessages
import com.caltelin.driver.di.user.UserComponentManager
import datetime.TimestampProvider
import datetimeformat.TimeFormats
import items.ChatItem
import items.ChatMessageItem
import items.MessageRole
import items.SeparatorItem
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import state.ErrorStateFactory
import state.IdleState
import state.ViewState
import timber.log.Timber

/** What the chat screen is told: the list to show, a message sent, or a failure. */
sealed interface ChatEvent {
    class Messages(val messages: List<ChatMessage>, val items: List<ChatItem>) : ChatEvent
    object MessageSent : ChatEvent
    object Failed : ChatEvent
}

/**
 * The driver's conversation with dispatch and the quick messages. Messages not yet stored by the
 * backend stay in [unsent]; those whose send failed are also in [failedIds].
 */
@HiltViewModel
class ChatViewModel @Inject constructor(
    val services: UserComponentManager,
    retrofit: Retrofit,
) : ViewModel() {
    private val api = retrofit.create(ChatApi::class.java)

    var conversationDetail: ConversationDetail? = null
        private set
    val userId: String? get() = conversationDetail?.userId
    val tenantId: String? get() = conversationDetail?.tenantId

    private val eventChannel = Channel<ChatEvent>(Channel.UNLIMITED)
    val events: Flow<ChatEvent> = eventChannel.receiveAsFlow()
    private var stored: List<ChatMessage> = emptyList()
    private val unsent = mutableListOf<ChatMessage>()
    private val failedIds = mutableSetOf<String>()

    private val loadingStates = MutableStateFlow<ViewState>(IdleState)
    val loadingState: StateFlow<ViewState> = loadingStates
    private val quickMessages = MutableStateFlow<List<QuickMessages>>(emptyList())
    val updates: StateFlow<List<QuickMessages>> = quickMessages
    private var loadedQuickMessages: List<QuickMessages> = emptyList()

    init {
        services.socketManager.connect()
    }

    private suspend fun conversation(): ConversationDetail =
        conversationDetail ?: api.conversation().also { conversationDetail = it }

    fun loadMessages() {
        viewModelScope.launch {
            try {
                stored = api.messages(conversation().id)
                publish()
            } catch (e: Exception) {
                Timber.e(e, "loading the chat failed")
                eventChannel.send(ChatEvent.Failed)
            }
        }
    }

    fun sendMessage(text: String) {
        val user = services.session.userInfo
        val name = listOfNotNull(user?.firstName, user?.lastName).joinToString(" ")
        val message = ChatMessage(
            text, name, null, TimeFormats.isoFormatter.format(TimestampProvider.now()), null,
            UUID.randomUUID().toString(), userId, true,
        )
        unsent += message
        publish()
        viewModelScope.launch { resend(message, message) }
    }

    /** Shows a failed message as being sent again. */
    fun updateMessageSendingStatusToSending(messageId: String) {
        failedIds -= messageId
        publish()
    }

    /** Sends [message] in place of [original]; on failure [original] is marked failed. */
    suspend fun resend(message: ChatMessage, original: ChatMessage) {
        try {
            val conversationId = conversation().id
            api.send(conversationId, message)
            unsent -= original
            stored = api.messages(conversationId)
            publish()
            eventChannel.send(ChatEvent.MessageSent)
        } catch (e: Exception) {
            Timber.e(e, "sending a message failed")
            original.id?.let { failedIds += it }
            publish()
        }
    }

    private fun publish() {
        val messages = stored + unsent
        val items = mutableListOf<ChatItem>()
        var day: LocalDate? = null
        for (message in messages) {
            val time = message.date?.let { Instant.parse(it).atZone(ZoneId.systemDefault()) }
            if (time != null && time.toLocalDate() != day) {
                day = time.toLocalDate()
                items += SeparatorItem(TimeFormats.dateFormatter.format(time))
            }
            items += ChatMessageItem(
                message.id,
                if (message.senderId != null && message.senderId == userId) MessageRole.SENDER else MessageRole.RECEIVER,
                message.message.orEmpty(),
                time?.let(TimeFormats.timeFormatter::format).orEmpty(),
                message.id in failedIds,
                message.senderName.orEmpty(),
                message.senderImage,
                message.attachments,
            )
        }
        // The list is laid out from the bottom: the newest row is at position 0.
        eventChannel.trySend(ChatEvent.Messages(messages, items.asReversed()))
    }

    fun loadQuickMessages() {
        viewModelScope.launch {
            loadingStates.value = ErrorStateFactory.loading()
            loadingStates.value = try {
                loadedQuickMessages = api.quickMessages()
                ErrorStateFactory.success(loadedQuickMessages)
            } catch (e: Exception) {
                Timber.e(e, "loading the quick messages failed")
                ErrorStateFactory.error(e.message, e, true)
            }
        }
    }

    fun onLoadSucceeded() {
        quickMessages.value = loadedQuickMessages
    }

    suspend fun sendQuickMessage(id: String) {
        try {
            val conversationId = conversation().id
            api.sendQuickMessage(conversationId, id)
            stored = api.messages(conversationId)
            publish()
        } catch (e: Exception) {
            Timber.e(e, "sending a quick message failed")
            eventChannel.send(ChatEvent.Failed)
        }
    }

    fun deleteQuickMessage(message: QuickMessages) {
        val id = message.id ?: return
        viewModelScope.launch {
            try {
                api.deleteQuickMessage(id)
                loadQuickMessages()
            } catch (e: Exception) {
                Timber.e(e, "deleting a quick message failed")
                loadingStates.value = ErrorStateFactory.error(e.message, e, true)
            }
        }
    }

    override fun onCleared() {
        services.socketManager.disconnect()
    }
}
