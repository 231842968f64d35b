package com.caltelin.driver

import android.app.Application
import dagger.hilt.android.HiltAndroidApp
import timber.log.Timber

@HiltAndroidApp(Application::class)
class DriverApplication : Hilt_DriverApplication() {
    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        com.fenvevo.merchant.reader.ReaderModuleCoreState.Instance().setContext(this)
    }
}
