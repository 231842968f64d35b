/*
 * Shows a biometric switch whose starting state is the stored "prefKeyIsBiometricEnabled" flag.
 * Turning it off stores false at once. Turning it on hands this fragment and the result launcher
 * to BiometricHandler, and the launcher's result goes back to the handler with this fragment as
 * the BiometricListener. The listener callbacks then store true on success, or turn the switch
 * back off on error.
 */
package com.caltelin.driver.ui.account.settings

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.biometric.BiometricPrompt
import base.BaseBindingFragment
import biometric.BiometricHandler
import biometric.BiometricListener
import com.caltelin.driver.R
import com.caltelin.driver.databinding.FragmentBiometricSettingsBinding
import com.caltelin.driver.settings.AppSettings
import contracts.BiometricResultContract
import dagger.hilt.android.AndroidEntryPoint
import delegates.viewBinding
import javax.inject.Inject

@AndroidEntryPoint(BaseBindingFragment::class)
class BiometricSettingsFragment :
    Hilt_BiometricSettingsFragment(R.layout.fragment_biometric_settings),
    BiometricListener {
    private val binding by viewBinding(FragmentBiometricSettingsBinding::bind)

    @Inject
    lateinit var biometricHandler: BiometricHandler

    @Inject
    lateinit var appSettings: AppSettings

    /**
     * This is a field initializer because AndroidX requires activity-result launchers to be
     * registered while the fragment is being set up; registering later, such as inside the change
     * listener, throws.
     */
    private val activityResultLauncher =
        registerForActivityResult(BiometricResultContract()) {
            biometricHandler.onActivityResult(it, this)
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // This is set before the listener is attached below, so showing the stored state is not
        // taken as a user toggle that starts a biometric prompt.
        binding.switchView.isChecked =
            appSettings.sharedPreferences.getBoolean("prefKeyIsBiometricEnabled", false)
        binding.switchView.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked.not()) {
                appSettings.setBiometricEnabled(false)
            } else {
                biometricHandler.onSettingsToggle(this, activityResultLauncher)
            }
        }
    }

    override fun onBiometricSuccess() {
        appSettings.setBiometricEnabled(true)
        Toast
            .makeText(
                requireContext(),
                R.string.activity_biometrics_ok,
                Toast.LENGTH_SHORT,
            ).show()
    }

    override fun onBiometricError(
        errorCode: Int,
        errorMessage: String?,
    ) {
        // A null message shows no toast, but the switch is still reset below.
        errorMessage?.let {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
        // Every error turns the switch back off, as only onBiometricSuccess stores true.
        when (errorCode) {
            // cancelled by the system or the user
            BiometricPrompt.ERROR_CANCELED,
            BiometricPrompt.ERROR_USER_CANCELED,
            BiometricPrompt.ERROR_NEGATIVE_BUTTON,
            // no biometric hardware on this device, or none available
            BiometricPrompt.ERROR_HW_NOT_PRESENT,
            BiometricPrompt.ERROR_HW_UNAVAILABLE,
            -> {
                // The explicit store is needed because unchecking a switch that is already off
                // fires no change listener.
                appSettings.setBiometricEnabled(false)
                binding.switchView.isChecked = false
            }
            // e.g. lockout or timeout; the change listener stores false
            else -> binding.switchView.isChecked = false
        }
    }
}
