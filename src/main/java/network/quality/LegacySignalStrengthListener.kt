/*
 * Debounces signal-strength callbacks from the deprecated PhoneStateListener by restarting a
 * single pending report job on the producer scope for each change.
 */
package network.quality

import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

// Legacy callback support
@Suppress("DEPRECATION")
class LegacySignalStrengthListener(
    private val jobHolder: Ref.ObjectRef<Job?>,
    private val scope: ProducerScope<SignalQuality>,
) : PhoneStateListener() {
    override fun onSignalStrengthsChanged(strength: SignalStrength?) {
        super.onSignalStrengthsChanged(strength)
        // The job in the shared jobHolder is cancelled before it replaces it, so a burst of
        // changes within the report delay sends only the last reading, or Searching if that
        // reading is null.
        jobHolder.element?.cancel()
        jobHolder.element = scope.launch(Dispatchers.Default) {
            searchingFallbackReportJob(
                strength, scope
            )
        }
    }
}
