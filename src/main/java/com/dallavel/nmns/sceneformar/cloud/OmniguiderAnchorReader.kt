/*
 * Turns a database snapshot into a CloudAnchor and hands it to a CloudAnchorListener.
 */
package com.dallavel.nmns.sceneformar.cloud

import com.google.firebase.database.DataSnapshot
import kotlin.jvm.internal.Lambda

/**
 * Usable anywhere a (DataSnapshot?) -> Unit callback is taken; the listener is fixed at
 * construction.
 */
internal class OmniguiderAnchorReader(private val listener: CloudAnchorListener) : Lambda<Unit>(1), (DataSnapshot?) -> Unit {
    override fun invoke(snapshot: DataSnapshot?) {
        // The try also wraps onAnchorResolved, so an exception thrown by the listener is swallowed
        // along with any mapping failure.
        try {
            // Null or unmappable data is dropped without calling the listener.
            val cloudAnchorModel = snapshot?.getValue(CloudAnchor::class.java)
            if (cloudAnchorModel != null) {
                listener.onAnchorResolved(cloudAnchorModel)
            }
        } catch (e: Exception) {
            // Ignore
        }
    }
}
