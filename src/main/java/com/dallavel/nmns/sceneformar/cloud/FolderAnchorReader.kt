/*
 * Maps a database snapshot to a CloudAnchor and passes it to the listener. Null snapshots, absent
 * values and exceptions from the conversion or the listener are silently dropped.
 */
package com.dallavel.nmns.sceneformar.cloud

import com.google.firebase.database.DataSnapshot
import kotlin.jvm.internal.Lambda

internal class FolderAnchorReader(private val listener: CloudAnchorListener) : Lambda<Unit>(1), (DataSnapshot?) -> Unit {
    override fun invoke(snapshot: DataSnapshot?) {
        try {
            val cloudAnchor = snapshot?.getValue(CloudAnchor::class.java)
            if (cloudAnchor != null) {
                listener.onAnchorResolved(cloudAnchor)
            }
        } catch (e: Exception) {
            // Ignore
        }
    }
}
