/*
 * Tests ChatFragment inside HostActivity, which supplies the Hilt activity component as an
 * @AndroidEntryPoint activity would. setUp starts a backend, registers the driver with token t1
 * and writes a matching session; tests then seed the chat backend with dispatch messages or quick
 * messages and call open, which adds the fragment with commitNow and waits until the view model
 * holds conversationDetail. Assertions read the message list's view types and holders, the chat
 * backend's stored messages and socket events, and the QuickMessagesBottomSheet found among the
 * fragment's child fragments.
 */
package com.caltelin.driver.ui.chat

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.chat.adapter.ImageViewerDialog
import app.chat.adapter.MessageViewHolder
import app.chat.adapter.QuickMessagesBottomSheet
import app.chat.adapter.ReceivedMessageViewHolder
import app.chat.adapter.SentMessageViewHolder
import backend.Backend
import backend.ChatBackend
import backend.DriverAccount
import com.caltelin.driver.R
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.Host

@RunWith(RobolectricTestRunner::class)
class ChatFragmentTest {
    /** Hosts the fragment with the app's Hilt activity component, as @AndroidEntryPoint gives it. */
    class HostActivity : AppCompatActivity(), GeneratedComponentManagerHolder {
        /**
         * Lazy, so the manager is built on first use rather than during construction.
         */
        private val components by lazy { ActivityComponentManager(this) }

        override fun componentManager() = components

        override fun generatedComponent(): Any = components.generatedComponent()

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so AppCompat sees it while setting the
            // activity up.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    private lateinit var backend: Backend
    private lateinit var chat: ChatBackend
    private val driver = DriverAccount("acme", "dan", "pw", "Dan", "Driver")
    /**
     * Fixed once per test, so messages sent with it share one timestamp and fall on one day.
     */
    private val now = Instant.now()
    private lateinit var fragment: ChatFragment

    @Before
    fun setUp() {
        backend = Host.startBackend()
        chat = backend.chat
        backend.drivers += driver
        backend.tokens["t1"] = driver
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit()
            .putString("prefKeySession", """{"token":"t1","user":{"firstName":"Dan","lastName":"Driver"}}""").commit()
    }

    private fun open() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        fragment = ChatFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Waiting for conversationDetail means the view model has loaded the conversation before
        // the test acts.
        waitUntil { fragment.viewModel.conversationDetail != null }
    }

    private fun waitUntil(what: () -> Boolean) = Host.waitFor(condition = what)

    private val list get() = fragment.binding().messageList

    /**
     * The view type of each adapter position; the layout ids below serve as those view types.
     */
    private fun rowKinds() = (0 until list.adapter!!.itemCount).map { list.adapter!!.getItemViewType(it) }

    private fun send(text: String) {
        fragment.binding().txtMessage.setText(text)
        fragment.binding().btnSend.performClick()
    }

    /**
     * single throws when no sheet, or more than one, is attached, so a missing sheet fails the
     * test at once.
     */
    private fun sheet() = fragment.childFragmentManager.fragments.filterIsInstance<QuickMessagesBottomSheet>().single()

    private fun quickRow(position: Int) =
        sheet().binding().rvQuickMessages.findViewHolderForAdapterPosition(position) as? MessageViewHolder

    @Test
    fun chatListsSentReceivedAndDaySeparatorRowsNewestAtTheBottom() {
        // The older message is a day back and holds markup, which the row shows with the tags
        // stripped.
        chat.sendFromDispatch(driver, "Ann", "Pick up at <b>gate 2</b>", now.minus(Duration.ofDays(1)))
        chat.sendFromDispatch(driver, "Ann", "Any news?", now)
        open()
        send("On my way")
        // Three messages plus one separator per day give five rows.
        waitUntil { rowKinds().size == 5 && chat.conversationOf(driver).messages.size == 3 }
        val sent = R.layout.sent_message
        val received = R.layout.received_message
        val separator = R.layout.separator
        // Position 0 holds the newest message and each day's separator follows that day's
        // messages, so the oldest received message is at position 3.
        assertEquals(listOf(sent, received, separator, received, separator), rowKinds())
        val oldest = list.findViewHolderForAdapterPosition(3) as ReceivedMessageViewHolder
        assertEquals("Pick up at gate 2", oldest.binding.lblReceivedText.text.toString())
        assertEquals("Ann", oldest.binding.lblReceivedName.text.toString())
    }

    @Test
    fun typingSendsOneUserTypingEventEveryTwoSeconds() {
        open()
        // Typing events go over the socket, so the test waits until it is connected.
        waitUntil { fragment.viewModel.services.socketManager.socket?.connected() == true }
        val field = fragment.binding().txtMessage
        // Three changes inside two seconds produce one event.
        listOf("O", "On", "On my").forEach { field.setText(it) }
        // Moving the last typing time back 2001 ms puts the next change past the two-second gap,
        // so it sends a second event.
        fragment.lastTypingTime -= 2001
        field.setText("On my way")
        // Clearing the field sends no event; the sleep below gives any late event time to arrive
        // before the count is checked.
        field.setText("")
        waitUntil { chat.socketEvents.size >= 2 }
        Thread.sleep(300)
        assertEquals(2, chat.socketEvents.size)
        val typing = chat.socketEvents[0]
        assertEquals(driver, typing.driver)
        assertEquals("USER_TYPING", typing.name)
        assertEquals(chat.conversationOf(driver).id, typing.data["ConversationId"])
        assertEquals("dan", typing.data["UserId"])
        assertEquals("acme", typing.data["TenantId"])
        // Parsing throws unless the timestamp is an ISO instant, failing the test.
        Instant.parse(typing.data["Timestamp"] as String)
    }

