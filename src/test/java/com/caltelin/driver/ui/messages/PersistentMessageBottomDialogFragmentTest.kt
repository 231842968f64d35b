/*
 * Tests the persistent-messages bottom sheet that the home screen adds under the tag
 * "persistentMessages", built from the messages in the saved session's config. Each homeSheet call
 * starts a new HomeActivity through the rig, so one test can check both how the sheet behaves and
 * whether it comes back at the next start.
 */
package com.caltelin.driver.ui.messages

import androidx.recyclerview.widget.PagerSnapHelper
import com.caltelin.driver.ui.home.HomeRig
import com.caltelin.driver.ui.idleMain
import com.caltelin.driver.ui.saveSession
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PersistentMessageBottomDialogFragmentTest {
    /**
     * The rig's init seeds the backend and a session holding token t1 before any activity starts.
     */
    private val rig = HomeRig()

    /** The sheet the home screen shows at its start, null when it shows none. */
    private fun homeSheet() = rig.start().supportFragmentManager.findFragmentByTag("persistentMessages")
        .also { idleMain(0) } as PersistentMessageBottomDialogFragment?

    private fun show(vararg messages: Pair<String, String>): PersistentMessageBottomDialogFragment {
        val list = messages.joinToString(",") { (title, text) -> """{"title":"$title","message":"$text"}""" }
        // Keeps the rig's token t1 so the home screen stays signed in, and adds the messages under
        // config.
        saveSession("""{"token":"t1","config":{"persistentMessages":[$list]}}""")
        return homeSheet()!!
    }

    @Test
    fun oneMessageShowsItsTextAndOkAcknowledgesIt() {
        val sheet = show("Road closed" to "High Street is closed until 6 pm")
        assertEquals("High Street is closed until 6 pm", sheet.binding.emptyText.text.toString())
        assertEquals(1, sheet.binding.listView.adapter!!.itemCount)
        // With one message, no snap helper is attached to the list.
        assertNull("one message does not snap", sheet.binding.listView.onFlingListener)
        assertFalse(sheet.isCancelable)

        sheet.binding.primaryButton.performClick()
        idleMain(0)
        // OK dismisses the sheet, and a fresh home start shows none, so the message counts as
        // acknowledged.
        assertFalse(sheet.isAdded)
        assertNull(homeSheet())
    }

    @Test
    fun severalMessagesSnapAndScrollAndLaterShowsThemAtTheNextHomeStart() {
        val sheet = show("Road closed" to "High Street is closed", "Event" to "Concert at the arena")
        val list = sheet.binding.listView
        assertEquals("High Street is closed", sheet.binding.emptyText.text.toString())
        assertTrue(list.onFlingListener is PagerSnapHelper)

        list.smoothScrollToPosition(1)
        // The 2000 ms idle lets the smooth scroll settle so the text below follows the second
        // page.
        idleMain(2000)
        assertEquals("Concert at the arena", sheet.binding.emptyText.text.toString())

        sheet.binding.secondaryButton.performClick()
        idleMain(0)
        assertFalse(sheet.isAdded)
        // Later dismisses the sheet without acknowledging, so both messages appear again at the
        // next start.
        assertEquals(2, homeSheet()!!.binding.listView.adapter!!.itemCount)
    }
}
