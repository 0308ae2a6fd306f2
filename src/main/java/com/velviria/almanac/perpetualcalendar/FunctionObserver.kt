/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the wrapped function. Two
 * wrappers of the same function therefore count as one observer.
 */
package com.velviria.almanac.perpetualcalendar

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?)->Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*>){
            if (other is FunctionAdapter){
                // Matches any Observer that is also a FunctionAdapter by comparing the delegates,
                // not the wrappers.
                return this.getFunctionDelegate() == other.getFunctionDelegate()
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t: Any?) {
        function(t)
    }
}
