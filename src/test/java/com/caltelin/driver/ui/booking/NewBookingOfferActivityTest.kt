/*
 * Exercises the new booking offer screen the way a push message opens it: DriverMessagingService
 * receives a NEW_BOOKING_OFFER message and starts NewBookingOfferActivity, and the test builds the
 * activity from the intent it started. open stores the offer in the backend, keeping the stored
 * map so tests can read its status and rejection reason, saves a session with token t1 and keeps
 * the controller so a later push can reach the same activity through newIntent. setUp registers
 * the new-booking alarm tone with ShadowMediaPlayer and captures each created player, so tests can
 * check the tone's state and looping. await polls the main looper in 10 ms steps with 5 ms real
 * sleeps for up to 10 s.
 */
package com.caltelin.driver.ui.booking

import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import backend.offerBooking
import com.caltelin.driver.R
import com.caltelin.driver.push.DriverMessagingService
import com.caltelin.driver.ui.booking.offers.NewBookingOfferActivity
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.Moshi
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import testing.Host

@RunWith(RobolectricTestRunner::class)
class NewBookingOfferActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = Host.startBackend()
    /**
     * Filled by the create listener set in setUp; null until the activity creates a player, so
     * tests that read it use !!.
     */
    private var tone: ShadowMediaPlayer? = null
    private var player: android.media.MediaPlayer? = null

    @Before
    fun setUp() {
        // Gives the tone resource a 60 s duration and no preparation delay, so the player can
        // prepare and start at once.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.alarm_tone_new_booking}"),
            ShadowMediaPlayer.MediaInfo(60_000, 0),
        )
        ShadowMediaPlayer.setCreateListener { created, shadow -> player = created; tone = shadow }
    }

    /**
     * Defaults describe an offer expiring 90 s from now as an ISO instant; fields come last in
     * mapOf, so a repeated key overrides its default, as the allocated test does for bookingId and
     * expiresAt.
     */
    private fun offer(expiresIn: Duration = Duration.ofSeconds(90), vararg fields: Pair<String, Any?>) = mapOf(
        "bookingId" to "b1", "referenceNumber" to 4711, "expiresAt" to Instant.now().plus(expiresIn).toString(),
        "pickupAddress" to "1 High St", "viaAddresses" to listOf("Station"), "price" to 12.5,
        "passengerName" to "Ann", "passengerCount" to 2, *fields,
    )

    /** The booking as the backend stores it. */
    private lateinit var booking: MutableMap<String, Any?>

    private lateinit var controller: ActivityController<NewBookingOfferActivity>

    /** The offer arrives as the app receives one: a NEW_BOOKING_OFFER push message carrying it, signed in. */
    private fun open(offer: Map<String, Any?>, stored: (MutableMap<String, Any?>) -> Unit = {}): NewBookingOfferActivity {
        // The also hook lets a test change the stored booking before the screen opens, for example
        // marking it Cancelled.
        booking = backend.offerBooking(offer).also(stored)
        // The session holds only the token, with no user.
        app.getSharedPreferences("session", 0).edit().putString("prefKeySession", """{"token":"t1"}""").commit()
        // setup runs the activity through create, start and resume with the pushed intent.
        controller = Robolectric.buildActivity(NewBookingOfferActivity::class.java, push(offer)).setup()
        return controller.get()
    }

    /** The screen the push message starts, with the offer. */
    private fun push(offer: Map<String, Any?>): Intent {
        // The offer travels as a JSON string in the message's payload field.
        val payload = Moshi.Builder().build().adapter(Map::class.java).toJson(offer)
        Robolectric.setupService(DriverMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("app").setData(mapOf("type" to "NEW_BOOKING_OFFER", "payload" to payload)).build())
        // The service must have started the offer screen; its intent is returned for the activity
        // to be built from.
        return shadowOf(app).nextStartedActivity.also { assertEquals(NewBookingOfferActivity::class.java.name, it.component?.className) }
    }

    /** Runs the main looper (its clock too) until [done] holds: the backend answers on its own threads. */
    private fun await(done: () -> Boolean) {
        // The deadline is wall-clock time, as the backend's threads run in real time.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun offerShowsItsTextsCountdownAndTone() {
        val binding = open(offer()).binding
        // Pickup text, a shown price and a countdown starting with "01:" together mean the offer
        // has loaded and the timer runs.
        await { binding.pickupText.text.toString() == "1 High St" && binding.priceText.isShown && binding.timeText.text.startsWith("01:") }
        assertEquals("New booking offer", binding.statusText.text.toString())
        assertEquals("As directed", binding.dropoffText.text.toString())
        assertEquals("£12.50", binding.priceText.text.toString())
        assertEquals("Ann (2)", binding.customerNameText.text.toString())
        assertEquals(View.VISIBLE, binding.extraText.visibility)
        assertTrue(binding.acceptButton.isEnabled && binding.rejectButton.isEnabled)
        // With 90 s on offer and some already spent, the countdown reads between 01:20 and 01:30
        // in mm:ss.
        assertTrue(binding.timeText.text.matches(Regex("01:(2\\d|30)")))
        assertEquals(ShadowMediaPlayer.State.STARTED, tone!!.state)
        assertTrue(player!!.isLooping)
        val audio = app.getSystemService(AudioManager::class.java)!!
        // The screen raises the music stream to its maximum while the tone plays.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun offerExpiresAtZero() {
        // With 1.5 s to expiry the countdown soon reaches 00:00; both buttons are then disabled
        // and the tone's player has been released to END.
        val binding = open(offer(Duration.ofMillis(1500))).binding
        await { binding.timeText.text.toString() == "00:00" }
        assertFalse(binding.acceptButton.isEnabled || binding.rejectButton.isEnabled)
        assertEquals(ShadowMediaPlayer.State.END, tone!!.state)
    }

    @Test
    fun acceptGoesToTheBackend() {
        val activity = open(offer())
        await { activity.binding.acceptButton.isEnabled }
        activity.binding.acceptButton.performClick()
        await { activity.isFinishing }
        // Accepting sets the backend's stored status and finishes the screen.
        assertEquals("Accepted", booking["status"])
    }

    @Test
    fun rejectWithAReason() {
        // Rejection reasons are read from the session preferences as a JSON array; list item 1 is
        // "On a break".
        app.getSharedPreferences("session", 0).edit().putString("prefKeyRejectionReasons", "[\"Too far\",\"On a break\"]").commit()
        val activity = open(offer())
        await { activity.binding.rejectButton.isEnabled }
        activity.binding.rejectButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(dialog.listView).performItemClick(1)
        await { activity.isFinishing }
        assertEquals("Rejected", booking["status"])
        assertEquals("On a break", booking["rejectionReason"])
    }

    @Test
    fun rejectWithoutReadableReasonsRejectsAtOnce() {
        // Reasons that are not valid JSON skip the dialog: reject is sent at once with no reason.
        app.getSharedPreferences("session", 0).edit().putString("prefKeyRejectionReasons", "{not json").commit()
        val activity = open(offer())
        await { activity.binding.rejectButton.isEnabled }
        activity.binding.rejectButton.performClick()
        await { activity.isFinishing }
        assertEquals("Rejected", booking["status"])
        assertEquals(null, booking["rejectionReason"])
    }

    @Test
    fun bookingUpdatesFromTheBackendCloseTheOffer() {
        // The stored booking is already Cancelled, so the screen's booking check reports it is no
        // longer on offer and disables accept.
        val binding = open(offer()) { it["status"] = "Cancelled" }.binding
        await { binding.statusText.text.toString() == "Booking no longer on offer" }
        assertFalse(binding.acceptButton.isEnabled)
    }

    @Test
    fun allocatedBookingHasNoCountdownAndNoReject() {
        // It arrives while another offer counts down: that offer's countdown and booking updates end.
        val binding = open(offer()).binding
        await { binding.timeText.text.startsWith("01:") }
        var polled = 0
        // Replaces the route for the first booking with one that counts its requests, so any later
        // poll shows.
        backend.route("GET", "/api/v1/bookings/b1") { polled++; backend.json(200, booking) }
        // The allocated offer has its own id, the allocated flag and no expiry.
        val allocated = offer(fields = arrayOf("bookingId" to "b2", "allocated" to true, "expiresAt" to null))
        backend.offerBooking(allocated)
        // newIntent delivers the second push to the same activity, which switches to the allocated
        // booking.
        controller.newIntent(push(allocated))
        await { binding.statusText.text.toString() == "Booking allocated to you" }
        // Six hundred 10 ms steps, 6 s of looper time, with zero polls means the first offer's
        // updates stopped.
        repeat(600) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(3) }
        assertEquals(0, polled)
        // With no expiry the timer shows dashes, and only accept stays enabled.
        assertEquals("--:--", binding.timeText.text.toString())
        assertTrue(binding.acceptButton.isEnabled)
        assertFalse(binding.rejectButton.isEnabled)
    }

    @Test
    fun answerRefusedByTheBackendStaysOnScreen() {
        val activity = open(offer())
        await { activity.binding.acceptButton.isEnabled }
        // Marking the booking Accepted in the backend before the click makes the backend refuse
        // the answer, so a toast shows and the screen stays open.
        booking["status"] = "Accepted"
        activity.binding.acceptButton.performClick()
        await { ShadowToast.getTextOfLatestToast() == "The booking is no longer on offer" }
        assertFalse(activity.isFinishing)
    }
}
