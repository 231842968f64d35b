/*
 * Mirrors the view model's dispatch-in-progress flag onto the dispatch panel. While the flag is
 * true, both dispatch buttons are disabled and the progress bar is shown; when it is false, the
 * buttons are re-enabled and the bar is hidden. The collect call suspends for as long as the flow
 * keeps being collected, and it reads the fragment's current binding again for each value.
 */
package app.home

import android.view.View
import com.caltelin.driver.ui.home.HomeFragment

class HomeLoadingStarter(val fragment: HomeFragment) {
    suspend operator fun invoke() {
        val model = fragment.appConfigViewModel
        model.dispatchInProgress.collect { input ->
            val binding = fragment.binding
            val dispatchButton = binding!!.dispatchLayout.dispatchButton
            // One value drives both buttons, so they are always enabled or disabled together.
            val enabled = !input
            dispatchButton.isEnabled = enabled
            val binding1 = fragment.binding
            val dispatchOptionsButton = binding1!!.dispatchLayout.dispatchOptionsButton
            dispatchOptionsButton.isEnabled = enabled
            val binding2 = fragment.binding
            val progressBarDispatch = binding2!!.dispatchLayout.progressBarDispatch
            if (input) {
                // Visibility is written only when it actually changes.
                if (progressBarDispatch.visibility != View.VISIBLE) {
                    progressBarDispatch.visibility = View.VISIBLE
                }
            } else {
                if (progressBarDispatch.visibility != View.GONE) {
                    // GONE rather than INVISIBLE, so the idle bar takes no space in the layout.
                    progressBarDispatch.visibility = View.GONE
                }
            }
        }
    }
}
