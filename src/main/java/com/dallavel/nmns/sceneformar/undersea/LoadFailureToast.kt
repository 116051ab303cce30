/*
 * Runnable that tells the user a model failed to load. run() picks a branch by source: 0, 1 or any
 * other value. Each branch shows the same long toast, using the context of the given UrchinNode.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.view.Gravity
import android.widget.Toast

class LoadFailureToast(private val parent: UrchinNode, private val source: Int) : Runnable{
    override fun run() {
        when(source){
            0->{
                Toast.makeText(
                    parent.context,
                    "Unable to load Crab renderable",
                    Toast.LENGTH_LONG).apply {
                    // Gravity.CENTER with zero x and y offsets places the toast in the middle of
                    // the screen.
                    setGravity(Gravity.CENTER, 0, 0)
                }.show()
            }
            1->{
                Toast.makeText(
                    parent.context,
                    "Unable to load Crab renderable",
                    Toast.LENGTH_LONG).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                }.show()
            }
            else->{
                Toast.makeText(
                    parent.context,
                    "Unable to load Crab renderable",
                    Toast.LENGTH_LONG).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                }.show()
            }
        }

    }



}
