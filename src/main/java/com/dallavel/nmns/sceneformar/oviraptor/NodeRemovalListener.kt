/*
 * Listens for an animation's end, reports it through the callback and then removes the loader's
 * hatched node from the eggshell node, if there is one; start, cancel and repeat events are
 * ignored.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import callback.AnimationEndCallback

internal class NodeRemovalListener(
    private val finishAction: AnimationEndCallback,
    private val attachment: OviraptorEggLoader
) : AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        finishAction.onAnimationEnd()
        attachment.eggshellNode?.removeChild(attachment.hatchedNode)
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
