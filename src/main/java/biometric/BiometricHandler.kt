package biometric

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.caltelin.driver.R
import com.caltelin.driver.settings.AppSettings
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Told how a biometric check ended. */
interface BiometricListener {
    fun onBiometricSuccess()

    fun onBiometricError(errorCode: Int, errorMessage: String?)
}

/**
 * Biometric checks on this device; the activity or fragment that asks is their BiometricListener.
 * From the settings, a device with no biometric enrolled opens the enrolment screen first.
 */
class BiometricHandler @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appSettings: AppSettings,
) {
    val biometricManager: BiometricManager = BiometricManager.from(context)

    /** Enabling asks for a biometric check first (the listener stores the result); disabling is stored at once. */
    fun enableBiometric(activity: FragmentActivity, enable: Boolean) {
        if (enable) authenticate(activity) else appSettings.setBiometricEnabled(false)
    }

    fun authenticate(activity: FragmentActivity) =
        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback(activity as BiometricListener))
            .authenticate(promptInfo())

    /** The settings switch turned on: check now, or enrol first through [launcher]. */
    fun <T> onSettingsToggle(host: T, launcher: ActivityResultLauncher<Unit>) where T : Fragment, T : BiometricListener {
        when (val status = biometricManager.canAuthenticate(BIOMETRIC_WEAK)) {
            BiometricManager.BIOMETRIC_SUCCESS -> authenticate(host)
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> launcher.launch(Unit)
            else -> host.onBiometricError(status, context.getString(R.string.biometric_unavailable))
        }
    }

    /** Back from enrolment: a biometric still missing counts as the user cancelling. */
    fun <T> onActivityResult(enrolled: Boolean, host: T) where T : Fragment, T : BiometricListener {
        if (enrolled && biometricManager.canAuthenticate(BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) {
            authenticate(host)
        } else {
            host.onBiometricError(BiometricPrompt.ERROR_USER_CANCELED, null)
        }
    }

    private fun <T> authenticate(host: T) where T : Fragment, T : BiometricListener =
        BiometricPrompt(host, ContextCompat.getMainExecutor(context), callback(host)).authenticate(promptInfo())

    private fun callback(listener: BiometricListener) = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = listener.onBiometricSuccess()

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) =
            listener.onBiometricError(errorCode, errString.toString())
    }

    private fun promptInfo() = BiometricPrompt.PromptInfo.Builder()
        .setTitle(context.getString(R.string.biometric_prompt_title))
        .setNegativeButtonText(context.getString(R.string.dialog_cancel))
        .build()
}
