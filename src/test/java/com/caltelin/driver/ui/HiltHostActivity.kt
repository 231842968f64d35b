package com.caltelin.driver.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import callback.MessageActionListener
import com.caltelin.driver.R
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * A host for the app's Hilt fragments: an activity with the app's activity component (what a Hilt
 * activity holds), and a MessageActionListener that notes the actions it is told of.
 */
class HiltHostActivity : AppCompatActivity(), GeneratedComponentManagerHolder, MessageActionListener {
    private val components = ActivityComponentManager(this)
    val actions = mutableListOf<String>()

    override fun componentManager() = components

    override fun generatedComponent(): Any = components.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onPrimaryAction() {
        actions += "primary"
    }

    override fun onSecondaryAction() {
        actions += "secondary"
    }
}
