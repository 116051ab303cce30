/*
 * Animator listener that acts only when its animation starts. It then pauses one of the owner
 * node's animators and clears that animator's listeners: jackHammerAnimator for kind 0,
 * hammerAnimator for kind 1, glueAnimator otherwise.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.animation.Animator

class RenderableAnimListener (
    val owner: OviraptorSkeletonNode,
    val kind: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> {
                // Safe calls make this a no-op while the animator is null. If this listener is
                // registered on the same animator, removeAllListeners drops it too.
                owner.jackHammerAnimator?.pause()
                owner.jackHammerAnimator?.removeAllListeners()
            }
            1 -> {
                owner.hammerAnimator?.pause()
                owner.hammerAnimator?.removeAllListeners()
            }
            else -> {
                owner.glueAnimator?.pause()
                owner.glueAnimator?.removeAllListeners()
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) { /* ignore */
    }

    override fun onAnimationCancel(animation: Animator) { /* ignore */
    }

    override fun onAnimationRepeat(animation: Animator) { /* ignore */
    }
}
