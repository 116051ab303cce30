/*
 * Loads one model from app storage when constructed, then attaches it under an image anchor and
 * can loop its first animation. The load starts in init. place and playAnimation do nothing until
 * renderable is set, so calling place too early leaves anchorNode and node null.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.content.Context
import com.google.ar.core.Anchor
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.Renderable
import com.google.ar.sceneform.ux.ArFragment
import com.dallavel.nmns.multi_navi.MarkerFactory

class CrabLoader(val context: Context, private val position: Vector3) {

    @JvmField var anchorNode: AnchorNode? = null
    internal var renderable: Renderable? = null
    @JvmField var node: Node? = null

    init {

        // renderable is always null during init, so the load always starts; CrabLoaderModelSetter
        // receives the result and load errors go to handler kind 4.
        if (null == renderable) {
            MarkerFactory.loadRenderable(
                context.filesDir.path,
                "/undersea/seaurchin_idle.sfb",
                ModelRenderable.builder(),
                context
            )
                .build()
                .thenAccept(CrabLoaderModelSetter(this))
                .exceptionally(ErrorHandlerFunction(this, 4))
        }
    }

    fun place(imageAnchor: Anchor, arFragment: ArFragment, vector: Vector3) {
        // Returns without building nodes until the loaded model has been set, so callers must call
        // place again later.
        if (null == renderable) return

        anchorNode = AnchorNode(imageAnchor)
        anchorNode!!.parent = arFragment.arSceneView.scene

        // The child node carries the scale vector and the constructor's position. Both are
        // relative to the anchor node, not the world.
        node = Node()
        node!!.localScale = vector
        node!!.localPosition = position
        node!!.parent = anchorNode
        node!!.renderable = renderable
    }

    fun playAnimation() {
        renderable?.let {
            // Throws ClassCastException for any other Renderable type. Only animation index 0 is
            // played, and a model with no animations stays still.
            val model = it as ModelRenderable
            if (model.animationDataCount > 0) {
                val animationData = model.getAnimationData(0)
                val animator = ModelAnimator(animationData, model)
                // repeat forever
                animator.repeatCount = -1
                animator.start()
            }
        }
    }
}
