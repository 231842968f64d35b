/*
 * Keeps the driver's chat with dispatch and the list of quick messages for the screen. Messages
 * from the backend sit in stored, and messages the driver writes sit in unsent until a send
 * succeeds. publish merges both into dated rows and sends them on the event channel. The
 * conversation is fetched on first need and cached, so every API call goes through conversationId
 * first. Quick messages are loaded into loadingState and only copied into updates when
 * onLoadSucceeded is called.
 */
package com.caltelin.driver.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.caltelin.driver.data.models.ChatMessage
import com.caltelin.driver.data.models.ConversationDetail
import com.caltelin.driver.data.models.QuickMessages
import com.caltelin.driver.di.user.UserComponentManager
import dagger.hilt.android.lifecycle.HiltViewModel
import datetime.TimestampProvider
import datetimeformat.TimeFormats
import items.ChatItem
import items.ChatMessageItem
import items.MessageRole
import items.SeparatorItem
import java.time.Instant
import java.time.ZoneId
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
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
 * The driver's conversation with dispatch and the quick messages. Messages the backend has not
 * stored yet stay in [unsent]; those whose send failed are also in [failedIds].
 */
@HiltViewModel
class ChatViewModel @Inject constructor(val services: UserComponentManager, retrofit: Retrofit) : ViewModel() {
    private val api = retrofit.create(ChatApi::class.java)
    var conversationDetail: ConversationDetail? = null
        private set
    /**
     * Stays null until the conversation has been fetched, so until then publish marks as the
     * driver's own only those messages whose senderId is null.
     */
    val userId get() = conversationDetail?.userId
    val tenantId get() = conversationDetail?.tenantId

    /**
     * An unlimited channel lets publish use trySend from code that does not suspend; events wait
     * there until the screen collects them.
     */
    private val eventChannel = Channel<ChatEvent>(Channel.UNLIMITED)
    val events = eventChannel.receiveAsFlow()
    private var stored = emptyList<ChatMessage>()
    private val unsent = mutableListOf<ChatMessage>()
    private val failedIds = mutableSetOf<String>()

    val loadingState = MutableStateFlow<ViewState>(IdleState)
    val updates = MutableStateFlow(emptyList<QuickMessages>())
    private var loadedQuickMessages = emptyList<QuickMessages>()

    init {
        services.socketManager.connect()
    }

    /**
     * The first call fetches the conversation and caches it, and later calls reuse the cached id
     * without a network call.
     */
    private suspend fun conversationId() =
        (conversationDetail ?: api.conversation().also { conversationDetail = it }).id

    /** Runs [block]; a failure is logged and told to the screen. */
    private suspend fun telling(what: String, block: suspend () -> Unit) = try {
        block()
    } catch (e: Exception) {
        Timber.e(e, what)
        eventChannel.send(ChatEvent.Failed)
    }

    fun loadMessages() {
        viewModelScope.launch {
            telling("loading the chat failed") {
                // This replaces the backend list as a whole, while messages in unsent are kept and
                // shown after it.
                stored = api.messages(conversationId())
                publish()
            }
        }
    }

    fun sendMessage(text: String) {
        // This is null when the session holds no user info.
        val name = services.session.userInfo?.let { "${it.firstName} ${it.lastName}" }
        val time = TimeFormats.isoFormatter.format(TimestampProvider.now())
        val message = ChatMessage(text, name, null, time, null, UUID.randomUUID().toString(), userId, true)
        // The message is shown at once, before any network call, so the driver sees it while it is
        // being sent.
        unsent += message
        publish()
        // On a first send there is nothing to replace, so the new message is both the one sent and
        // the one tracked.
        viewModelScope.launch { resend(message, message) }
    }

    /**
     * This only clears the failed mark so that the row shows as sending again; the caller must
     * still call resend.
     */
    fun updateMessageSendingStatusToSending(messageId: String) {
        failedIds -= messageId
        publish()
    }

    /** Sends [message] in place of [original], which is marked failed if that fails. */
    suspend fun resend(message: ChatMessage, original: ChatMessage) {
        try {
            val conversationId = conversationId()
            api.send(conversationId, message)
            // The message leaves unsent only after the backend has accepted it, so a failed send
            // keeps the row in the list for a retry.
            unsent -= original
            stored = api.messages(conversationId)
            publish()
            eventChannel.send(ChatEvent.MessageSent)
        } catch (e: Exception) {
            Timber.e(e, "sending a message failed")
            // A message without an id cannot be marked, so it stays in the list without showing as
            // failed.
            original.id?.let { failedIds += it }
            publish()
        }
    }

    /** Tells the list: each day's messages after that day's separator, newest last. */
    private fun publish() {
        // Local messages always come after the backend's, which keeps a just-written message at
        // the bottom.
        val messages = stored + unsent
        val items = mutableListOf<ChatItem>()
        var lastDay: String? = null
        for (message in messages) {
            // A message without a date gets no separator and an empty time text.
            val time = message.date?.let { Instant.parse(it).atZone(ZoneId.systemDefault()) }
            val day = time?.let(TimeFormats.dateFormatter::format)
            // For messages m1 and m2 on day A and m3 on day B this builds A, m1, m2, B, m3, which
            // is reversed below to m3, B, m2, m1, A.
            if (day != null && day != lastDay) items += SeparatorItem(day).also { lastDay = day }
            val role = if (message.senderId == userId) MessageRole.SENDER else MessageRole.RECEIVER
            items += ChatMessageItem(
                message.id, role, message.message.orEmpty(), time?.let(TimeFormats.timeFormatter::format).orEmpty(),
                message.id in failedIds, message.senderName.orEmpty(), message.senderImage, message.attachments,
            )
        }
        // The list is laid out from the bottom: the newest row is at position 0.
        eventChannel.trySend(ChatEvent.Messages(messages, items.asReversed()))
    }

    fun loadQuickMessages() {
        viewModelScope.launch {
            loadingState.value = ErrorStateFactory.loading()
            loadingState.value = try {
                // The list is only held here; updates does not change until onLoadSucceeded is
                // called.
                loadedQuickMessages = api.quickMessages()
                ErrorStateFactory.success(loadedQuickMessages)
            } catch (e: Exception) {
                Timber.e(e, "loading the quick messages failed")
                ErrorStateFactory.error(e.message, e, true)
            }
        }
    }

    fun onLoadSucceeded() {
        updates.value = loadedQuickMessages
    }

    /**
     * This runs in the caller's coroutine, and a failure is not thrown but reported as a Failed
     * event.
     */
    suspend fun sendQuickMessage(id: String) = telling("sending a quick message failed") {
        val conversationId = conversationId()
        api.sendQuickMessage(conversationId, id)
        stored = api.messages(conversationId)
        publish()
    }

    fun deleteQuickMessage(message: QuickMessages) {
        // A quick message with a null id is ignored without any event.
        val id = message.id ?: return
        viewModelScope.launch {
            telling("deleting a quick message failed") {
                api.deleteQuickMessage(id)
                // This launches its own coroutine, so a failed reload shows up in loadingState and
                // not as a Failed event.
                loadQuickMessages()
            }
        }
    }

    /**
     * Pairs with the connect call in init.
     */
    override fun onCleared() = services.socketManager.disconnect()
}
