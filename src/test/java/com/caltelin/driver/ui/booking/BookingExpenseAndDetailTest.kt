/*
 * Tests the add-expense view model against the backend and the path from the home screen's ongoing
 * job to the booking detail. setUp wires a UserComponentManager by hand from NetworkModule's
 * Moshi, OkHttp client and Retrofit, with a SessionManager over the app, so the view model reaches
 * the backend without Hilt. saveExpense builds a fresh AddBookingExpenseViewModel over the given
 * navigation arguments, runs saveBookingExpense to the end with runBlocking and returns the state
 * the model holds afterwards, which the tests cast to SuccessState or ErrorState.
 */
package com.caltelin.driver.ui.booking

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.saveBookingExpense
import backend.offerBooking
import com.caltelin.driver.R
import com.caltelin.driver.data.models.Expense
import com.caltelin.driver.data.repos.BookingRepositoryImpl
import com.caltelin.driver.data.repos.Cab9Repository
import com.caltelin.driver.di.NetworkModule
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import com.caltelin.driver.settings.AppSettings
import com.caltelin.driver.settings.SessionManager
import com.caltelin.driver.ui.booking.expense.AddBookingExpenseViewModel
import com.caltelin.driver.ui.home.HomeRig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import state.ErrorState
import state.SuccessState
import testing.Host

@RunWith(RobolectricTestRunner::class)
class BookingExpenseAndDetailTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = Host.startBackend()
    /**
     * Set in setUp; each test gets a new one, since JUnit makes a new instance per test.
     */
    private lateinit var user: UserComponentManager

    @Before
    fun setUp() {
        // One Moshi instance serves the session, the Retrofit client and the repositories built on
        // it.
        val moshi = NetworkModule.moshi()
        val session = SessionManager(app, moshi)
        val retrofit = NetworkModule.retrofit(AppSettings(app), NetworkModule.okHttpClient(session), moshi)
        // Both repositories share the same Retrofit, whose OkHttp client is built over the
        // session.
        user = UserComponentManager(session).apply {
            bookingRepository = BookingRepositoryImpl(retrofit)
            cab9Repository = Cab9Repository(retrofit)
        }
    }

    /**
     * Returns Any because the state's type depends on the outcome; a cast to the wrong state class
     * in a test fails with ClassCastException.
     */
    private fun saveExpense(arguments: Map<String, Any?>): Any {
        // The SavedStateHandle is where the model finds bookingId; an empty map means no booking
        // id.
        val model = AddBookingExpenseViewModel(SavedStateHandle(arguments), user, ApiErrorHandler(app, NetworkModule.moshi()))
        // runBlocking returns only after the save's suspending work is done, so the state read
        // next is final.
        runBlocking { saveBookingExpense(model, Expense("Parking", 4.5)) }
        return model.addExpenseState.value
    }

    @Test
    fun expenseIsStoredOnItsBooking() {
        // The booking must be offered in the backend first, or the expense call finds no route, as
        // the error test shows.
        backend.offerBooking(mapOf("bookingId" to "b7"))
        val state = saveExpense(mapOf("bookingId" to "b7")) as SuccessState
        assertEquals(listOf(Expense("Parking", 4.5)), state.data)
        assertFalse(state.isEmpty)
        // A second save on the same booking gives a list of 2, so the backend keeps expenses per
        // booking and the state carries the whole list.
        assertEquals(2, (saveExpense(mapOf("bookingId" to "b7")) as SuccessState).let { (it.data as List<*>).size })
    }

    @Test
    fun expenseWithoutBookingOrBookingIdIsAnError() {
        assertEquals("Booking id is missing in arguments!", (saveExpense(emptyMap()) as ErrorState).message)
        // Booking b8 was never offered, so the backend answers with its own message, which becomes
        // the ErrorState's text.
        assertEquals("No such call: POST /api/v1/bookings/b8/expenses", (saveExpense(mapOf("bookingId" to "b8")) as ErrorState).message)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun ongoingJobLeadsToItsDetailWhereAnAddedExpenseShows() {
        // HomeRig brings its own backend and driver; the booking and the ongoing job are set on
        // that backend before the activity starts.
        val rig = HomeRig()
        rig.backend.offerBooking(mapOf("bookingId" to "b9", "price" to 20.0, "pickupAddress" to "1 High St"))
        rig.backend.home.ongoingBookings[rig.driver] = mapOf("id" to "b9", "pickupAddress" to "1 High St", "latitude" to 51.5, "longitude" to -0.12)
        val activity = rig.start()
        rig.waitFor { activity.binding.jobText.text == "1 High St" }
        activity.binding.jobLayout.performClick()
        // The price of 20.0 shows as "£20.00" once the detail has loaded.
        rig.waitFor { activity.findViewById<TextView>(R.id.booking_detail_fare)?.text.toString() == "£20.00" }
        rig.addExpenseFromDetail(activity)
        // Unlike the account test's helper, each leaf is cast to TextView, so any non-text leaf
        // view in the list throws.
        fun texts(view: View): List<String> =
            if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOf((view as TextView).text.toString())
        val list = { activity.findViewById<RecyclerView>(R.id.booking_detail_list) }
        // Waits for the detail list to reach four items after the expense is added, then for the
        // expense's name and amount to appear in it.
        rig.waitFor { list()?.adapter?.itemCount == 4 }
        rig.waitFor { texts(list()!!).containsAll(listOf("Parking", "4.50")) }
        activity.findViewById<View>(R.id.booking_detail_cab9go)!!.performClick()
        // The Cab9 Go button navigates the home activity's nav controller to cab9GoWebFragment.
        rig.waitFor { activity.navController.currentDestination?.id == R.id.cab9GoWebFragment }
    }
}
