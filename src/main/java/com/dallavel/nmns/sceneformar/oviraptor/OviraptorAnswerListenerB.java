/*
 * Handles the end of an answer animation in which the hammer is the correct tool. It shows a
 * message through OviraptorARSceneFragment.showInActivity and posts a scene state to the
 * fragment's view model.
 */
package com.dallavel.nmns.sceneformar.oviraptor;

import callback.AnimationEndCallback;

public final class OviraptorAnswerListenerB implements AnimationEndCallback {

    public final int choice; // 0: wrong tool, 1: glue (wrong), other: hammer (correct)
    public final OviraptorARSceneFragment fragment;

    public OviraptorAnswerListenerB(OviraptorARSceneFragment fragment, int choice) {
        this.choice = choice;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd() {
        // A null viewModel skips only the state post; the message has already been shown by then.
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

                // The glue pick still posts SCENE_1_GLUE_ANI_END, but here it is paired with the
                // wrong_answer message.
                OviraptorARSceneFragment.showInActivity(this.fragment, "wrong_answer");
                SceneViewModel viewModel = this.fragment.viewModel;
                if (viewModel != null) {
                    viewModel.postScene(SceneState.SCENE_1_GLUE_ANI_END);
                    return;
                }

            }
            return;
            // Every choice other than 0 or 1 is treated as the correct hammer pick.
            default: {

                    OviraptorARSceneFragment.showInActivity(this.fragment, "correct_answer");
                    SceneViewModel viewModel = this.fragment.viewModel;
                    if (viewModel != null) {
                        viewModel.postScene(SceneState.SCENE_1_HAMMER_ANI_END);
                        return;
                    }

            }
            return;
        }
    }
}
