/*
 * Suspend action that closes the fragment's AR session, if one exists.
 */
package com.dallavel.nmns.sceneformar.undersea

import kotlinx.coroutines.CoroutineScope

class UnderSeaSessionCloser(private val fragment: UnderSeaARSceneFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.arSession?.close()
    }
}
