/*
 * Adapts a lambda into a LiveData Observer that forwards each value to the lambda.
 */
package network.quality

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(private val callback:(Any?) -> Unit):Observer<Any?>,FunctionAdapter{
    override fun onChanged(newValue: Any?){
        callback(newValue)
    }
    override fun getFunctionDelegate(): Function<*> = callback

    override fun equals(other:Any?):Boolean{
        // Any Observer that is also a FunctionAdapter counts as equal when its delegate is the
        // same callback, which matches hashCode.
        return if (!(other is Observer<*> && other is FunctionAdapter)) false else callback == other.getFunctionDelegate()
    }

    override fun hashCode():Int = callback.hashCode()

}
