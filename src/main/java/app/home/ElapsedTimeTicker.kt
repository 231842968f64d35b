/*
 * Emits an HH:MM:SS text of the time since startTime into the ticker's elapsedText flow once a
 * second, until the given scope is cancelled.
 */
package app.home

import com.caltelin.driver.ui.home.OnlineTicker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.time.Duration
import java.time.Instant

/**
 * Ticks the online elapsed-time display every second while the scope is active.
 */
internal class ElapsedTimeTicker(private val ticker: OnlineTicker) {
    suspend operator fun invoke(scope: CoroutineScope, startTime: Instant) {
        while (scope.isActive) {
            ticker.elapsedText.emit(
                Duration.between(startTime, Instant.now()).let { dur ->
                    val d = if (dur.seconds < 0) dur.negated() else dur
                    val s = d.seconds
                    "%02d:%02d:%02d".format(s / 3600, d.toMinutes() % 60, (s % 60).toInt())
                }
            )
            delay(1_000)
        }
    }
}
