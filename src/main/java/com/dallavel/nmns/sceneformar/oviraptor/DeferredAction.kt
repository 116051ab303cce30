/*
 * Runnable that carries out one UI follow-up chosen by kind. Kinds 0, 2 and 3 show a centred long
 * toast about a renderable that failed to load, using the target's context. Kind 1 swaps an
 * OviraptorARSceneFragment into the activity, and any other kind posts SCENE_3_ANI to a fragment's
 * view model. ErrorHandlerFunction posts kinds 0, 2 and 3 through a main-looper Handler, so these
 * calls run on the main thread.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import com.dallavel.nmns.R
import com.dallavel.nmns.multi_navi.MarkerFactory

/**
 * kind selects both the cast of target and the action. target must match the kind: 0
 * MomoAnchorNode, 1 OviraptorARActivity, 2 OviraptorEnvLoader, 3 OviraptorMotherAt4Loader, any other value
 * OviraptorScene3Fragment.
 */
class DeferredAction(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // A target whose type does not match its kind throws ClassCastException here. The
                // same holds for each branch below.
                val model = target as MomoAnchorNode
                MarkerFactory.showToast(
                    Toast.makeText(
                        model.mContext,
                        "Unable to load Momo renderable",
                        Toast.LENGTH_LONG
                    ), "makeText(...)", Gravity.CENTER, 0, 0
                )
            }
            1 -> {
                val activity = target as OviraptorARActivity
                // The class's string form is used as the transaction tag, so any later lookup by
                // tag must build the same string.
                val tag = OviraptorARSceneFragment::class.java.toString()
                // replace removes whatever fragment occupies sceneform_fragment, and no back-stack
                // entry is added. commitAllowingStateLoss still commits after the activity has
                // saved its state, but then this change can be lost when that state is restored.
                activity.supportFragmentManager.beginTransaction().replace(
                    R.id.sceneform_fragment,
                    OviraptorARSceneFragment::class.java,
                    Bundle(),
                    tag
                ).disallowAddToBackStack().commitAllowingStateLoss()
            }
            2 -> {
                val envLoader = target as OviraptorEnvLoader
                MarkerFactory.showToast(
                    Toast.makeText(
                        envLoader.mContext,
                        "Unable to load Environment renderable",
                        Toast.LENGTH_LONG
                    ), "makeText(...)", Gravity.CENTER, 0, 0
                )
            }
            3 -> {
                val mother = target as OviraptorMotherAt4Loader
                MarkerFactory.showToast(
                    Toast.makeText(
                        mother.mContext,
                        "Unable to load idleRenderable",
                        Toast.LENGTH_LONG
                    ), "makeText(...)", Gravity.CENTER, 0, 0
                )
            }
            else -> {
                val fragment = target as OviraptorScene3Fragment
                val viewModel = fragment.viewModel
                // If the fragment has no view model, nothing is posted and the run ends quietly.
                viewModel?.let { vm ->
                    vm.postScene(SceneState.SCENE_3_ANI)
                }
            }
        }
    }
}
