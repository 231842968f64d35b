/*
 * Collects the home view model's navigation events and passes each one to the activity's
 * handleNavEvent. Because collectLatest is used, a handler still running is cancelled when a newer
 * event arrives.
 */
package app.home

import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun ObserveNavEvents(activity: HomeActivity)
{
  activity.homeViewModel.navigationEvents
          .collectLatest { event ->
    with(receiver = activity) {
      handleNavEvent(event = event)
    }}
}
