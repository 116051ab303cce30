/*
 * Animation-end callback whose mode selects the next step of the undersea scene. Mode 0 moves the
 * fragment's view model to the screw play at scene, and the other modes post a ShowFinalAction
 * with a step number to the main thread after a delay, some first removing a finished model from
 * its anchor. checkSceneClick lets a tap on a node trigger the same step instead of an animation
 * end.
 */
package com.dallavel.nmns.sceneformar.undersea;

import android.os.Handler;
import android.os.Looper;

import com.google.ar.sceneform.Node;
import android.view.MotionEvent;

import callback.AnimationEndCallback;

public final class ContinueClickListener implements AnimationEndCallback{
    public final int mode;
    public final UnderSeaARSceneFragment fragment;

    public ContinueClickListener(UnderSeaARSceneFragment fragment, int mode){
        this.mode = mode;
        this.fragment=fragment;
    }
    @Override
    public final void onAnimationEnd(){
        switch(mode){
            case 0 :
                if(fragment.sceneViewModel != null){
                    fragment.sceneViewModel.dispatchState(Play.screw,SceneState.At_SCENE);
                }
                break;
            case 1 :
                new Handler(Looper.getMainLooper()).postDelayed(new ShowFinalAction(fragment,2),2000);
                break;
            case 2 :
                // Removal is skipped when the shell or its anchor is absent, but the delayed step
                // 4 is still posted.
                if(fragment.shellNode!=null && fragment.shellNode.anchorNode!=null){
                    fragment.shellNode.anchorNode.removeChild(fragment.shellNode.node);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new ShowFinalAction(fragment,4),4000);
                break;
            case 3 :
                new Handler(Looper.getMainLooper()).postDelayed(new ShowFinalAction(fragment,7),2000);
                break;
            default :
                if(fragment.waterfallNode!=null && fragment.waterfallNode.anchorNode!=null){
                    fragment.waterfallNode.anchorNode.removeChild(fragment.waterfallNode.node);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new ShowFinalAction(fragment,10),2000);
        }
    }

    /** Makes the node tappable: one tap on it runs this callback's step. */
    public final void checkSceneClick(Node node, MotionEvent event) {
        node.setOnTapListener((hitTestResult, motionEvent) -> {
            // The listener is cleared before the step runs, so a second tap on the same node does
            // not repeat it.
            node.setOnTapListener(null);
            onAnimationEnd();
        });
    }
}
