package datetime

import java.time.Instant

/** The current instant, for timestamps sent to the backend. */
object TimestampProvider {
    fun now(): Instant = Instant.now()
}
