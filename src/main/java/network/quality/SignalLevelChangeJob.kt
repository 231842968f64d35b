/*
 * Runs a quality check only when the new level differs from the stored connectionState, then
 * stores the level either way.
 */
package network.quality

import com.caltelin.driver.utils.NetworkQualityMonitor
import timber.log.Timber

internal suspend inline fun NetworkQualityMonitor.signalLevelChangeJob(level: SignalQuality) {
    // to avoid redundant check
    if (connectionState != level) {
        Timber.e("Signal level changed: $level")
        checkQuality(
            level
        )
    }
    connectionState = level
}
