package com.dallavel.nmns.sceneformar.oviraptor

import kotlinx.coroutines.CoroutineScope

/**
 * Closes the fragment's AR session when the fragment is destroyed.
 */
internal class OviraptorSessionCloser(private val fragment: OviraptorARSceneFragment)
    : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null session means there is nothing to close, so the call is skipped without error.
        fragment.arSession?.close()
    }
}
