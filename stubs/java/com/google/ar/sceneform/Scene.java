/* Stand-in for Sceneform (com.google.ar.sceneform, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;

public class Scene extends NodeParent {
    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    private final SceneView view;
    private final Camera camera;
    private final List<OnUpdateListener> onUpdateListeners = new ArrayList<>();

    public Scene(SceneView view) {
        this.view = view;
        camera = new Camera(view);
        camera.setParent(this);
    }

    public SceneView getView() { return view; }

    public Camera getCamera() { return camera; }

    /**
     * A null listener is accepted here and fails only at the next dispatched frame with a
     * NullPointerException; Sceneform rejects it at once.
     */
    public void addOnUpdateListener(OnUpdateListener listener) {
        if (!onUpdateListeners.contains(listener)) {
            onUpdateListeners.add(listener);
        }
    }

    public void removeOnUpdateListener(OnUpdateListener listener) { onUpdateListeners.remove(listener); }

    /** One frame: the update listeners, then every enabled node's onUpdate. */
    void dispatchUpdate(FrameTime frameTime) {
        for (OnUpdateListener listener : new ArrayList<>(onUpdateListeners)) {
            listener.onUpdate(frameTime);
        }
        for (Node child : getChildren()) {
            child.dispatchUpdate(frameTime);
        }
    }
}
