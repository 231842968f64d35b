package network.quality

import com.caltelin.driver.utils.NetworkQualityMonitor
import f9.c_2

internal suspend inline fun NetworkQualityMonitor.signalLevelChangeJob(level: SignalQuality) {
    // to avoid redundant check
    if (connectionState != level) {
        c_2.a.e("Signal level changed: $level")
        checkQuality(
            level
        )
    }
    // Recorded even when unchanged, so later periodic checks use the latest level.
    connectionState = level
}
