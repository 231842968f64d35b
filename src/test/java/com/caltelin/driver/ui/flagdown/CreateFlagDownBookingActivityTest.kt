/*
 * Robolectric tests for the flag-down booking form, run against a test backend. open registers the
 * driver under token t1, saves a matching session and launches the form with pickup coordinates as
 * extras, and submit then types an address and presses submit. Each test waits on the main looper
 * until the form finishes or shows an error, then reads the bookings that HomeRoutes recorded. The
 * place search is driven by building SearchPlacesActivity from the form's own request intent and
 * handing its result back to the form.
 */
package com.caltelin.driver.ui.flagdown

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.DriverAccount
import backend.HomeRoutes
import backend.StoredPlace
import com.caltelin.driver.R
import com.caltelin.driver.ui.awaitMain
import com.caltelin.driver.ui.flagdown.CreateFlagDownBookingActivity.Companion.EXTRA_PICKUP_LAT
import com.caltelin.driver.ui.flagdown.CreateFlagDownBookingActivity.Companion.EXTRA_PICKUP_LNG
import com.caltelin.driver.ui.saveSession
import com.caltelin.driver.ui.search.SearchPlacesActivity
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
    /**
     * Started again for each test instance, since JUnit makes a new instance for every test
     * method.
     */
    private val backend = Host.startBackend()
    private val routes = HomeRoutes(backend)
    private val driver = DriverAccount("acme", "jo", "pw", "Jo", "Doe")

    private fun open(lat: Double, lng: Double): Activity {
        // The backend must know t1 before the activity starts, because the session saved below
        // carries the same token.
        backend.tokens["t1"] = driver
        saveSession("""{"token":"t1"}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateFlagDownBookingActivity::class.java)
            .putExtra(EXTRA_PICKUP_LAT, lat).putExtra(EXTRA_PICKUP_LNG, lng)
        return Robolectric.buildActivity(CreateFlagDownBookingActivity::class.java, intent).setup().get()
    }

    /**
     * Every call opens a fresh form, so a test that uses submit cannot reuse an earlier form.
     */
    private fun submit(lat: Double, lng: Double, address: String): Activity {
        return open(lat, lng).also {
            it.findViewById<EditText>(R.id.address_input)!!.setText(address)
            it.findViewById<TextView>(R.id.submit_button)!!.performClick()
        }
    }

    @Test
    fun formSendsTheBookingAtTheClampedPickupAndClosesWithOk() {
        // 95 and 190 lie outside the latitude and longitude ranges. The expected booking caps
        // latitude at 90 and wraps longitude 190 to -170 (190 - 360).
        val activity = submit(95.0, 190.0, "1 High Street")
        awaitMain { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // single() also checks that exactly one booking reached the backend.
        val booking = routes.bookings.single()
        assertEquals(listOf("1 High Street", 90.0, -170.0), listOf(booking["pickupAddress"], booking["latitude"], booking["longitude"]))
    }

    @Test
    fun failingBookingLeavesTheFormOpenWithTheErrorAndTheUpArrowGoesBack() {
        // An ongoing booking for this driver makes the backend refuse the new one, and its message
        // is expected word for word in the error text.
        routes.ongoingBookings[driver] = mapOf("id" to "b1")
        val activity = submit(51.5, -0.12, "1 High Street")
        val error = activity.findViewById<TextView>(R.id.error_text)!!
        awaitMain { error.text.isNotEmpty() }
        assertEquals("Finish the ongoing job first", error.text.toString())
        assertFalse(activity.isFinishing)
        // android.R.id.home is the up arrow's item id, and selecting it finishes the form even
        // while an error is shown.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun addressFieldSearchesAPlaceTheBookingCarriesAndBackingOutKeepsTheForm() {
        // The form is expected to fill in and send the stored place's address, Station Road, not
        // its name.
        backend.places.places += StoredPlace("3", "Central Station", "Station Road", 51.53, -0.12)
        val form = open(51.5, -0.1)
        val address = form.findViewById<EditText>(R.id.address_input)!!
        // Each round clicks the address field, runs one search screen to the end and delivers its
        // result to the form.
        fun search(pick: Boolean) {
            address.performClick()
            val request = shadowOf(form).nextStartedActivityForResult.intent
            // The search screen is built from the intent the form started for a result, so the
            // result it returns matches that request.
            val search = Robolectric.buildActivity(SearchPlacesActivity::class.java, request).setup().get()
            if (pick) {
                search.findViewById<EditText>(R.id.txt_search_places)!!.setText("Sta")
                val list = search.findViewById<RecyclerView>(R.id.list_places)!!
                awaitMain { list.childCount == 1 }
                list.getChildAt(0).performClick()
            } else search.findViewById<View>(R.id.back_button)!!.performClick()
            awaitMain { search.isFinishing }
            // Passes the search activity's result code and intent to the form against its pending
            // request.
            shadowOf(form).receiveResult(request, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        }
        search(pick = false)
        // Backing out must leave the empty address untouched.
        assertEquals("", address.text.toString())
        search(pick = true)
        assertEquals("Station Road", address.text.toString())
        form.findViewById<TextView>(R.id.submit_button)!!.performClick()
        awaitMain { form.isFinishing }
        val booking = routes.bookings.single()
        assertEquals(listOf("Station Road", 51.53, -0.12), listOf(booking["pickupAddress"], booking["latitude"], booking["longitude"]))
    }
}
