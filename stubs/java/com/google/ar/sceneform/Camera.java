/* Stand-in for Sceneform (com.google.ar.sceneform, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Matrix;
import com.google.ar.sceneform.math.Vector3;

/** The scene's camera node; an ArSceneView moves it to the AR camera's pose each frame. */
public class Camera extends Node {
    private static final float VERTICAL_FOV_DEGREES = 60f;
    private final SceneView view;

    Camera(SceneView view) {
        this.view = view;
        setName("Camera");
    }

    private float aspect() {
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        return view.getWidth() > 0 && view.getHeight() > 0 ? w / (float) h : 1080f / 1920f;
    }

    public Matrix getProjectionMatrix() {
        Matrix m = new Matrix();
        android.opengl.Matrix.perspectiveM(m.data, 0, VERTICAL_FOV_DEGREES, aspect(), 0.01f, 30f);
        return m;
    }

    public Matrix getViewMatrix() {
        Vector3 eye = getWorldPosition();
        Vector3 at = Vector3.add(eye, getForward());
        Vector3 up = getUp();
        Matrix m = new Matrix();
        android.opengl.Matrix.setLookAtM(m.data, 0, eye.x, eye.y, eye.z, at.x, at.y, at.z, up.x, up.y, up.z);
        return m;
    }

    /** Pixel position of a world point on the view; z is the distance in front of the camera. */
    public Vector3 worldToScreenPoint(Vector3 point) {
        Matrix clip = new Matrix();
        Matrix.multiply(getProjectionMatrix(), getViewMatrix(), clip);
        Vector3 ndc = clip.transformPoint(point);
        int w = view.getWidth() > 0 ? view.getWidth() : 1080;
        int h = view.getHeight() > 0 ? view.getHeight() : 1920;
        Vector3 local = worldToLocalPoint(point);
        return new Vector3((ndc.x + 1f) / 2f * w, (1f - ndc.y) / 2f * h, -local.z);
    }
}
