package login

import kotlin.jvm.internal.FunctionAdapter

/**
 * Equality and hash both follow the wrapped callback, so two wrappers of one callback are equal.
 */
class FunctionWrapper(val callback: () -> Boolean) : z0.b_2, FunctionAdapter {
    override fun a() = callback()
    override fun getFunctionDelegate(): Function<*> = callback
    override fun equals(other: Any?) =
        other is z0.b_2 && other is FunctionAdapter && callback == other.getFunctionDelegate()
    override fun hashCode() = callback.hashCode()
}
