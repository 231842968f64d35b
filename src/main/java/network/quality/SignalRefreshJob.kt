/*
 * Reruns the quality check with the last stored signal level, without waiting for a change.
 */
package network.quality

import com.caltelin.driver.utils.NetworkQualityMonitor

internal suspend inline fun NetworkQualityMonitor.signalRefreshJob() =
    checkQuality(
        connectionState
    )
