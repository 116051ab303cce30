/*
 * Shows a long, screen-centered toast through the owner's mContext naming the renderable that
 * failed to load: kind 0 names the egg, and any other kind names the incubate renderable. Toast
 * needs a thread with a looper, and ErrorToastFunction posts this to the main looper.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.view.Gravity
import android.widget.Toast

class ToastRunnable
internal constructor(
    private val owner: OviraptorMotherLoader,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val toast = Toast.makeText(
                    this.owner.mContext, "Unable to load eggRenderable", Toast.LENGTH_LONG
                )
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
            else -> {
                val toast = Toast.makeText(
                    this.owner.mContext, "Unable to load incubateRenderable", Toast.LENGTH_LONG
                )
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        }
    }
}
