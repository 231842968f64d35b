package network.quality

import android.telephony.SignalStrength
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import signal.SignalMapper

internal suspend inline fun searchingFallbackReportJob(
    strength: SignalStrength?, reporter: ProducerScope<SignalQuality>
) {
//    Ignore state changes within the first 1.5 seconds to reduce false alarms.
    delay(1500)
    // A null strength is reported as Searching rather than passed to SignalMapper.
    reporter.trySend(with(strength) {
        if (this != null) SignalMapper.toQuality(
            this
        ) else SignalQuality.Searching
    })
}
