/*
 * Robolectric tests of two property observers. One is a network flag delegated to
 * NetworkPropertyObserver, whose writes drive a NetworkQualityMonitor's refresh job. The other is
 * a WeeklyPaymentListFragment's selectedYear, whose change rebuilds the month list, resets the
 * selected month and reloads payments.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import backend.WeeklyPayment
import com.caltelin.driver.ui.account.payments.WeeklyPaymentListFragment
import com.caltelin.driver.ui.account.payments.WeeklyPaymentListFragment.MonthAdapter
import com.caltelin.driver.ui.home.HomeRig
import com.caltelin.driver.utils.NetworkQualityMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.Year
import java.util.concurrent.CopyOnWriteArrayList

/** The socket and GPS fix observers are tested with their owners (BluetoothMeterHandler, SharedLocationManager). */
@RunWith(RobolectricTestRunner::class)
class PropertyChangeObserverTest {
    @Test
    fun aFlippedNetworkFlagRestartsTheRefreshJobAndTheSameValueKeepsIt() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val monitor = NetworkQualityMonitor(controller.get())
        // Each write below goes through the delegate. The refresh job changes only when the
        // written value differs from the last one, so writing true twice keeps the first job.
        var flag: Boolean by NetworkPropertyObserver(monitor)
        flag = false
        assertNull(monitor.refreshJob)
        flag = true
        val first = monitor.refreshJob!!
        flag = true
        assertSame(first, monitor.refreshJob)
        flag = false
        assertNotSame(first, monitor.refreshJob)
        controller.pause().stop().destroy()
    }

    @Test
    fun aNewPaymentYearShowsItsMonthsSelectsTheFirstAndLoadsItsPayments() {
        val rig = HomeRig()
        val year = LocalDate.now().year - 1
        // Payments fall in months 1, 2 and 2 of that year, each on day 3, so only one payment
        // belongs to the first month.
        rig.backend.account.payments[rig.driver] = CopyOnWriteArrayList(listOf(1, 2, 2).map {
            WeeklyPayment(LocalDate.of(year, it, 3), "Week", 1.0, 10.0)
        })
        val fragment = WeeklyPaymentListFragment()
        rig.start().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // selectedMonth is held on MonthAdapter itself. Setting it to 2 here shows that changing
        // the year resets it to the first month.
        MonthAdapter.selectedMonth = 2
        fragment.selectedYear = Year.of(year)
        val binding = fragment.requireBinding()
        assertEquals("$year", binding.yearLabel.text.toString())
        // For this past year all twelve months, 1 through 12, are listed.
        assertEquals((1..12).toList(), (binding.monthList.adapter as MonthAdapter).months)
        assertEquals(1, MonthAdapter.selectedMonth)
        // Payments load asynchronously, so the test polls until the list holds January's single
        // payment.
        rig.waitFor { binding.paymentList.adapter!!.itemCount == 1 }
    }
}
