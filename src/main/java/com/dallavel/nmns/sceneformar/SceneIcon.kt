/*
 * Builds a ViewRenderable from scene_icon_layout asynchronously at construction and, through
 * attach, shows it on a new IconMarkerNode under a given parent. init passes the future to w8.m,
 * wrapped in CompletionForwarder with IconViewRenderableCallback, which stores the renderable.
 * attach reads viewRenderable when called, so if the build has not finished, the node gets no
 * renderable and no image or label is set. detach removes the icon node from its parent and clears
 * both references.
 */
package com.dallavel.nmns.sceneformar

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ViewRenderable
import com.google.common.collect.w8
import com.dallavel.nmns.R
import java.util.concurrent.CompletableFuture
import nodes.IconMarkerNode

class SceneIcon(context: Context, icon: Int, alpha: Float, position: Vector3, title: String?) {
    var viewRenderable: ViewRenderable? = null

    // Parent node and the node that carries the icon
    var node: Node? = null
    var iconNode: IconMarkerNode? = null

    val position: Vector3

    val label: String?

    val imageRes: Int

    val alpha: Float


    fun attach(parentNode: Node) {
        node = parentNode
        // Each call creates a new node and tracks only that one, so call detach before attaching
        // again.
        iconNode = IconMarkerNode()
        iconNode!!.setParent(node)
        iconNode?.renderable = viewRenderable
        iconNode?.localPosition = position
        iconNode?.localScale = Vector3(0.6f, 0.6f, 0.6f)

        // Set ImageView
        val view = viewRenderable?.view
        val icon = view?.findViewById<ImageView>(R.id.icon)
        icon?.setImageResource(imageRes)
        icon?.alpha = alpha


        // Set Label (if one exists for icon)
        var textView: TextView? = null

        // A null or blank title skips the lookup, so the text view is neither shown nor given
        // text.
        if (label != null && !label.isBlank()) {
            textView = viewRenderable?.view?.findViewById(R.id.text)
        }
        textView?.setVisibility(View.VISIBLE)

        textView?.setText(label)
    }

    init {
        this.position = position

        this.label = title

        this.imageRes = icon

        this.alpha = alpha


        // Build the ViewRenderable with the marker image
        val viewRenderableFuture: CompletableFuture<ViewRenderable> =
            ViewRenderable.builder().setView(context, R.layout.scene_icon_layout).build()

        // When the future completes, keep the renderable.
        val combinedFuture = CompletableFuture.allOf(viewRenderableFuture)
        // allOf over one future completes when that future does but yields Void, so the callback
        // reads the renderable from the original future.
        w8.m(
            combinedFuture,
            CompletionForwarder(IconViewRenderableCallback(this, viewRenderableFuture), 2)
        )
    }

    fun detach() {
        if (node != null) {
            node!!.removeChild(iconNode)
        }
        // Nothing rebuilds the renderable, so an attach after detach places a node with no
        // renderable or image.
        viewRenderable = null
        iconNode = null
    }
}
