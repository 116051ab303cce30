/*
 * Shows a text dialog, built from the ar_message layout, as a Sceneform node under an anchor the
 * caller passes in. The constructor starts an asynchronous ViewRenderable build and hands its
 * completion to FutureErrorHandlers, wrapped in BiFunctionAdapter and DialogRenderableSetter.
 * show() attaches a new Node that uses whatever dialogRenderable holds at that moment, and hide()
 * detaches it again.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.widget.TextView
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ViewRenderable
import com.dallavel.nmns.R
import com.dallavel.nmns.sceneformar.oviraptor.FutureErrorHandlers
import java.util.concurrent.CompletableFuture
import android.content.Context

class ARDialogRenderable(val context: Context) {
    var anchor: Node? = null
    var dialogNode: Node? = null
    /**
     * Stays null unless it is assigned after construction, because init only fills a local of the
     * same name; a show() before then creates a node with no renderable and skips the text update.
     */
    var dialogRenderable: ViewRenderable? = null

    init {
        val dialogRenderable = ViewRenderable.builder()
            .setView(context, R.layout.ar_message)
            .build()

        // allOf over the single build future completes when that future does, and completes
        // exceptionally if it fails.
        val combinedFutures = CompletableFuture.allOf(dialogRenderable)

        FutureErrorHandlers.attachUnderseaResultHandler(
            combinedFutures,
            BiFunctionAdapter(
                DialogRenderableSetter(
                    this,dialogRenderable
                )
            )
        )
    }

    fun show(anchor: Node, position:Vector3, angle:Float, scale: Vector3) {
        this.anchor = anchor

        // Each call makes a fresh node; position, rotation by angle about the y axis, and scale
        // are all local to the anchor.
        dialogNode = Node().apply {
            setParent(this@ARDialogRenderable.anchor)
            renderable = dialogRenderable
            localPosition = position
            localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), angle)
            localScale = scale

            // 텍스트 업데이트
            dialogRenderable?.view?.findViewById<TextView>(R.id.hello_message)?.text =
                context.getString(R.string.hello_message)
        }
    }

    /**
     * The view renderable is kept so a later show() can reuse it. Any
     * exception during removal is swallowed, and the fields may then stay set.
     */
    fun hide() {
        try {
            // The node is detached from the anchor before its renderable is cleared, so it leaves
            // the scene first.
            anchor?.removeChild(dialogNode)
            dialogNode?.renderable = null
            dialogNode = null
        } catch (e: Exception) {
            // 예외 무시
        }
    }
}
