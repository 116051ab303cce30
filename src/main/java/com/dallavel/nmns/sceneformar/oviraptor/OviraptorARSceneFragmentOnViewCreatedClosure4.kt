package com.dallavel.nmns.sceneformar.oviraptor

/**
 * The AR scene's side of a scene state: scene 1's tool answers play their tool on the skeleton,
 * and the answer callbacks post the matching *_ANI_END state when the tool is done (right answers
 * through OviraptorAnswerListenerA 1, OviraptorAnswerCallback 2 and OviraptorAnswerListenerB 2;
 * wrong ones through B 1, A 2 and the callback's default); scene 3's animation walks the baby out
 * (OviraptorAnswerCallback 1). The screens of each state are the activity's (its own observer).
 */
internal class OviraptorARSceneFragmentOnViewCreatedClosure4(private val fragment: OviraptorARSceneFragment)
    : (SceneState?) -> Unit {
    override fun invoke(state: SceneState?) {
        val skeleton = fragment.mainPlant
        when (state) {
            SceneState.SCENE_1_GLUE_ANI_RIGHT -> skeleton?.glueAnimation(OviraptorAnswerListenerA(fragment, 1), true)
            SceneState.SCENE_1_GLUE_ANI_WRONG -> skeleton?.glueAnimation(OviraptorAnswerListenerB(fragment, 1), true)
            SceneState.SCENE_1_JACKHAMMER_ANI_RIGHT -> skeleton?.jackHammerAnimation(OviraptorAnswerCallback(fragment, 2), true)
            SceneState.SCENE_1_JACKHAMMER_ANI_WRONG -> skeleton?.jackHammerAnimation(OviraptorAnswerListenerA(fragment, 2), true)
            SceneState.SCENE_1_HAMMER_ANI_RIGHT -> skeleton?.hammerAnimation(OviraptorAnswerListenerB(fragment, 2), true)
            SceneState.SCENE_1_HAMMER_ANI_WRONG -> skeleton?.hammerAnimation(OviraptorAnswerCallback(fragment, 3), true)
            SceneState.SCENE_3_ANI -> OviraptorAnswerCallback(fragment, 1).onAnimationEnd()
            else -> {}
        }
    }
}
