/*
 * Shows a long toast with a fixed crab load failure message in the controller's context, passing
 * it to MarkerFactory.centerToast with fixed extra arguments.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.widget.Toast
import com.dallavel.nmns.multi_navi.MarkerFactory

class ToastRunnable(val owner: CrabController, val kind: Int): Runnable {
    override fun run() {
        MarkerFactory.centerToast(
            Toast.makeText(
                owner.context,
                "Unable to load Crab renderable",
                Toast.LENGTH_LONG
            ),
            "makeText(...)", 17, 0, 0
        )

    }

}
