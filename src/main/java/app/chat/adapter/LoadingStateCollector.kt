/*
 * Forwards each loading state from the sheet's view model to a LoadingStateHandler, and the newest
 * state wins.
 */
package app.chat.adapter

import kotlinx.coroutines.flow.collectLatest

class LoadingStateCollector(private val fragment: QuickMessagesBottomSheet) {

    suspend fun collect() {
        fragment.viewModel.value
            .loadingState
            .collectLatest(LoadingStateHandler(fragment)::emit)
    }
}
