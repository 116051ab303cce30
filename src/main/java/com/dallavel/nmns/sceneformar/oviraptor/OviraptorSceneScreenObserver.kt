/*
 * Maps each SceneState emitted during the Oviraptor AR tour onto fragment changes in the activity.
 * The opening state shows the opening fragment, and each later step pops the top back-stack entry
 * and shows that step's fragment. END closes the activity, and RESTART clears the stack and brings
 * the loading visuals back. The observer works on the activity's fragment manager, sound, binding
 * and view model, which the other Oviraptor observers also use, so the order in which states
 * arrive decides what is on screen.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.view.View

internal class OviraptorSceneScreenObserver(
    private val activity: OviraptorARActivity
) : (SceneState?) -> Unit {
    override fun invoke(value: SceneState?) {
        // Null is ignored, so the null that RESTART writes back into sceneLiveData passes through
        // here without effect.
        value?.let {
            when (it) {
                // Opening does not pop, because it is the first step. It hides the loading icon,
                // animation and title, which RESTART later makes visible again.
                SceneState.Opening -> {
                    activity.getBinding().icon.visibility = View.GONE
                    activity.getBinding().animation.visibility = View.GONE
                    activity.getBinding().titleText.visibility = View.GONE
                    activity.showFragment(
                        OviraptorOpeningFragment::class.java,
                        null
                    )
                }
                SceneState.TO_SCENE_1 -> {
                    activity.supportFragmentManager.popBackStack()
                    activity.showFragment(
                        OviraptorToScene1Fragment::class.java,
                        null
                    )
                }
                SceneState.SCENE_1 -> {
                    activity.supportFragmentManager.popBackStack()
                    activity.showFragment(
                        OviraptorScene1Fragment::class.java,
                        null
                    )
                }
                SceneState.TO_SCENE_2 -> {
                    activity.supportFragmentManager.popBackStack()
                    activity.showFragment(
                        OviraptorToScene2Fragment::class.java,
                        null
                    )
                }
                SceneState.SCENE_2 -> {
                    activity.supportFragmentManager.popBackStack()
                    activity.showFragment(
                        OviraptorScene2Fragment::class.java,
                        null
                    )
                }
                SceneState.TO_SCENE_3 -> {
                    activity.supportFragmentManager.popBackStack()
                    activity.showFragment(
                        OviraptorToScene3Fragment::class.java,
                        null
                    )
                }
                SceneState.SCENE_3 -> {
                    activity.supportFragmentManager.popBackStack()
                    activity.showFragment(
                        OviraptorScene3Fragment::class.java,
                        null
                    )
                }
                // Unlike the other TO_SCENE states, TO_SCENE_4 only pops and shows no transition
                // fragment.
                SceneState.TO_SCENE_4 -> {
                    activity.supportFragmentManager.popBackStack()
                }
                SceneState.SCENE_4 -> {
                    activity.supportFragmentManager.popBackStack()
                    activity.showFragment(
                        OviraptorScene4Fragment::class.java,
                        null
                    )
                }
                // Sound is stopped first so that playback does not outlast the activity. Back
                // navigation and finish run after it.
                SceneState.END -> {
                    activity.stopSound()
                    activity.supportFragmentManager.popBackStack()
                    activity.onBackPressed()
                    activity.finish()
                }
                SceneState.RESTART -> {
                    // The range end is read once, so with three entries, three pops are requested
                    // even though popBackStack runs asynchronously.
                    for (i in 0 until activity.supportFragmentManager.backStackEntryCount) {
                        activity.supportFragmentManager.popBackStack()
                    }
                    activity.viewModel.sceneLiveData.value = null
                    // The tag is the Class.toString() form, that is "class " followed by the
                    // qualified name. The non-null cast throws if no fragment carries that tag.
                    val sceneFragment = activity.supportFragmentManager.findFragmentByTag(
                        OviraptorARSceneFragment::class.java.toString()
                    ) as OviraptorARSceneFragment
                    sceneFragment.resetScene()
                    activity.getBinding().icon.visibility = View.VISIBLE
                    activity.getBinding().icon.alpha = 0.65f
                    activity.getBinding().titleText.visibility = View.VISIBLE
                    activity.getBinding().animation.visibility = View.VISIBLE
                    activity.stopSound()
                    activity.markReady()
                }
                else -> {}
            }
        }
    }
}
