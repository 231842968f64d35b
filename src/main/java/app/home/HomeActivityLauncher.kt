/*
 * Maps an integer kind to one action on a HomeActivity, run when this object is invoked as a
 * no-argument function. Even kinds 0 through 12 start one of the activity's result launchers, and
 * kinds 0 and 6 share permissionLauncher with different permission strings. Odd kinds through 11
 * report a declined prompt. Any other value starts defaultLauncher with LaunchInput.DEFAULT.
 */
package app.home

import app.launch.LaunchInput
import com.caltelin.driver.ui.home.HomeActivity

class HomeActivityLauncher(
    val activity: HomeActivity,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> activity.permissionLauncher.launch("android.permission.RECORD_AUDIO")
            1 -> activity.onPromptDeclined()
            2 -> activity.firstPromptLauncher.launch(null)
            3 -> activity.onPromptDeclined()
            4 -> activity.secondPromptLauncher.launch(null)
            5 -> activity.onPromptDeclined()
            6 -> activity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
            7 -> activity.onPromptDeclined()
            8 -> activity.thirdPromptLauncher.launch(null)
            9 -> activity.onPromptDeclined()
            10 -> activity.fourthPromptLauncher.launch(null)
            11 -> activity.onPromptDeclined()
            12 -> activity.fifthPromptLauncher.launch(null)
            else -> activity.defaultLauncher.launch(LaunchInput.DEFAULT)
        }
    }
}
