package com.dallavel.nmns.sceneformar.oviraptor

import android.view.View

/**
 * Type picks the action run on the posting thread: 0 finishes view setup, 1 hides the hint, 2
 * syncs cloud anchors, and anything else posts the end of the scene-3 animation.
 */
class OviraptorFragmentRunnable(val fragment: OviraptorARSceneFragment, val type: Int) :
    Runnable {
    override fun run() {
        when (type) {
            0 -> `OviraptorARSceneFragment$onViewCreated$4`.execute(fragment)
            // Throws if the fragment binding has already been released, for example after
            // onDestroyView.
            1 -> fragment.binding!!.hintText.visibility = View.GONE
            2 -> fragment.cloudAnchorState?.syncAnchor(ResolveCloudAnchorListener(fragment), "oviraptor")
            else -> fragment.sceneViewModel?.postScene(SceneState.SCENE_3_ANI_END)
        }
    }
}
