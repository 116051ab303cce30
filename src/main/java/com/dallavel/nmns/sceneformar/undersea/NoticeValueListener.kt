/*
 * Stops the crab's eating animation and then reports the end through the callback. Variant 0 also
 * restarts the idle animation first, so the crab is already idling when the callback runs.
 */
package com.dallavel.nmns.sceneformar.undersea

import callback.AnimationEndCallback

class NoticeValueListener(
    val owner: UnderSeaCrab,
    val callback: AnimationEndCallback,
    val variant: Int
) : Runnable {

    override fun run() {
        when (variant) {
            // ends with playIdleAnimation()
            0 -> {
                // Pausing only when started or running leaves a null or never-started animator
                // untouched.
                owner.eatingAnimator?.let {
                    if (it.isStarted || it.isRunning) it.pause()
                }
                owner.playIdleAnimation()
                callback.onAnimationEnd()
            }
            // ends without idle animation call
            else -> {
                owner.eatingAnimator?.let {
                    if (it.isStarted || it.isRunning) it.pause()
                }
                callback.onAnimationEnd()
            }
        }
    }
}
