/*
 * Small handler objects for the chat screen and the quick messages sheet. Each keeps a reference
 * to its fragment or view model and does one job when it is called or invoked inside a coroutine
 * scope. Events and lists are written straight into fragment fields and adapters, so these
 * handlers must run on the main thread while the fragment's view exists. The invokable blocks each
 * forward to a single view model call, so a caller can launch that call as a suspend lambda.
 */
package app.chat.adapter

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.caltelin.driver.R
import com.caltelin.driver.data.models.ChatMessage
import com.caltelin.driver.data.models.QuickMessages
import com.caltelin.driver.ui.chat.ChatEvent
import com.caltelin.driver.ui.chat.ChatFragment
import com.caltelin.driver.ui.chat.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shows what the chat's view model tells: the list, a sent message (reload in 5 s), a failure. */
class ChatEventHandler(private val fragment: ChatFragment) {
    suspend fun emit(event: ChatEvent) {
        when (event) {
            is ChatEvent.Messages -> {
                // The raw messages are stored on the fragment first, so the fragment holds the
                // data behind the list it submits.
                fragment.chatMessages = event.messages
                fragment.adapter.submitList(event.items)
            }
            // Launched in the view's lifecycle scope rather than awaited, so emit returns at once
            // and the reload is dropped along with the view.
            ChatEvent.MessageSent -> fragment.viewLifecycleOwner.lifecycleScope.launch { delayedLoad(fragment) }
            ChatEvent.Failed ->
                Toast.makeText(fragment.requireContext(), R.string.something_went_wrong_msg, Toast.LENGTH_SHORT).show()
        }
    }
}

class ChatViewModelObserver(private val fragment: QuickMessagesBottomSheet) {
    suspend fun emit(messages: List<QuickMessages>) {
        // The whole list is replaced and redrawn, with no per-item diffing.
        fragment.adapter.messages = messages
        fragment.adapter.notifyDataSetChanged()
    }
}

/** The sheet's collectors, run while its view is started. */
class LifecycleStateCollector(private val fragment: QuickMessagesBottomSheet) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each collector gets its own coroutine, so the two collect side by side instead of one
        // waiting for the other.
        scope.launch { ChatStateCollector(fragment).collect() }
        scope.launch { LoadingStateCollector(fragment).collect() }
    }
}

/** Rows inserted at the bottom (position 0) are scrolled to unless the driver has scrolled up. */
class ScrollButtonCoroutine(private val fragment: ChatFragment) {
    suspend fun emit(positionStart: Int) {
        // A visible scroll-down button marks the driver as scrolled up. Example: an insert at
        // position 0 with the button hidden scrolls to 0, while an insert at position 3 does
        // nothing.
        if (positionStart == 0 && fragment.binding().floatingImgScrollDown.visibility != View.VISIBLE) {
            fragment.binding().messageList.scrollToPosition(0)
        }
    }
}

class DelayedUpdateBlock(private val fragment: ChatFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.chatViewModel().loadMessages()
}

class UpdateSendingBlock(private val viewModel: ChatViewModel, private val messageId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updateMessageSendingStatusToSending(messageId)
}

class FailedBlock(private val viewModel: ChatViewModel, private val failed: ChatMessage, private val original: ChatMessage) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.resend(failed, original)
}
