/*
 * Animation-end callback for the crab part of the undersea scene, where mode picks the follow-up.
 * Modes 0 and 1 both move the view model to the crab01 play at scene, while the other modes post a
 * ShowFinalAction step to the main thread after a delay. checkSceneClick runs the same step once
 * when the node is tapped.
 */
package com.dallavel.nmns.sceneformar.undersea;

import android.os.Handler;
import android.os.Looper;

import com.google.ar.sceneform.Node;
import android.view.MotionEvent;

import callback.AnimationEndCallback;

public final class CrabSceneCallback implements AnimationEndCallback{
    public final int mode;
    public final UnderSeaARSceneFragment fragment;

    public CrabSceneCallback(UnderSeaARSceneFragment fragment,int mode){
        this.mode = mode;
        this.fragment=fragment;
    }
    @Override
    public final void onAnimationEnd(){
        switch(mode){
            case 0 :
                if(fragment.sceneViewModel != null){
                    fragment.sceneViewModel.dispatchState(Play.crab01,SceneState.At_SCENE);
                }
                break;
            case 1 :
                if(fragment.sceneViewModel != null){
                    fragment.sceneViewModel.dispatchState(Play.crab01,SceneState.At_SCENE);
                }
                break;
            case 2 :
                // Mode 2 waits 2000 ms before step 3, mode 3 waits 3000 ms before step 5, and any
                // other mode, negative ones included, waits 1500 ms before step 8.
                new Handler(Looper.getMainLooper()).postDelayed(new ShowFinalAction(fragment,3),2000);
                break;
            case 3 :
                new Handler(Looper.getMainLooper()).postDelayed(new ShowFinalAction(fragment,5),3000);
                break;
            default :
                new Handler(Looper.getMainLooper()).postDelayed(new ShowFinalAction(fragment,8),1500);
        }
    }

    /** Makes the node tappable: one tap on it runs this callback's step. */
    public final void checkSceneClick(Node node, MotionEvent event) {
        node.setOnTapListener((hitTestResult, motionEvent) -> {
            node.setOnTapListener(null);
            onAnimationEnd();
        });
    }
}
