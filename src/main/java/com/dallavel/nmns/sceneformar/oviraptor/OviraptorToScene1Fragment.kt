/*
 * Inflates the oviraptor scene layout through view binding, then gets the SceneViewModel scoped to
 * the hosting activity.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class OviraptorToScene1Fragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        return FragmentSceneformarMainOviraptorBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // activity is null when the fragment is detached, and then no view model is requested.
        activity?.let { ownerAct ->
            ViewModelProvider(ownerAct)[SceneViewModel::class.java]
        }
    }
}
