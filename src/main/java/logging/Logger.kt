package logging

import timber.log.Timber

/** The app's plain log line, written through Timber. */
object Logger {
    @JvmStatic
    fun log(message: String) = Timber.d(message)
}
