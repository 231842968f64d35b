/*
 * Lets a Kotlin () -> Boolean act as the splash screen's keep-on-screen condition, and runs the
 * function again on each query.
 */
package login

import kotlin.jvm.internal.FunctionAdapter

class FunctionWrapper(val callback: () -> Boolean) : androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition, FunctionAdapter {
    override fun shouldKeepOnScreen() = callback()
    override fun getFunctionDelegate(): Function<*> = callback
    /**
     * Two wrappers are equal when they hold equal functions, which matches the hashCode below.
     */
    override fun equals(other: Any?) =
        other is androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition && other is FunctionAdapter && callback == other.getFunctionDelegate()
    override fun hashCode() = callback.hashCode()
}
