/*
 * Shows the crab load-failure message as a long toast through MarkerFactory.showWithGravity, using
 * a Context given directly or taken from a controller. Every mode passes the same text and
 * arguments, so mode does not change what is shown.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.content.Context
import android.widget.Toast
import com.dallavel.nmns.multi_navi.MarkerFactory

class ToastErrorRunnable(
    private val context: Context,
    private val mode: Int
) : Runnable {

    /**
     * Both controller constructors read only the controller's context and do not keep the
     * controller itself.
     */
    constructor(controller: CrabController, mode: Int) : this(controller.context, mode)

    constructor(controller: SeashellController, mode: Int) : this(controller.context, mode)

    override fun run() {
        when (mode) {
            0 -> {
                MarkerFactory.showWithGravity(
                    Toast.makeText(context, "Unable to load Crab renderable", Toast.LENGTH_LONG),
                    "makeText(...)", 17, 0, 0
                )
            }
            1 -> {
                MarkerFactory.showWithGravity(
                    Toast.makeText(context, "Unable to load Crab renderable", Toast.LENGTH_LONG),
                    "makeText(...)", 17, 0, 0
                )
            }
            else -> {
                MarkerFactory.showWithGravity(
                    Toast.makeText(context, "Unable to load Crab renderable", Toast.LENGTH_LONG),
                    "makeText(...)", 17, 0, 0
                )
            }
        }
    }
}
