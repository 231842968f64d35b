package network.quality

import com.caltelin.driver.utils.NetworkQualityMonitor
import kotlinx.coroutines.flow.collect

/**
 * Suspends until repository.updates completes, handing each update to monitorCollector().
 */
internal suspend inline fun NetworkQualityMonitor.signalFlowCollector() =
    repository.updates
        .collect(
            monitorCollector()
        )
