/*
 * Wraps a lambda as a LiveData Observer that casts each emitted value to T and passes it to the
 * lambda, with equality and hash code both taken from the wrapped function.
 */
package com.dallavel.nmns.drawer.nmns_account.puzzle

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
    private val caseIndex: Int = 0,
    private val onRun: (T) -> Unit
) : Observer<Any?>, FunctionAdapter {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(response: Any?) {
        // The cast to T is unchecked because of erasure, so a value of the wrong type fails only
        // where onRun uses it as T.
        onRun(response as T)
    }

    override fun equals(other: Any?): Boolean {
        // Two wrappers count as equal when they hold the same function object, so observer lookups
        // treat a new wrapper around the same lambda as the existing one.
        if (other is Observer<*> && other is FunctionAdapter) {
            return onRun == other.functionDelegate
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return onRun
    }

    override fun hashCode(): Int {
        return onRun.hashCode()
    }
}
