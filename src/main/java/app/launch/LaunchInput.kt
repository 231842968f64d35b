package app.launch

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract

/** A system settings screen the home screen sends the driver to ([action], for this app). */
data class LaunchInput(val action: String) {
    companion object {
        val DEFAULT = LaunchInput(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    }
}

/** Opens [fixed] (or the input given to launch) and reports when the driver comes back. */
class SettingsLaunch(private val fixed: LaunchInput? = null) : ActivityResultContract<LaunchInput?, Int>() {
    override fun createIntent(context: Context, input: LaunchInput?): Intent =
        Intent((input ?: fixed ?: LaunchInput.DEFAULT).action, Uri.parse("package:" + context.packageName))

    override fun parseResult(resultCode: Int, intent: Intent?) = resultCode
}
