package com.caltelin.driver

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import dagger.hilt.android.HiltAndroidApp
import timber.log.Timber

@HiltAndroidApp(Application::class)
class DriverApplication : Hilt_DriverApplication() {
    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        // The display mode saved by the display settings (app_settings), applied before any activity starts.
        AppCompatDelegate.setDefaultNightMode(getSharedPreferences("app_settings", MODE_PRIVATE).getInt("prefKeyDisplayMode", AppCompatDelegate.getDefaultNightMode()))
        com.fenvevo.merchant.reader.ReaderModuleCoreState.Instance().setContext(this)
    }
}
