package app.home

import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits 5 seconds, then runs [RecyclerBindingBase] on the main thread.
 */
internal class HomeActivityDelayTask(private val activity: HomeActivity) {
    suspend operator fun invoke() {
        delay(5_000)
        // Cancelling the caller during the 5-second wait stops this, so the binding never runs.
        withContext(Dispatchers.Main) { RecyclerBindingBase(activity)() }
    }
}
