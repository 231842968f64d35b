/*
 * Holds property delegates whose afterChange hooks push each new value outward. The socket feeds a
 * connected flag, and a network flag restarts a refresh job. GPS fix availability drives the fix
 * state and a no-fix task, and a selected year updates the payments screen.
 */
package app.home

import android.bluetooth.BluetoothSocket
import com.caltelin.driver.location.SharedLocationManager
import com.caltelin.driver.ui.account.payments.PaymentViewModel
import com.caltelin.driver.ui.account.payments.WeeklyPaymentListFragment
import com.caltelin.driver.ui.home.BluetoothMeterHandler
import com.caltelin.driver.utils.NetworkQualityMonitor
import gps.GpsFix
import gps.GpsNoFix
import gps.NoFixTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.quality.signalRefreshJob
import androidx.lifecycle.lifecycleScope
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import timber.log.Timber
import java.time.LocalDate
import java.time.Year

/** Publishes whether a socket is set whenever the socket changes. */
internal class SocketPropertyObserver(
    private val handler: BluetoothMeterHandler,
) : ObservableProperty<BluetoothSocket?>(null) {
    override fun afterChange(property: KProperty<*>, oldValue: BluetoothSocket?, newValue: BluetoothSocket?) {
        // Runs on every assignment, including the same socket again, so connected is true exactly
        // while a socket is held.
        handler.connected.update { newValue != null }
    }
}

/** Restarts [SignalRefreshJob] whenever the observed flag flips. */
internal class NetworkPropertyObserver(private val monitor: NetworkQualityMonitor) :
    ObservableProperty<Boolean>(false) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        // Only a real change restarts the job; the old job is cancelled before the new one is
        // launched in the owner's lifecycle scope on the IO dispatcher.
        if (oldValue != newValue) {
            monitor.refreshJob?.cancel()
            monitor.refreshJob = monitor.owner.lifecycleScope
                .launch(Dispatchers.IO) { monitor.signalRefreshJob() }
        }
    }
}

/** Publishes the GPS fix state and starts or cancels [NoFixTask] when fix availability changes. */
internal class GpsFixPropertyObserver(private val manager: SharedLocationManager) :
    ObservableProperty<Boolean?>(null) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean?, newValue: Boolean?) {
        // hasFix is written on every assignment and treats null as no fix, while fixState and the
        // job change only when the value differs, so null to false also starts NoFixTask.
        manager.hasFix.value = newValue == true
        if (oldValue != newValue) {
            Timber.w("GPS has fix: $newValue".uppercase())
            if (newValue == true) {
                manager.fixState.value = GpsFix; manager.noFixJob?.cancel(); manager.noFixJob = null
            } else {
                manager.fixState.value = GpsNoFix
                // Any earlier no-fix job is cancelled first so that tasks do not stack.
                manager.noFixJob?.cancel()
                manager.noFixJob = manager.scope.launch { NoFixTask(manager)() }
            }
        }
    }
}

/** Updates the year label, the month list and the loaded payments when the selected year changes. */
internal class PaymentYearObserver(
    private val fragment: WeeklyPaymentListFragment,
    initialValue: Year,
) : ObservableProperty<Year>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Year, newValue: Year) {
        fragment.requireBinding().yearLabel.text = newValue.value.toString()
        (fragment.requireBinding().monthList.adapter as WeeklyPaymentListFragment.MonthAdapter).apply {
            months = WeeklyPaymentListFragment.monthsOf(newValue)
            // Changing the year resets the month to the first one returned by monthsOf, which
            // throws if that list is empty.
            WeeklyPaymentListFragment.MonthAdapter.selectedMonth = months.first()
            notifyDataSetChanged()
        }
        val cal = WeeklyPaymentListFragment.MonthAdapter.selectedMonth
        // The load date combines the new year, the month just selected and today's day of the
        // month.
        val paymentYear = LocalDate.of(newValue.value, cal, LocalDate.now().dayOfMonth)
        (fragment.viewModelLazy.value as PaymentViewModel).loadPayments(paymentYear)
    }
}
