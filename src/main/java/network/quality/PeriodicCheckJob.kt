/*
 * Polls every two seconds, after an initial two-second wait, and reruns the quality check with the
 * stored connectionState whenever more than 15 seconds have passed since lastCheckMillis.
 */
package network.quality

import com.caltelin.driver.utils.NetworkQualityMonitor
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend inline fun NetworkQualityMonitor.periodicCheckJob(scope: CoroutineScope) {
    if (!scope.isActive) {
        return
    }
    delay(2000L)

    while (true) {
        val now = System.currentTimeMillis()
        val timeSinceLastCheck = now - lastCheckMillis

        // A last check 16 s ago triggers a run, but exactly 15 s does not.
        if (timeSinceLastCheck > 15000L) {
            Timber.d("Running network check after ${timeSinceLastCheck / 1000}s")
            checkQuality(connectionState)
        }

        // The loop ends only here or by cancellation during delay.
        if (!scope.isActive) {
            break
        }
        delay(2000L)
    }
}
