package network.quality

import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

/**
 * Signal levels of this telephony manager, each one sent after it has stood for 1.5 s:
 * through TelephonyCallback from API 31, PhoneStateListener before. Unregisters when collection ends.
 */
@Suppress("DEPRECATION")
internal fun TelephonyManager.telephonyLevels(executor: Executor): Flow<SignalQuality> = callbackFlow {
    val pendingReport = Ref.ObjectRef<Job?>()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val callback = SignalStrengthCallback(pendingReport, this)
        registerTelephonyCallback(executor, callback)
        awaitClose { unregisterTelephonyCallback(callback) }
    } else {
        val listener = LegacySignalStrengthListener(pendingReport, this)
        listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
        awaitClose { listen(listener, PhoneStateListener.LISTEN_NONE) }
    }
}
