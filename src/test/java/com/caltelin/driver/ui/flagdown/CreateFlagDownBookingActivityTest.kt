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
import org.junit.Assert.*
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
    private val driver = DriverAccount("acme", "jo", "pw", "Jo", "Doe")

    private fun submit(lat: Double, lng: Double, address: String): Activity {
        backend.tokens["t1"] = driver
        saveSession("""{"token":"t1"}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateFlagDownBookingActivity::class.java)
            .putExtra(EXTRA_PICKUP_LAT, lat).putExtra(EXTRA_PICKUP_LNG, lng)
        return Robolectric.buildActivity(CreateFlagDownBookingActivity::class.java, intent).setup().get().also {
            it.findViewById<EditText>(R.id.address_input)!!.setText(address)
            it.findViewById<TextView>(R.id.submit_button)!!.performClick()
        }
    }

    @Test
    fun formSendsTheBookingAtTheClampedPickupAndClosesWithOk() {
        val activity = submit(95.0, 190.0, "1 High Street")
        awaitMain { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val booking = routes.bookings.single()
        assertEquals(listOf("1 High Street", 90.0, -170.0), listOf(booking["pickupAddress"], booking["latitude"], booking["longitude"]))
    }

    @Test
    fun failingBookingLeavesTheFormOpenWithTheErrorAndTheUpArrowGoesBack() {
        routes.ongoingBookings[driver] = mapOf("id" to "b1")
        val activity = submit(51.5, -0.12, "1 High Street")
        val error = activity.findViewById<TextView>(R.id.error_text)!!
        awaitMain { error.text.isNotEmpty() }
        assertEquals("Finish the ongoing job first", error.text.toString())
        assertFalse(activity.isFinishing)
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }
}
