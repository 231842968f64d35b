/*
 * Sets the chat's scroll-down button visibility from each emitted value together with the layout
 * manager's last visible position.
 */
package app.chat.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.ui.chat.ChatFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ScrollButtonVisibilityUpdater(
    private val fragment: ChatFragment,
    private val layoutManager: RecyclerView.LayoutManager?
) {

    suspend fun emit(value: Int) {
        val lastVisible = ChatFragment.lastVisiblePosition(layoutManager)
        val scrollButton: FloatingActionButton = fragment.binding().floatingImgScrollDown
        // Example: value 0 with last visible 5 shows the button. Last visible -1 or 0, or any
        // nonzero value, hides it.
        val shouldShow = value == 0 && lastVisible != -1 && lastVisible != 0

        if (shouldShow) {
            // Visibility is written only on change, in both branches.
            if (scrollButton.visibility != View.VISIBLE) {
                scrollButton.visibility = View.VISIBLE
            }
        } else if (scrollButton.visibility != View.GONE) {
            scrollButton.visibility = View.GONE
        }
    }
}
