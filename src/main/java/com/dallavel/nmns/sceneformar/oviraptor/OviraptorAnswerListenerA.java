/*
 * Reacts to the end of an answer animation in the oviraptor scene. Depending on choice, it shows a
 * correct or wrong message through OviraptorARSceneFragment.showInActivity, then posts the
 * matching scene state to the fragment's view model. Only choice 1, the glue, counts as correct
 * here.
 */
package com.dallavel.nmns.sceneformar.oviraptor;

import callback.AnimationEndCallback;

public final class OviraptorAnswerListenerA implements AnimationEndCallback {

    public final int choice; // 0: wrong tool, 1: glue (correct), other: jackhammer (wrong)
    public final OviraptorARSceneFragment fragment;

    public OviraptorAnswerListenerA(OviraptorARSceneFragment fragment, int choice) {
        this.choice = choice;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd() {
        // Each branch shows its message first. If the fragment's viewModel is still null, the
        // state is not posted and the method just returns.
        switch (this.choice) {
            case 0: {

                OviraptorARSceneFragment.showInActivity(this.fragment, "wrong_answer");
                SceneViewModel viewModel = this.fragment.viewModel;
                if (viewModel != null) {
                    viewModel.postScene(SceneState.SCENE_2_WRONG_TOOL_ANI_END);
                    return;
                }

            }
            return;
            case 1: {

                OviraptorARSceneFragment.showInActivity(this.fragment, "correct_answer");
                SceneViewModel viewModel = this.fragment.viewModel;
                if (viewModel != null) {
                    viewModel.postScene(SceneState.SCENE_1_GLUE_ANI_END);
                    return;
                }

            }
            return;
            // Any value other than 0 or 1, such as 2 or -1, lands here as the jackhammer case.
            default: {

                OviraptorARSceneFragment.showInActivity(this.fragment, "wrong_answer");
                SceneViewModel viewModel = this.fragment.viewModel;
                if (viewModel != null) {
                    viewModel.postScene(SceneState.SCENE_1_JACKHAMMER_ANI_END);
                    return;
                }

            }
            return;
        }
    }
}
