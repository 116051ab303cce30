/*
 * Suspend action that gives the fragment a fresh FirebaseManager as its cloud record, then resets
 * the scene.
 */
package com.dallavel.nmns.sceneformar.undersea

import com.dallavel.nmns.sceneformar.cloud.FirebaseManager
import kotlinx.coroutines.CoroutineScope

class UnderSeaSceneReset(private val fragment: UnderSeaARSceneFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.cloudRecord = FirebaseManager()
        fragment.resetScene()
    }
}
