/* Stand-in for Sceneform (com.google.ar.sceneform, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform;

import android.content.Context;
import android.util.AttributeSet;

import com.google.ar.core.Frame;
import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

/** A scene view driven by an ARCore session: each frame updates the session first. */
public class ArSceneView extends SceneView {
    private Session session;
    private Frame arFrame;

    public ArSceneView(Context context) {
        super(context);
    }

    public ArSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupSession(Session session) {
        this.session = session;
    }

    public Session getSession() { return session; }

    /** The frame of the last update, or null before the first. */
    public Frame getArFrame() { return arFrame; }

    @Override
    public void resume() throws CameraNotAvailableException {
        if (session != null) {
            session.resume();
        }
        try {
            super.resume();
        } catch (CameraNotAvailableException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (session != null) {
            session.pause();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (session != null) {
            session.close();
        }
    }

    @Override
    boolean onBeginFrame(long frameTimeNanos) {
        if (session == null) {
            return false;
        }
        try {
            arFrame = session.update();
        } catch (CameraNotAvailableException | IllegalStateException e) {
            return false;
        }
        // Only the AR camera's pose is copied here; Sceneform's ArSceneView also takes the
        // projection from ARCore and draws the camera image, and this stub does neither.
        Pose pose = arFrame.getCamera().getPose();
        getScene().getCamera().setWorldPosition(new Vector3(pose.tx(), pose.ty(), pose.tz()));
        getScene().getCamera().setWorldRotation(new Quaternion(pose.qx(), pose.qy(), pose.qz(), pose.qw()));
        return true;
    }
}
