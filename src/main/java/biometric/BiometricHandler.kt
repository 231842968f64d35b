package biometric

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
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

/** Biometric checks on this device; the activity that asks is their BiometricListener. */
class BiometricHandler @Inject constructor(
    @ApplicationContext context: Context,
    private val appSettings: AppSettings,
) {
    val biometricManager: BiometricManager = BiometricManager.from(context)

    /** Enabling asks for a biometric check first (the listener stores the result); disabling is stored at once. */
    fun enableBiometric(activity: FragmentActivity, enable: Boolean) {
        if (enable) authenticate(activity) else appSettings.setBiometricEnabled(false)
    }

    fun authenticate(activity: FragmentActivity) {
        val listener = activity as BiometricListener
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = listener.onBiometricSuccess()

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) =
                listener.onBiometricError(errorCode, errString.toString())
        }
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.biometric_prompt_title))
            .setNegativeButtonText(activity.getString(R.string.dialog_cancel))
            .build()
        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback).authenticate(info)
    }
}
