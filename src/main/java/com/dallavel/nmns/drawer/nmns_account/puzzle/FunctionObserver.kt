package com.dallavel.nmns.drawer.nmns_account.puzzle

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

import callback.ListCallback

/**
 * Wraps a callback so it can serve as a LiveData observer; caseIndex is stored but never read
 * here.
 */
class FunctionObserver(
    private val caseIndex: Int,
    private val handler: ListCallback
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(response: Any?) {
        handler(response)
    }

    /**
     * Observers that wrap the same handler compare equal, so removing one by an equal wrapper
     * matches; hashCode follows the handler to keep that contract.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return handler == other.functionDelegate
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return handler
    }

    override fun hashCode(): Int {
        return handler.hashCode()
    }
}
