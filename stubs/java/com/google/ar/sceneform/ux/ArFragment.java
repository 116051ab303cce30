/* Stand-in for Sceneform UX (com.google.ar.sceneform.ux, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform.ux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.ar.sceneform.ArSceneView;

/**
 * A fragment holding an ArSceneView. The session is the one the app hands to
 * getArSceneView().setupSession(); the view runs frames between onResume and onPause.
 */
public class ArFragment extends Fragment {
    private ArSceneView arSceneView;
    private PlaneDiscoveryController planeDiscoveryController;
    private final TransformationSystem transformationSystem = new TransformationSystem();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        arSceneView = new ArSceneView(inflater.getContext());
        frameLayout.addView(arSceneView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        planeDiscoveryController = new PlaneDiscoveryController(frameLayout);
        return frameLayout;
    }

    public ArSceneView getArSceneView() { return arSceneView; }

    public PlaneDiscoveryController getPlaneDiscoveryController() { return planeDiscoveryController; }

    public TransformationSystem getTransformationSystem() { return transformationSystem; }

    @Override
    public void onResume() {
        super.onResume();
        // Sceneform's fragment makes its own ARCore session and asks for camera permission and
        // ARCore install on resume. This stub only resumes a session the app has already set up,
        // and a failed resume just pauses the view.
        if (arSceneView != null && arSceneView.getSession() != null) {
            try {
                arSceneView.resume();
            } catch (Exception e) {
                arSceneView.pause();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (arSceneView != null) {
            arSceneView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (arSceneView != null) {
            arSceneView.destroy();
        }
    }
}
