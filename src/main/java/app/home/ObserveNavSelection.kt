/*
 * Keeps the bottom navigation selection in step with navigation requests from the home view model,
 * ignoring ids not in the activity's nav item list. After a request is applied,
 * requestNavigation(0) resets it. A request of 0 is only acted on if navItemIds contains 0.
 */
package app.home

import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun ObserveNavSelection(activity: HomeActivity)
{
  activity.homeViewModel.navigationRequests
          .collectLatest { itemId ->
            if (activity.navItemIds.contains(itemId)) {
              with(receiver = activity.binding.bottomNavigation) {
                // The item is set only when it differs, so the current item is never reselected.
                if (getSelectedItemId() != itemId) {
                  setSelectedItemId(itemId)
                }
              }

              // Clear the handled navigation request
              activity.homeViewModel.requestNavigation(0)
            }
          }
}
