package com.caltelin.driver.settings

import android.content.Context
import android.content.SharedPreferences
import com.caltelin.driver.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** The app's own settings (not the signed-in driver's), kept in SharedPreferences. */
@Singleton
class AppSettings @Inject constructor(@ApplicationContext context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    val sharedPreferences: SharedPreferences get() = prefs

    /** The backend's address: the setting prefKeyBaseUrl, else the app's default. */
    val baseUrl: String = prefs.getString("prefKeyBaseUrl", null) ?: context.getString(R.string.api_base_url)

    fun isBiometricEnabled() = prefs.getBoolean("prefKeyIsBiometricEnabled", false)

    fun setBiometricEnabled(enabled: Boolean) = prefs.edit().putBoolean("prefKeyIsBiometricEnabled", enabled).apply()
}
