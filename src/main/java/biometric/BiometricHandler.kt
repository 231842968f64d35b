package biometric

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.caltelin.driver.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Turns the biometric setting on: prompts for a biometric when one is enrolled, otherwise opens
 * the enrolment screen through the launcher and prompts when it comes back.
 */
@Singleton
class BiometricHandler @Inject constructor(@ApplicationContext private val context: Context) {
    val biometricManager: BiometricManager = BiometricManager.from(context)

    fun <T> onSettingsToggle(host: T, launcher: ActivityResultLauncher<Unit>) where T : Fragment, T : BiometricListener {
        when (val status = biometricManager.canAuthenticate(BIOMETRIC_STRONG)) {
            BiometricManager.BIOMETRIC_SUCCESS -> authenticate(host)
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> launcher.launch(Unit)
            else -> host.onBiometricError(status, context.getString(R.string.biometric_unavailable))
        }
    }

    /** Back from enrolment: a biometric still missing counts as the user cancelling. */
    fun <T> onActivityResult(enrolled: Boolean, host: T) where T : Fragment, T : BiometricListener {
        if (enrolled && biometricManager.canAuthenticate(BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
            authenticate(host)
        } else {
            host.onBiometricError(BiometricPrompt.ERROR_USER_CANCELED, null)
        }
    }

    private fun <T> authenticate(host: T) where T : Fragment, T : BiometricListener {
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = host.onBiometricSuccess()

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) =
                host.onBiometricError(errorCode, errString.toString())
        }
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.biometric_prompt_title))
            .setNegativeButtonText(context.getString(android.R.string.cancel))
            .setAllowedAuthenticators(BIOMETRIC_STRONG)
            .build()
        BiometricPrompt(host, ContextCompat.getMainExecutor(context), callback).authenticate(info)
    }
}
