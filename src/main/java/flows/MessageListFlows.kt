/*
 * Two flow bodies that turn RecyclerView callbacks into emissions. Each registers its callback,
 * forwards values through a conflated channel, and removes the callback in finally when collection
 * ends.
 */
package flows

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

/** Emits the start position of each run of items inserted into the list's adapter (none without one). */
class MessageListEvents(private val list: RecyclerView) : suspend (FlowCollector<Int>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>) {
        val adapter = list.adapter ?: return
        // CONFLATED keeps only the latest start position, so inserts that arrive while the
        // collector is busy collapse into the last one; trySend never suspends inside the
        // callback.
        val inserted = Channel<Int>(Channel.CONFLATED)
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                inserted.trySend(positionStart)
            }
        }
        adapter.registerAdapterDataObserver(observer)
        try {
            // The channel is never closed, so this loop ends only by cancellation, which still
            // runs the unregistration below.
            for (position in inserted) collector.emit(position)
        } finally {
            adapter.unregisterAdapterDataObserver(observer)
        }
    }
}

/** Emits the list's scroll state (RecyclerView.SCROLL_STATE_*) on each change. */
class MessageListScrollBlock(private val list: RecyclerView) : suspend (FlowCollector<Int>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>) {
        val states = Channel<Int>(Channel.CONFLATED)
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                states.trySend(newState)
            }
        }
        list.addOnScrollListener(listener)
        try {
            for (state in states) collector.emit(state)
        } finally {
            list.removeOnScrollListener(listener)
        }
    }
}
