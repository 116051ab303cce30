/*
 * Runs one of four follow-ups when an answer animation ends, chosen by the action number given at
 * construction. Actions 0 and 2 and any other value show a correct or wrong answer through
 * OviraptorARSceneFragment.showInActivity and post an end state to the fragment's view model.
 * Action 1 instead reveals the baby jog model, slides it forward and schedules an
 * OviraptorFragmentRunnable. A null view model or baby loader skips only its own step, never the
 * rest of that branch.
 */
package com.dallavel.nmns.sceneformar.oviraptor;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;
import callback.AnimationEndCallback;

/** Animation end callback that advances the scene after an answer. */
public final class OviraptorAnswerCallback implements AnimationEndCallback {

    /**
     * 0 posts SCENE_2_ANI_END, 1 runs the baby sequence, 2 posts SCENE_1_JACKHAMMER_ANI_END, and
     * any other value counts as the wrong answer.
     */
    public final int action;
    public final OviraptorARSceneFragment fragment;

    public OviraptorAnswerCallback(OviraptorARSceneFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd() {
        int n = this.action;
        switch (n) {
            case 0: {
                OviraptorARSceneFragment fragment = this.fragment;
                OviraptorARSceneFragment.showInActivity(fragment, "correct_answer");
                SceneViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    viewModel.postScene(SceneState.SCENE_2_ANI_END);
                }
                return;
            }
            case 1: {
                OviraptorARSceneFragment fragment = this.fragment;
                OviraptorBabyLoader babyLoader = fragment.babyModel;
                if (babyLoader != null) {
                    Node node = babyLoader.jogNode;
                    if (node != null) {
                        // The baby placed at scene 3 shows as the hatch ends.
                        node.setRenderable(babyLoader.jogRenderable);
                        float s = 2.0F;
                        node.setLocalScale(new Vector3(s, s, s));
                    }

                    // Slides the baby 0.5 along z over 3000 ms, starting from the loader's stored
                    // position; with mPosition.z = -1.5 the values run from -1.5 to -1.0 and are
                    // applied by AnimationUpdateListener.
                    float startZ = babyLoader.mPosition.z;
                    ValueAnimator valueAnimator =
                            ValueAnimator.ofFloat(startZ, startZ + 0.5F);
                    valueAnimator.setDuration(3000L);
                    AnimationUpdateListener listener = new AnimationUpdateListener(babyLoader, 0);
                    valueAnimator.addUpdateListener(listener);
                    valueAnimator.start();
                }

                // This is posted on the main looper even when babyLoader is null. The 4000 ms
                // delay lets it run about one second after the 3000 ms slide ends.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                OviraptorFragmentRunnable runnable = new OviraptorFragmentRunnable(fragment, 3);
                long delayMillis = 4000L;
                mainHandler.postDelayed(runnable, delayMillis);
                return;
            }
            case 2: {
                OviraptorARSceneFragment fragment = this.fragment;
                OviraptorARSceneFragment.showInActivity(fragment, "correct_answer");
                SceneViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    viewModel.postScene(SceneState.SCENE_1_JACKHAMMER_ANI_END);
                }
                return;
            }
            // Any action other than 0, 1 or 2, such as 3, lands here and is treated as the wrong
            // answer.
            default: {
                OviraptorARSceneFragment fragment = this.fragment;
                OviraptorARSceneFragment.showInActivity(fragment, "wrong_answer");
                SceneViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    viewModel.postScene(SceneState.SCENE_1_HAMMER_ANI_END);
                }
                return;
            }
        }
    }

}
