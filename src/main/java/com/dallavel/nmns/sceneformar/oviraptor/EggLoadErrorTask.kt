/*
 * Runnable that shows a centred long toast saying the egg renderable failed to load, using the
 * owning OviraptorEggLoader's context. LoadFailureHandler posts it to the main looper with kind 0
 * or 1, and both kinds show the same message.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.view.Gravity
import android.widget.Toast
import com.dallavel.nmns.multi_navi.MarkerFactory

class EggLoadErrorTask(val owner: OviraptorEggLoader, val kind: Int) : Runnable {
    override fun run() {
        // Any kind other than 0 takes the else branch, so no value of kind is rejected.
        when (kind) {
            0 -> {
                MarkerFactory.showToast(
                    Toast.makeText(
                        owner.mContext,
                        "Unable to load Egg renderable",
                        Toast.LENGTH_LONG
                    ), "makeText(...)", Gravity.CENTER, 0, 0
                )
            }
            else -> {
                MarkerFactory.showToast(
                    Toast.makeText(
                        owner.mContext,
                        "Unable to load Egg renderable",
                        Toast.LENGTH_LONG
                    ), "makeText(...)", Gravity.CENTER, 0, 0
                )
            }
        }
    }
}
