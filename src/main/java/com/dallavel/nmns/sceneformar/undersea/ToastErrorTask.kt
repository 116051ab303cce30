/*
 * Shows a long toast saying the crab renderable could not be loaded, using owner's context. Every
 * variant builds the same toast and passes it to MarkerFactory.showToastWithGravity with the same
 * extra arguments, so the variant makes no difference to what is shown.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.widget.Toast
import com.dallavel.nmns.multi_navi.MarkerFactory

class ToastErrorTask(
    val owner: UnderSeaCrab,
    val variant: Int
) : Runnable {
    override fun run() {
        when (variant) {
            // Must run on a thread that has a Looper, such as the main thread, because
            // Toast.makeText needs one.
            0 -> MarkerFactory.showToastWithGravity(Toast.makeText(owner.context, "Unable to load Crab renderable", Toast.LENGTH_LONG), "makeText(...)", 17, 0, 0)
            1 -> MarkerFactory.showToastWithGravity(Toast.makeText(owner.context, "Unable to load Crab renderable", Toast.LENGTH_LONG), "makeText(...)", 17, 0, 0)
            2 -> MarkerFactory.showToastWithGravity(Toast.makeText(owner.context, "Unable to load Crab renderable", Toast.LENGTH_LONG), "makeText(...)", 17, 0, 0)
            3 -> MarkerFactory.showToastWithGravity(Toast.makeText(owner.context, "Unable to load Crab renderable", Toast.LENGTH_LONG), "makeText(...)", 17, 0, 0)
            4 -> MarkerFactory.showToastWithGravity(Toast.makeText(owner.context, "Unable to load Crab renderable", Toast.LENGTH_LONG), "makeText(...)", 17, 0, 0)
            else -> MarkerFactory.showToastWithGravity(Toast.makeText(owner.context, "Unable to load Crab renderable", Toast.LENGTH_LONG), "makeText(...)", 17, 0, 0)
        }
    }
}
