package com.caltelin.driver.ui

import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/** A host for Hilt fragments (holds the app's activity component). */
class HiltHostActivity : AppCompatActivity(), GeneratedComponentManagerHolder {
    private val components = ActivityComponentManager(this)

    override fun componentManager() = components

    override fun generatedComponent(): Any = components.generatedComponent()
}
