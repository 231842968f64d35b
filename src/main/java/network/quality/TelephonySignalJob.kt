package network.quality

import com.caltelin.driver.utils.NetworkQualityMonitor
import kotlinx.coroutines.flow.collect

/**
 * Collects signal levels from the telephony manager and handles each level change
 */
internal suspend inline fun NetworkQualityMonitor.telephonySignalJob() {
    // A null telephonyManager makes this return at once, collecting nothing.
    telephonyManager?.telephonyLevels(
        activityRef.mainExecutor
    )?.collect { level ->
        signalLevelChangeJob(level)
    }
}
