package com.caltelin.driver.ui.flagdown

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import backend.DriverAccount
import backend.HomeRoutes
import com.caltelin.driver.R
import com.caltelin.driver.ui.awaitMain
import com.caltelin.driver.ui.flagdown.CreateFlagDownBookingActivity.Companion.EXTRA_PICKUP_LAT
import com.caltelin.driver.ui.flagdown.CreateFlagDownBookingActivity.Companion.EXTRA_PICKUP_LNG
import com.caltelin.driver.ui.saveSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import testing.Host

@RunWith(RobolectricTestRunner::class)
class CreateFlagDownBookingActivityTest {
    private val backend = Host.startBackend()
    private val routes = HomeRoutes(backend)
    private val driver = DriverAccount("acme", "jo", "pw", "Jo", "Doe").also {
        backend.drivers += it
        backend.tokens["t1"] = it
        saveSession("""{"token":"t1"}""")
    }

    private fun open(lat: Double, lng: Double): CreateFlagDownBookingActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateFlagDownBookingActivity::class.java)
            .putExtra(EXTRA_PICKUP_LAT, lat).putExtra(EXTRA_PICKUP_LNG, lng)
        return Robolectric.buildActivity(CreateFlagDownBookingActivity::class.java, intent).setup().get()
    }

    private fun submit(activity: Activity, address: String) {
        activity.findViewById<EditText>(R.id.address_input)!!.setText(address)
        activity.findViewById<TextView>(R.id.submit_button)!!.performClick()
    }

    @Test
    fun formSendsTheBookingAndClosesWithOk() {
        val activity = open(51.5, -0.12)
        submit(activity, "1 High Street")
        awaitMain { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val booking = routes.bookings.single()
        assertEquals(listOf("1 High Street", 51.5, -0.12), listOf(booking["pickupAddress"], booking["latitude"], booking["longitude"]))
    }

    @Test
    fun failingBookingLeavesTheFormOpenWithTheError() {
        routes.ongoingBookings[driver] = mapOf("id" to "b1")
        val activity = open(51.5, -0.12)
        submit(activity, "1 High Street")
        val error = activity.findViewById<TextView>(R.id.error_text)!!
        awaitMain { error.text.isNotEmpty() }
        assertEquals("Finish the ongoing job first", error.text.toString())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun pickupReachesTheFormClampedAndTheUpArrowGoesBack() {
        val activity = open(95.0, 190.0)
        val args = activity.supportFragmentManager.findFragmentById(R.id.form_container)!!.requireArguments()
        assertEquals(listOf(90.0, -170.0), listOf(args.getDouble(EXTRA_PICKUP_LAT), args.getDouble(EXTRA_PICKUP_LNG)))
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }
}
