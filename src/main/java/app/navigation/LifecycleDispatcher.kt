/*
 * Handles lifecycle events for one of three targets chosen by kind, and casts target to the type
 * that kind expects. Kind 0 records whether a ForegroundTracker is between ON_START and ON_STOP.
 * Kind 1 binds a NavController to the event's owner and forwards each event to every back stack
 * entry. Any other kind completes a pending navigation transition when a Fragment is destroyed.
 */
package app.navigation

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavigatorState

class LifecycleDispatcher(
    val kind: Int,
    val target: Any,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val tracker = target as ForegroundTracker
                when (event) {
                    Lifecycle.Event.ON_START -> tracker.isStarted = true
                    Lifecycle.Event.ON_STOP -> tracker.isStarted = false
                    else -> {}
                }
            }
            1 -> {
                val controller = target as NavController
                controller.setLifecycleOwner(source)
                // With no current destination the back stack is left untouched; otherwise each
                // entry receives the event and then recomputes its state.
                if (controller.currentDestination != null) {
                    for (entry in controller.currentBackStack.value) {
                        entry.handleLifecycleEvent(event)
                        entry.updateState()
                    }
                }
            }
            else -> {
                val state = target as NavigatorState
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        // Only ON_DESTROY is handled here, and source must be a Fragment whose tag
                        // is compared with each entry's id.
                        val owner = source as Fragment
                        // The last matching entry wins
                        val entry = state.transitionsInProgress
                            .value
                            .lastOrNull { it.id == owner.tag }
                        if (entry != null) {
                            // The verbose check uses the FragmentManager tag, while the message is
                            // written under FragmentNavigator.
                            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                                Log.v(
                                    "FragmentNavigator",
                                    "Marking transition complete for entry $entry due to fragment $source lifecycle reaching DESTROYED",
                                )
                            }
                            // When no in-progress transition matches the tag, nothing is marked.
                            state.markTransitionComplete(entry)
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
