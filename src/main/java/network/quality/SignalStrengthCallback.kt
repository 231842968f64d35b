/*
 * Debounces signal-strength updates from the TelephonyCallback API. Each update cancels the job
 * pending in the shared jobHolder and launches signalStrengthReportJob, which maps the strength to
 * a SignalQuality and sends it into the producer scope, so only updates not superseded during the
 * wait are reported.
 */
package network.quality

import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class SignalStrengthCallback(
    private val jobHolder: Ref.ObjectRef<Job?>, private val scope: ProducerScope<SignalQuality>
) : TelephonyCallback(), TelephonyCallback.SignalStrengthsListener {
    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
//        Ignore state changes within the first 1.5 seconds to reduce false alarms.
        jobHolder.element?.cancel()
        jobHolder.element = scope.launch(Dispatchers.Default) {
            signalStrengthReportJob(signalStrength, scope)
        }
    }
}
