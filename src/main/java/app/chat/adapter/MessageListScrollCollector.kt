/*
 * Wraps the message list's scroll block in a flow and sends each Int it emits to a
 * ScrollButtonVisibilityUpdater built with the given layout manager. A newer value cancels an
 * unfinished update.
 */
package app.chat.adapter

import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.ui.chat.ChatFragment
import flows.MessageListScrollBlock
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow

class MessageListScrollCollector(
    private val fragment: ChatFragment,
    private val layoutManager: RecyclerView.LayoutManager?
) {

    suspend fun collect() {
        flow(MessageListScrollBlock(fragment.binding().messageList))
            .collectLatest(ScrollButtonVisibilityUpdater(fragment, layoutManager)::emit)
    }
}
