/*
 * Reads anchor data from a Firebase Realtime Database under the nmns_ar node. syncAnchor starts
 * two independent one-shot reads: the given subfolder and the fixed omniguider child. Each result
 * goes to its own reader, and both readers report to the same listener, possibly in either order.
 */
package com.dallavel.nmns.sceneformar.cloud

import com.google.firebase.FirebaseApp
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

class FirebaseManager {
    val rootReference: DatabaseReference

    init {
        // FirebaseApp.getInstance() requires the default app to be initialised before this
        // constructor runs; otherwise it throws.
        rootReference = FirebaseDatabase.getInstance(FirebaseApp.getInstance()).reference.child("nmns_ar")
    }

    fun syncAnchor(listener: CloudAnchorListener, subFolder: String) {
        rootReference.child(subFolder).get()
            .addOnSuccessListener(FunctionSuccessListener(0, FolderAnchorReader(listener)))
            .addOnFailureListener(androidx.media3.extractor.ts.a_2(28))

        rootReference.child("omniguider").get()
            .addOnSuccessListener(FunctionSuccessListener(1, OmniguiderAnchorReader(listener)))
            .addOnFailureListener(androidx.media3.extractor.ts.a_2(29))
    }


}
