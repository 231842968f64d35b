package network.quality

import android.telephony.SignalStrength
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import signal.SignalMapper

internal suspend inline fun signalStrengthReportJob(
    strength: SignalStrength, reporter: ProducerScope<SignalQuality>
) {
//    Ignore state changes within the first 1.5 seconds to reduce false alarms.
    delay(1500)
    // trySend never suspends; a closed or full channel drops the value.
    reporter.trySend(
        SignalMapper.toQuality(strength)
    )
}
