/*
 * Animation-end callback for the screw part of the undersea scene whose mode chooses what follows.
 * Modes 0 to 2 send a play and state to the fragment's view model when it exists, and the other
 * modes post a ShowFinalAction step to the main thread after a delay. checkSceneClick runs the
 * same step once on a tap.
 */
package com.dallavel.nmns.sceneformar.undersea;

import android.os.Handler;
import android.os.Looper;

import com.google.ar.sceneform.Node;
import android.view.MotionEvent;

import callback.AnimationEndCallback;

public final class ScrewSceneCallback implements AnimationEndCallback{
    public final int mode;
    public final UnderSeaARSceneFragment fragment;

    public ScrewSceneCallback(UnderSeaARSceneFragment fragment,int mode){
        this.mode = mode;
        this.fragment=fragment;
    }
    @Override
    public final void onAnimationEnd(){
        switch(mode){
            case 0 :
                // Without a view model the dispatch is skipped and nothing else happens for this
                // mode.
                if(fragment.sceneViewModel != null){
                    fragment.sceneViewModel.dispatchState(Play.urchin,SceneState.At_SCENE);
                }
                break;
            case 1 :
                if(fragment.sceneViewModel != null){
                    fragment.sceneViewModel.dispatchState(Play.crab02,SceneState.At_SCENE);
                }
                break;
            case 2 :
                if(fragment.sceneViewModel != null){
                    fragment.sceneViewModel.dispatchState(Play.screw,SceneState.Action1_End);
                }
                break;
            case 3 :
                // Mode 3 removes the seaweed model when present and posts step 6 after 3000 ms;
                // any other mode posts step 9 after 2000 ms without removing anything.
                if(fragment.seaweedNode!=null && fragment.seaweedNode.anchorNode!=null){
                    fragment.seaweedNode.anchorNode.removeChild(fragment.seaweedNode.node);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new ShowFinalAction(fragment,6),3000);
                break;
            default :
                new Handler(Looper.getMainLooper()).postDelayed(new ShowFinalAction(fragment,9),2000);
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
