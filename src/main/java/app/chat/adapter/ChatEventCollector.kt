/*
 * Passes each event from the chat view model to a ChatEventHandler, and a newer event cancels an
 * unfinished call.
 */
package app.chat.adapter

import com.caltelin.driver.ui.chat.ChatFragment
import kotlinx.coroutines.flow.collectLatest

class ChatEventCollector(private val fragment: ChatFragment) {

    suspend fun collect() {
        fragment.chatViewModel()
            .events
            .collectLatest(ChatEventHandler(fragment)::emit)
    }
}
