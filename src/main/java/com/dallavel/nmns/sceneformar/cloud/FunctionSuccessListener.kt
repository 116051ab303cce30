/*
 * Adapts a Kotlin function to a Play Services success listener. Every index value leads to the
 * same callback call.
 */
package com.dallavel.nmns.sceneformar.cloud

import com.google.android.gms.tasks.OnSuccessListener

class FunctionSuccessListener<T>(
    val index: Int,
    val callback: (T) -> Unit
) : OnSuccessListener<T> {
    override fun onSuccess(o: T) {
        when (index) {
            0 -> callback(o)
            else -> callback.invoke(o)
        }
    }
}
