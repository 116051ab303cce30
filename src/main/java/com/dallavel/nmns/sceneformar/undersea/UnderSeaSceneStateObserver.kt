/*
 * Updates labels and overlays by scene state. GameStart attaches the four label nodes to the
 * anchor, if an anchor exists, and shows the intro text. Any of the four End states shows the
 * intro text again. FINAL returns the spider crab to its idle renderable. Null and other states
 * are ignored.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.view.View
import android.widget.TextView

class UnderSeaSceneStateObserver(private val fragment: UnderSeaARSceneFragment) : (SceneState?) -> Unit {
    override fun invoke(state: SceneState?) {
        state?.let {
            when (it) {
                SceneState.GameStart -> {
                    fragment.anchorNode?.let { anchor ->
                        fragment.labelNodeOne?.attach(anchor)
                        fragment.labelNodeTwo?.attach(anchor)
                        fragment.labelNodeThree?.attach(anchor)
                        fragment.labelNodeFour?.attach(anchor)
                    }
                    (fragment.binding!!.introText as TextView).visibility = View.VISIBLE
                }
                SceneState.UrchinEnd, SceneState.ScrewEnd, SceneState.Crab01End, SceneState.Crab02End -> {
                    (fragment.binding!!.introText as TextView).visibility = View.VISIBLE
                }
                SceneState.FINAL -> {
                    fragment.spiderCrabModel?.let { model ->
                        model.crabNode?.renderable = model.idleRenderable
                    }
                }
                else -> {}
            }
        }
    }
}
