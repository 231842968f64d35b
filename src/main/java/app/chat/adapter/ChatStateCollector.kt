/*
 * Forwards each update from the sheet's view model to a ChatViewModelObserver, and the newest
 * value wins.
 */
package app.chat.adapter

import kotlinx.coroutines.flow.collectLatest

class ChatStateCollector(private val fragment: QuickMessagesBottomSheet) {

    suspend fun collect() {
        fragment.viewModel.value
            .updates
            .collectLatest(ChatViewModelObserver(fragment)::emit)
    }
}
