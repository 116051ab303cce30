/*
 * Waits for the combined download progress to reach 100, then sets up hosting once. On the main
 * thread it creates the database, attaches the anchor holder and wires the host and switch
 * buttons, while the calling thread registers the per-frame scene listeners. The hosting flag is
 * the guard, so later values of 100 or more do nothing.
 */
package com.dallavel.nmns.sceneformar.cloud

import android.view.View
import com.google.ar.sceneform.FrameTime
import com.dallavel.nmns.R
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class CloudAnchorProgressObserver(private val fragment: CloudAnchorSettingFragment) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(progress: Int) {
        if (progress >= 100 && !fragment.hosting){
            fragment.hosting = true
            GlobalScope.launch(Dispatchers.Main) {
                // The database that a hosted anchor's id is saved to (as in
                // CloudAnchorHostSetup)
                fragment.database = FirebaseManager()
                // 初始化 AnchorHolder (只做一次)
                fragment.anchorHolder = fragment.attachPageAnchorHolder(R.id.hostScene)

                // The host button shows once the models are in (as the host closure shows it).
                fragment.hostButton.visibility = View.VISIBLE
                // Kinds 0 to 4 match ClickListener's branches: host, leave dialog, then the buby,
                // momo and omni models.
                fragment.hostButton.setOnClickListener(ClickListener(fragment,0))
                fragment.buttonSwitch1.setOnClickListener(ClickListener(fragment,1))
                fragment.buttonSwitch2.setOnClickListener(ClickListener(fragment,2))
                fragment.buttonSwitch3.setOnClickListener(ClickListener(fragment,3))
                fragment.buttonSwitch4.setOnClickListener(ClickListener(fragment,4))
            }

            // 註冊監聽器到 Scene
            val scene = fragment.arFragment.arSceneView.scene
            // These are registered outside the coroutine, so frames can arrive before anchorHolder
            // is assigned on the main thread.
            scene.addOnUpdateListener(SceneUpdateListener(fragment,0))
            fragment.arFragment.arSceneView?.scene?.addOnUpdateListener(fragment.placementUpdateListener)
        }
    }
    companion object Companion {
        /**
         * frameTime is unused; each frame just calls notifyFinishedAnchors on pendingCallbacks.
         */
        fun onSceneUpdate(fragment: CloudAnchorSettingFragment,frameTime: FrameTime?){
            fragment.pendingCallbacks.notifyFinishedAnchors()
        }
    }
}
