/*
 * Static wrappers that map each log level to the matching Timber call; Java callers can use them
 * without the object instance.
 */
package logging

import timber.log.Timber

/** Leveled logging through Timber. */
object ActivityViews {
    @JvmStatic fun debug(message: String) = Timber.d(message)
    @JvmStatic fun verbose(message: String) = Timber.v(message)
    @JvmStatic fun info(message: String) = Timber.i(message)
    @JvmStatic fun warn(message: String) = Timber.w(message)
    @JvmStatic fun error(message: String) = Timber.e(message)
}
