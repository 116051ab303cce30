/*
 * Runnable that runs one delayed step chosen by kind. Kind 1 hides the text view and kind 0 syncs
 * the cloud anchor. Kinds 2 to 9 each dispatch an action end for urchin, screw, crab01 or crab02.
 * Some of these also hide that model's helper, loader or dialog.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.view.View

class ShowFinalAction(val fragment: UnderSeaARSceneFragment, val kind: Int): Runnable{
    override fun run() {
        when (kind) {
            1 -> {
                fragment.binding.textView.visibility = View.GONE
            }
            0 -> {
                // Does nothing if cloudRecord is null; otherwise passes a CloudAnchorResolver and
                // the name undersea.
                fragment.cloudRecord?.syncAnchor(CloudAnchorResolver(fragment), "undersea")
            }
            2 -> {
                fragment.sceneViewModel?.dispatchState(Play.urchin, SceneState.Action1_End)
            }
            3 -> {
                fragment.sceneViewModel?.dispatchState(Play.urchin, SceneState.Action2_End)
                fragment.urchinModel?.helper?.hide()
            }
            4 -> {
                fragment.sceneViewModel?.dispatchState(Play.screw, SceneState.Action2_End)
                fragment.seashellModel?.loader?.hide()
            }
            5 -> {
                fragment.sceneViewModel?.dispatchState(Play.crab01, SceneState.Action1_End)
            }
            6 -> {
                fragment.sceneViewModel?.dispatchState(Play.crab01, SceneState.Action2_End)
                fragment.copperCrabModel?.arDialog?.hide()
            }
            7 -> {
                fragment.sceneViewModel?.dispatchState(Play.crab02, SceneState.Action1_End)
            }
            8 -> {
                fragment.sceneViewModel?.dispatchState(Play.crab02, SceneState.Action2_End)
            }
            9 -> {
                fragment.sceneViewModel?.dispatchState(Play.crab02, SceneState.Action3_End)
            }
            else -> {
                // Any kind outside 0 to 9, including negatives, ends crab_02's Action4 and hides
                // the spider crab helper.
                fragment.sceneViewModel?.dispatchState(Play.crab02, SceneState.Action4_End)
                fragment.spiderCrabModel?.helper?.hide()
            }
        }
    }
}
