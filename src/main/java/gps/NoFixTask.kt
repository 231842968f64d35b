package gps

import com.caltelin.driver.location.SharedLocationManager
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Runs while the GPS has no fix: after [GRACE_MS] without one, waits for a high-accuracy (GPS)
 * location. Regaining the fix cancels it (GpsFixPropertyObserver).
 */
internal class NoFixTask(private val manager: SharedLocationManager) {
    suspend operator fun invoke() {
        delay(GRACE_MS)
        Timber.w("GPS: no fix for %d s, requesting a high-accuracy location", GRACE_MS / 1000)
        manager.startLocationRequest(HIGH_ACCURACY)
    }

    private companion object {
        const val GRACE_MS = 30_000L
        const val HIGH_ACCURACY = 100
    }
}
