/*
 * Wraps a callback as a LiveData Observer whose equality and hash follow the callback. Two
 * wrappers around the same lambda therefore count as the same observer, for example when one is
 * removed.
 */
package com.dallavel.nmns.sceneformar.cloud

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserver(val kind: Int, val callback:(Any?)-> Unit) : Observer<Any?>,FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && callback==other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return callback
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }

    override fun onChanged(t: Any?) {
        callback.invoke(t)
    }
}
