/*
 * Launches the telephony collector into checkJob and the periodic recheck loop into monitorJob,
 * both on IO. Each is started only when absent or inactive, so repeated calls add no duplicates.
 */
package network.quality

import com.caltelin.driver.utils.NetworkQualityMonitor
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal inline fun NetworkQualityMonitor.startChecksJob(scope: CoroutineScope) {
    if (checkJob?.isActive == false || checkJob == null) {
        Timber.w("Start network quality check".uppercase())
        checkJob = scope.launch(Dispatchers.IO) {
            telephonySignalJob()
        }
    }
    if (monitorJob?.isActive == false || monitorJob == null) {
        monitorJob = scope.launch(Dispatchers.IO) {
            // Passing the launched coroutine's own scope lets the loop stop when monitorJob is
            // cancelled.
            periodicCheckJob(this)
        }
    }
}