    @Test
    fun typingWithoutASocketSendsNothingAndStillHoldsOffTwoSeconds() {
        open()
        // With the socket disconnected nothing is sent, yet lastTypingTime is still moved to now.
        fragment.viewModel.services.socketManager.disconnect()
        fragment.binding().txtMessage.setText("O")
        Thread.sleep(300)
        assertEquals(0, chat.socketEvents.size)
        assertTrue(System.currentTimeMillis() - fragment.lastTypingTime < 2000)
    }

    @Test
    fun aFailedMessageIsResentFromItsIconAndTheListReloadsFiveSecondsAfter() {
        open()
        // Without the token the send fails and the row at position 0 shows the failed icon.
        backend.tokens.remove("t1")
        send("Stuck in traffic")
        val failedIcon = { (list.findViewHolderForAdapterPosition(0) as? SentMessageViewHolder)?.binding?.imgFailedIcon }
        waitUntil { failedIcon()?.visibility == View.VISIBLE }
        backend.tokens["t1"] = driver
        // Kept so the row as it was before the reload can be retried below.
        val failedRow = fragment.adapter.currentList[0]
        failedIcon()!!.performClick()
        val stored = chat.conversationOf(driver).messages
        // The resent message is stored once and the list has been reloaded from the backend,
        // holding it under its stored id.
        waitUntil { stored.size == 1 && fragment.chatMessages.singleOrNull()?.id == stored[0]["id"] }
        assertEquals("Stuck in traffic", stored[0]["message"])
        assertEquals(View.GONE, failedIcon()?.visibility)
        // A retry from the row as it was before the reload finds no message and resends nothing.
        fragment.adapter.onItemFailedListener(failedRow)
        assertEquals(1, stored.size)
        chat.sendFromDispatch(driver, "Ann", "Thanks", now)
        // Five seconds of looper time lets the scheduled reload run, which picks up the new
        // dispatch message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitUntil { fragment.chatMessages.any { it?.message == "Thanks" } }
    }

    @Test
    fun tappingAMessageImageOpensTheViewerWithItsCounter() {
        // Three images and an empty text: the row hides its text and shows "+2".
        val images = (1..3).map { "file:///chat/images/$it.png" }
        chat.sendFromDispatch(driver, "Ann", "", now, images)
        open()
        waitUntil { list.findViewHolderForAdapterPosition(0) is ReceivedMessageViewHolder }
        val row = (list.findViewHolderForAdapterPosition(0) as ReceivedMessageViewHolder).binding
        assertEquals(View.GONE, row.lblReceivedText.visibility)
        assertEquals("+2", row.lblMoreImagesCount.text.toString())
        // Tapping the row's second image view opens the viewer with the counter at "Image 1/3".
        row.imgReceivedImage2.performClick()
        val viewer = ShadowDialog.getLatestDialog() as ImageViewerDialog
        assertEquals("Image 1/3", viewer.binding!!.lblImageCounter.text.toString())
        // Scrolling the viewer to index 2 moves the counter to "Image 3/3", so it counts from 1.
        viewer.binding!!.rvImages.smoothScrollToPosition(2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("Image 3/3", viewer.binding!!.lblImageCounter.text.toString())
    }

    @Test
    fun theScrollDownButtonShowsOnlyAwayFromTheBottom() {
        repeat(30) { chat.sendFromDispatch(driver, "Ann", "Message $it", now) }
        open()
        // Thirty messages of one day plus one separator give 31 rows.
        waitUntil { rowKinds().size == 31 }
        val button = fragment.binding().floatingImgScrollDown
        // Position 30 is the end away from the newest message, so the scroll-down button shows;
        // clicking it scrolls back and hides it.
        list.smoothScrollToPosition(30)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, button.visibility)
    }

    @Test
    fun quickMessagesAreListedSentInsertedAndDeleted() {
        // Stored with spaces around it; the sheet shows it trimmed while a tap sends the stored
        // text unchanged.
        chat.addQuickMessage(driver, " On my way ")
        chat.addQuickMessage(driver, "Running late")
        open()
        fragment.binding().btnQuickMessages.performClick()
        waitUntil { sheet().adapter.itemCount == 2 && quickRow(0) != null }
        assertEquals("On my way", quickRow(0)!!.binding.messageText.text.toString())
        quickRow(0)!!.binding.messageText.performClick()
        waitUntil { fragment.chatMessages.any { it?.message == " On my way " } }
        // The icon on row 1 deletes that quick message from the backend and the sheet.
        quickRow(1)!!.binding.icon.performClick()
        waitUntil { chat.quickMessagesOf(driver).size == 1 && sheet().adapter.itemCount == 1 }
        sheet().dismissNow()

        // A long click opens the sheet so that a tap puts the text into the message field and
        // closes the sheet instead of sending.
        fragment.binding().btnQuickMessages.performLongClick()
        waitUntil { sheet().adapter.itemCount == 1 && quickRow(0) != null }
        quickRow(0)!!.binding.messageText.performClick()
        waitUntil { fragment.childFragmentManager.fragments.none { it is QuickMessagesBottomSheet } }
        assertEquals(" On my way ", fragment.binding().txtMessage.text.toString())
    }

    @Test
    fun aFailedQuickMessagesLoadShowsAToast() {
        chat.sendFromDispatch(driver, "Ann", "Hi", now)
        open()
        // The chat's own load ends first, so the only failure is the quick messages'.
        waitUntil { list.adapter!!.itemCount > 0 }
        // Removing the token makes the quick messages request fail.
        backend.tokens.remove("t1")
        fragment.binding().btnQuickMessages.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(fragment.getString(R.string.something_went_wrong_msg), ShadowToast.getTextOfLatestToast())
        // The failure shows the generic error toast and hides the sheet's progress bar.
        assertEquals(View.GONE, sheet().binding().pBarLoadMessages.visibility)
    }
}
