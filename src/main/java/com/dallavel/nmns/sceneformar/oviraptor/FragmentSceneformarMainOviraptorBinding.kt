package com.dallavel.nmns.sceneformar.oviraptor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dallavel.nmns.R

/**
 * View binding of fragment_sceneformar_main_oviraptor, the pause between the opening and scene 1:
 * its root alone.
 */
class FragmentSceneformarMainOviraptorBinding(val root: View) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSceneformarMainOviraptorBinding =
            FragmentSceneformarMainOviraptorBinding(inflater.inflate(R.layout.fragment_sceneformar_main_oviraptor, parent, attachToParent))
    }
}
