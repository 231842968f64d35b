/*
 * Tests the three kinds of LifecycleDispatcher, each built from a kind number and a target. Kind 0
 * mirrors the host's started state into a ForegroundTracker. Kind 1 moves a NavController's back
 * stack with its host. Kind 2 completes a fragment's back-stack transition when the fragment is
 * destroyed.
 */
package app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigator
import androidx.navigation.NavigatorState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LifecycleDispatcherTest {
    private val context = RuntimeEnvironment.getApplication()

    private class Host : LifecycleOwner {
        // createUnsafe skips the main-thread check, so the test can set states directly.
        val registry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
    }

    /**
     * A minimal navigator registered under the name plain, so the graph has a destination type to
     * start on.
     */
    @Navigator.Name("plain")
    private class PlainNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    @Test
    fun kind0TracksTheStartedState() {
        val host = Host()
        val tracker = ForegroundTracker()
        host.registry.addObserver(LifecycleDispatcher(0, tracker))
        // Jumping to RESUMED passes through STARTED, dispatching ON_START and then ON_RESUME to
        // the observer.
        host.registry.currentState = Lifecycle.State.RESUMED
        assertTrue(tracker.isStarted)
        // Dropping to CREATED dispatches ON_PAUSE and then ON_STOP, so the tracker must report not
        // started.
        host.registry.currentState = Lifecycle.State.CREATED
        assertFalse(tracker.isStarted)
    }

    @Test
    fun kind1MovesTheBackStackWithItsHost() {
        val controller = NavController(context)
        val navigator = PlainNavigator().also { controller.navigatorProvider.addNavigator(it) }
        controller.graph = NavGraph(controller.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            // Destination 1 is the graph's start, so setting the graph navigates there and creates
            // the back-stack entry checked below.
            addDestination(navigator.createDestination().apply { id = 1 })
            setStartDestination(1)
        }
        val host = Host()
        host.registry.addObserver(LifecycleDispatcher(1, controller))
        host.registry.currentState = Lifecycle.State.RESUMED
        // The current entry's state is capped by the host's, so it rises and falls with the host.
        assertEquals(Lifecycle.State.RESUMED, controller.currentBackStackEntry!!.lifecycle.currentState)
        host.registry.currentState = Lifecycle.State.CREATED
        assertEquals(Lifecycle.State.CREATED, controller.currentBackStackEntry!!.lifecycle.currentState)
    }

    @Test
    fun kind2EndsTheTransitionOfADestroyedFragment() {
        val state = object : NavigatorState() {
            override fun createBackStackEntry(destination: NavDestination, arguments: Bundle?) =
                NavBackStackEntry.create(context, destination, arguments)
        }
        // Pushing with a transition keeps the entry in transitionsInProgress until something
        // completes it.
        val entry = state.createBackStackEntry(NavDestination("plain"), null).also(state::pushWithTransition)
        val manager = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        val fragment = Fragment()
        // The fragment is tagged with the entry's id, which matches it to the entry whose
        // transition it ends.
        manager.beginTransaction().add(fragment, entry.id).commitNow()
        fragment.lifecycle.addObserver(LifecycleDispatcher(2, state))
        assertEquals(setOf(entry), state.transitionsInProgress.value)
        // Removing the fragment destroys it, and the dispatcher then drops the entry from the
        // transitions in progress.
        manager.beginTransaction().remove(fragment).commitNow()
        assertEquals(emptySet<NavBackStackEntry>(), state.transitionsInProgress.value)
    }
}
