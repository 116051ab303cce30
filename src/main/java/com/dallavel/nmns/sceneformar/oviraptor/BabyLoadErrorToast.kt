/*
 * Shows a centered long toast saying the OviraptorMother renderable could not be loaded, using the
 * loader's mContext. As a Runnable it can be posted to the UI thread by code that detects the
 * failure elsewhere.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.view.Gravity
import android.widget.Toast
import com.dallavel.nmns.multi_navi.MarkerFactory

class BabyLoadErrorToast(loader: OviraptorBabyLoader, kind: Int): Runnable {
    val messageKind = kind
    val loader = loader

    override fun run() {
        // Kind 0 and every other kind produce the same toast.
        when(messageKind){
            0 ->{
                MarkerFactory.applyGravity(Toast.makeText(loader.mContext,
                    "Unable to load OviraptorMother renderable",
                    Toast.LENGTH_LONG),
                    "makeText(...)", Gravity.CENTER, 0, 0)
            }
            else ->{
                MarkerFactory.applyGravity(Toast.makeText(loader.mContext,
                    "Unable to load OviraptorMother renderable",
                    Toast.LENGTH_LONG),
                    "makeText(...)", Gravity.CENTER, 0, 0)
            }
        }
    }
}
