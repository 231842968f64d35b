/*
 * Runs a LifecycleStateCollector while the sheet's view is at least STARTED, restarting it on each
 * start. launch suspends until the view is destroyed.
 */
package app.chat.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ViewLifecycleLauncher(private val fragment: QuickMessagesBottomSheet) {

    suspend fun launch() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            LifecycleStateCollector(fragment)
        )
    }
}
