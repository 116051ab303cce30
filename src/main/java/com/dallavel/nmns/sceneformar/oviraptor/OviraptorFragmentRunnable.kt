/*
 * Runs one of four fragment actions picked by type: 0 re-feeds the current scene value to the
 * scene observer, 1 hides the hint, 2 syncs the "oviraptor" cloud anchor, and any other value
 * posts SCENE_3_ANI_END.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.view.View

class OviraptorFragmentRunnable(val fragment: OviraptorARSceneFragment, val type: Int) :
    Runnable {
    override fun run() {
        when (type) {
            0 -> OviraptorSceneNodesObserver(fragment).invoke(fragment.viewModel?.sceneLiveData?.value)
            // Skipped once the fragment's view is gone: onDestroyView releases the binding.
            1 -> if (fragment.view != null) fragment.binding.hintText.visibility = View.GONE
            2 -> fragment.cloudAnchorState?.syncAnchor(ResolveCloudAnchorListener(fragment), "oviraptor")
            else -> fragment.viewModel?.postScene(SceneState.SCENE_3_ANI_END)
        }
    }
}
