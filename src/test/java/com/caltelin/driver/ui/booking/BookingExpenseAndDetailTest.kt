package com.caltelin.driver.ui.booking

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BookingDetailBinding
import app.ui.bindings.saveBookingExpense
import backend.offerBooking
import com.caltelin.driver.data.models.Expense
import com.caltelin.driver.data.repos.BookingRepositoryImpl
import com.caltelin.driver.data.repos.Cab9Repository
import com.caltelin.driver.di.NetworkModule
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import com.caltelin.driver.settings.AppSettings
import com.caltelin.driver.settings.SessionManager
import com.caltelin.driver.ui.booking.detail.BookingDetailViewModel
import com.caltelin.driver.ui.booking.expense.AddBookingExpenseViewModel
import com.google.android.material.textview.MaterialTextView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.ErrorState
import state.SuccessState
import testing.Host

@RunWith(RobolectricTestRunner::class)
class BookingExpenseAndDetailTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = Host.startBackend()
    private lateinit var user: UserComponentManager

    @Before
    fun setUp() {
        val moshi = NetworkModule.moshi()
        val session = SessionManager(app, moshi)
        val retrofit = NetworkModule.retrofit(AppSettings(app), NetworkModule.okHttpClient(session), moshi)
        user = UserComponentManager(session).apply {
            bookingRepository = BookingRepositoryImpl(retrofit)
            cab9Repository = Cab9Repository(retrofit)
        }
    }

    private fun saveExpense(arguments: Map<String, Any?>): Any {
        val model = AddBookingExpenseViewModel(SavedStateHandle(arguments), user, ApiErrorHandler(app, NetworkModule.moshi()))
        runBlocking { saveBookingExpense(model, Expense("Parking", 4.5)) }
        return model.addExpenseState.value
    }

    @Test
    fun expenseIsStoredOnItsBooking() {
        backend.offerBooking(mapOf("bookingId" to "b7"))
        val state = saveExpense(mapOf("bookingId" to "b7")) as SuccessState
        assertEquals(listOf(Expense("Parking", 4.5)), state.data)
        assertFalse(state.isEmpty)
        assertEquals(2, (saveExpense(mapOf("bookingId" to "b7")) as SuccessState).let { (it.data as List<*>).size })
    }

    @Test
    fun expenseWithoutBookingOrBookingIdIsAnError() {
        assertEquals("Booking id is missing in arguments!", (saveExpense(emptyMap()) as ErrorState).message)
        assertEquals("No such call: POST /api/v1/bookings/b8/expenses", (saveExpense(mapOf("bookingId" to "b8")) as ErrorState).message)
    }

    @Test
    fun detailFareTextFollowsTheViewModel() {
        backend.offerBooking(mapOf("bookingId" to "b9", "price" to 20.0))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val root = FrameLayout(activity).also(activity::setContentView)
        val binding = BookingDetailBinding(null, root, RecyclerView(activity), MaterialTextView(activity))
        binding.lifecycleOwner = activity
        binding.viewModel = BookingDetailViewModel(app, SavedStateHandle(mapOf("bookingId" to "b9")), user)
        binding.invalidateAll()
        repeat(500) {
            if (binding.fareText.text.toString() == "£20.00") return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        assertEquals("£20.00", binding.fareText.text.toString())
    }
}
