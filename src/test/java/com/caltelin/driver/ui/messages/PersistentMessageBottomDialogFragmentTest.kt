package com.caltelin.driver.ui.messages

import androidx.recyclerview.widget.PagerSnapHelper
import com.caltelin.driver.ui.HiltHostActivity
import com.caltelin.driver.ui.idleMain
import com.caltelin.driver.ui.saveSession
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PersistentMessageBottomDialogFragmentTest {
    private val host by lazy { Robolectric.buildActivity(HiltHostActivity::class.java).setup().get() }

    private fun show(vararg messages: Pair<String, String>): PersistentMessageBottomDialogFragment {
        val list = messages.joinToString(",") { (title, text) -> """{"title":"$title","message":"$text"}""" }
        saveSession("""{"token":"t","config":{"persistentMessages":[$list]}}""")
        return PersistentMessageBottomDialogFragment.newInstance().also {
            it.show(host.supportFragmentManager, "messages")
            idleMain(0)
        }
    }

    @Test
    fun oneMessageShowsItsTextAndThePrimaryButtonReachesTheHost() {
        val sheet = show("Road closed" to "High Street is closed until 6 pm")
        assertEquals("High Street is closed until 6 pm", sheet.binding.emptyText.text.toString())
        assertEquals(1, sheet.binding.listView.adapter!!.itemCount)
        assertNull("one message does not snap", sheet.binding.listView.onFlingListener)
        assertFalse(sheet.isCancelable)

        sheet.binding.primaryButton.performClick()
        idleMain(0)
        assertEquals(listOf("primary"), host.actions)
        assertFalse(sheet.isAdded)
    }

    @Test
    fun severalMessagesSnapAndScrollAndTheSecondaryButtonReachesTheHost() {
        val sheet = show("Road closed" to "High Street is closed", "Event" to "Concert at the arena")
        val list = sheet.binding.listView
        assertEquals("High Street is closed", sheet.binding.emptyText.text.toString())
        assertTrue(list.onFlingListener is PagerSnapHelper)

        list.smoothScrollToPosition(1)
        idleMain(2000)
        assertEquals("Concert at the arena", sheet.binding.emptyText.text.toString())

        sheet.binding.secondaryButton.performClick()
        idleMain(0)
        assertEquals(listOf("secondary"), host.actions)
    }
}
