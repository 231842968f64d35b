/*
 * Offers three night-mode options and keeps the app theme, the stored "prefKeyDisplayMode" int and
 * the checked option in step. A click maps the option to an AppCompatDelegate mode and applies it
 * app-wide, then setDisplayMode stores it and checks the matching option. On view creation, the
 * stored mode is passed through the same method, or the current default if none is stored.
 */
package com.caltelin.driver.ui.account.settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.caltelin.driver.R
import com.caltelin.driver.databinding.FragmentDisplaySettingsBinding
import com.caltelin.driver.settings.AppSettings
import dagger.hilt.android.AndroidEntryPoint
import delegates.viewBinding
import settingsui.BaseSettingsFragment
import javax.inject.Inject

@AndroidEntryPoint(BaseSettingsFragment::class)
class DisplaySettingsFragment :
    Hilt_DisplaySettingsFragment(R.layout.fragment_display_settings),
    View.OnClickListener {
    /**
     * Clicking option_3 gives MODE_NIGHT_NO, so setDisplayMode stores that value and leaves only
     * option3 checked. Any other view throws IllegalStateException through error().
     */
    override fun onClick(view: View?) {
        val displayMode =
            when (view?.id) {
                R.id.option_1 -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                R.id.option_3 -> AppCompatDelegate.MODE_NIGHT_NO
                R.id.option_2 -> AppCompatDelegate.MODE_NIGHT_YES
                else -> error("Unknown view click listener")
            }
        AppCompatDelegate.setDefaultNightMode(displayMode)
        setDisplayMode(displayMode)
    }

    private val binding by viewBinding(FragmentDisplaySettingsBinding::bind)

    @Inject
    lateinit var appSettings: AppSettings

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            option1.setOnClickListener(this@DisplaySettingsFragment)
            option3.setOnClickListener(this@DisplaySettingsFragment)
            option2.setOnClickListener(this@DisplaySettingsFragment)
        }
        val displayModeKey =
            appSettings.sharedPreferences.getInt("prefKeyDisplayMode", AppCompatDelegate.getDefaultNightMode())

        // This writes the read value back. On a first run where no default night mode was ever
        // set, MODE_NIGHT_UNSPECIFIED is stored.
        setDisplayMode(displayModeKey)
    }

    private fun setDisplayMode(displayMode: Int) {
        // apply() writes in the background, so the checked state below updates without waiting for
        // the disk.
        appSettings.sharedPreferences.edit().putInt("prefKeyDisplayMode", displayMode).apply()
        // MODE_NIGHT_UNSPECIFIED is shown as the follow-system option too.
        binding.option1.isChecked = displayMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM ||
            displayMode == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
        binding.option3.isChecked = displayMode == AppCompatDelegate.MODE_NIGHT_NO
        binding.option2.isChecked = displayMode == AppCompatDelegate.MODE_NIGHT_YES
    }
}
