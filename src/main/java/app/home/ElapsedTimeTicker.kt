package app.home

import com.caltelin.driver.ui.home.OnlineTicker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Ticks the online elapsed-time display every second while the scope is active.
 */
internal class ElapsedTimeTicker(private val ticker: OnlineTicker) {
    suspend operator fun invoke(scope: CoroutineScope, startTime: V8.e_2) {
        // Cancellation is seen here or inside the delay, so at most one more tick is emitted.
        while (scope.isActive) {
            ticker.elapsedText.emit(
                V8.d_2.a(startTime, V8.e_2.p()).let { dur ->
                    val d = if (dur.u < 0) dur.c() else dur
                    val s = d.u
                    "%02d:%02d:%02d".format(s / 3600, d.g() % 60, (s % 60).toInt())
                }
            )
            delay(1_000)
        }
    }
}
