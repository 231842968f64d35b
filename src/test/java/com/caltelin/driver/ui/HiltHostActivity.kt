package com.caltelin.driver.ui

import androidx.appcompat.app.AppCompatActivity
import callback.MessageActionListener
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/** A host for Hilt fragments (holds the app's activity component) that notes the message actions it is told of. */
class HiltHostActivity : AppCompatActivity(), GeneratedComponentManagerHolder, MessageActionListener {
    private val components = ActivityComponentManager(this)
    val actions = mutableListOf<String>()

    override fun componentManager() = components

    override fun generatedComponent(): Any = components.generatedComponent()

    override fun onPrimaryAction() {
        actions += "primary"
    }

    override fun onSecondaryAction() {
        actions += "secondary"
    }
}
