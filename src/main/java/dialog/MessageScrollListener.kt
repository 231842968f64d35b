/*
 * Updates the sheet's text from the list's first visible message once scrolling stops.
 */
package dialog

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.ui.messages.PersistentMessageBottomDialogFragment

/** Once the list settles on a message, the sheet's text shows that message's text. */
class MessageScrollListener(
    private val manager: LinearLayoutManager,
    private val fragment: PersistentMessageBottomDialogFragment,
    private val messages: List<Pair<String, String>>,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the idle state counts, so the text changes once per settled scroll, not during
        // drags or flings.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        // An out-of-range position, such as -1 on an empty list, gives null and leaves the text
        // unchanged.
        val message = messages.getOrNull(manager.findFirstVisibleItemPosition()) ?: return
        fragment.binding.emptyText.text = message.second
    }
}
