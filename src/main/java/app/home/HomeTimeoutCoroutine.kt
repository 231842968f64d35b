/*
 * Waits 12 seconds, then runs HomeStartupCoroutine for the activity on the main dispatcher;
 * cancelling the coroutine during the wait skips that call.
 */
package app.home

import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class HomeTimeoutCoroutine(val activity: HomeActivity) {
    suspend operator fun invoke() {
        delay(12000L)
        withContext(Dispatchers.Main) {
            HomeStartupCoroutine(activity).invoke()
        }
    }
}
