/*
 * Builds the intent that sends the user to enrol a biometric, and reads the returned result code
 * as success or not.
 */
package contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract
import androidx.biometric.BiometricManager

/** Opens the system screen that enrols a biometric; the result tells whether it returned OK. */
class BiometricResultContract : ActivityResultContract<Unit, Boolean>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android 11 the enrol screen is asked for weak-class biometrics; earlier
            // versions lack this action, so the general security settings open instead.
            Intent(Settings.ACTION_BIOMETRIC_ENROLL)
                .putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, BiometricManager.Authenticators.BIOMETRIC_WEAK)
        } else {
            Intent(Settings.ACTION_SECURITY_SETTINGS)
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
