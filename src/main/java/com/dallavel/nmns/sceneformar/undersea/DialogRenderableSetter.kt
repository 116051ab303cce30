/*
 * Completion callback that ignores both of its arguments, reads the result directly from the
 * wrapped future and stores it on the ARDialogRenderable.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.util.Log
import com.google.ar.sceneform.rendering.ViewRenderable
import java.util.concurrent.CompletableFuture

internal class DialogRenderableSetter(
    private val owner: ARDialogRenderable,
    private val future: CompletableFuture<ViewRenderable>
) : (Any?, Throwable?) -> Unit {

    override fun invoke(ignored: Any?, throwable: Throwable?) {
        try {
            owner.dialogRenderable = future.get() // DialogRenderable 설정
            Unit
        } catch (ex: Exception) {
            Log.e("ARDialogRenderable", ex.message.toString())
        }
    }
}
