/*
 * Wraps the message list's events in a flow and hands each one to a ScrollButtonCoroutine,
 * cancelling an unfinished call when a newer event arrives.
 */
package app.chat.adapter

import com.caltelin.driver.ui.chat.ChatFragment
import flows.MessageListEvents
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow

class MessageListObserver(private val fragment: ChatFragment) {

    suspend fun observe() {
        flow(MessageListEvents(fragment.binding().messageList))
            .collectLatest(ScrollButtonCoroutine(fragment)::emit)
    }
}
