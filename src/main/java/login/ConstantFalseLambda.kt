/*
 * A zero-argument function object that returns false for every kind, with two shared instances
 * built for kinds 0 and 1.
 */
package login

import kotlin.jvm.internal.Lambda

class ConstantFalseLambda(arity: Int, val kind: Int) : Lambda<Boolean>(arity), () -> Boolean {
    companion object {
        val alwaysFalse = ConstantFalseLambda(0, 0)
        val alwaysFalseAlt = ConstantFalseLambda(0, 1)
    }

    override fun invoke(): Boolean = when (kind) {
        0 -> false
        else -> false
    }
}
