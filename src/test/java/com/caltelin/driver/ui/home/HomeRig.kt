package com.caltelin.driver.ui.home

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.DriverAccount
import com.caltelin.driver.R
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Host

/** A signed-in driver of company acme on the backend stand-in; the home screen started as the login starts it. */
class HomeRig {
    val app = RuntimeEnvironment.getApplication()
    val backend = Host.startBackend()
    val driver = DriverAccount("acme", "jo", "pw", "Jo", "Doe")

    init {
        backend.drivers += driver
        backend.tokens["t1"] = driver
        backend.companyConfigs["acme"] = mapOf("companyName" to "Acme Cabs", "flagDown" to mapOf("enabled" to true))
        app.getSharedPreferences("session", 0).edit().putString("prefKeySession", """{"token":"t1"}""").commit()
    }

    fun start(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    fun homeFragment(activity: HomeActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments[0] as HomeFragment

    fun locate(lat: Double, lng: Double) = shadowOf(app.getSystemService(LocationManager::class.java))
        .simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = lat; longitude = lng })

    /** On a booking's detail: adds a Parking expense of 4.5 through the add-expense screen, as a driver would. */
    fun addExpenseFromDetail(activity: HomeActivity) {
        activity.findViewById<View>(R.id.booking_detail_add_expense)!!.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.addBookingExpenseFragment }
        activity.findViewById<EditText>(R.id.expense_type_input)!!.setText("Parking")
        activity.findViewById<EditText>(R.id.expense_amount_input)!!.setText("4.5")
        activity.findViewById<View>(R.id.expense_save_button)!!.performClick()
    }

    /** Runs the main looper (its clock too) until [done] holds, while the backend answers. */
    fun waitFor(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(10)
        }
        fail("condition not reached")
    }
}
