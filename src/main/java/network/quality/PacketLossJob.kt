/*
 * Measures packet loss as the percentage of count sequential pings to target that return -1, with
 * each ping run on the IO dispatcher.
 */
package network.quality

import com.caltelin.driver.utils.NetworkQualityMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun packetLossJob(
    count: Int,
    host: NetworkQualityMonitor,
    target: String,
): Double {
    var lost = 0
    repeat(count) {
        val pingTime = withContext(Dispatchers.IO) { host.pingHost(target) }
        if (pingTime == -1L) lost++
    }
    // For example, 1 lost of 5 gives 20.0, while a count of 0 gives NaN from 0.0 / 0.
    return (lost.toDouble() / count) * 100
}
