package network.quality

import com.caltelin.driver.utils.NetworkQualityMonitor
import kotlinx.coroutines.flow.collect

/**
 * Suspends until the telephony signal levels end, handing each level to monitorCollector().
 */
internal suspend inline fun NetworkQualityMonitor.signalFlowCollector() =
    telephonyManager?.telephonyLevels(activityRef.mainExecutor)
        ?.collect(
            monitorCollector()
        )
