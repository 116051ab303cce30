/* Stand-in for Sceneform (com.google.ar.sceneform, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform;

import android.view.MotionEvent;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

/** A node of the scene graph: a local transform under its parent, a renderable, children. */
public class Node extends NodeParent {
    public interface OnTapListener {
        void onTap(HitTestResult hitTestResult, MotionEvent motionEvent);
    }

    public interface OnTouchListener {
        boolean onTouch(HitTestResult hitTestResult, MotionEvent motionEvent);
    }

    private NodeParent parent;
    private String name = "Node";
    private boolean enabled = true;
    private Renderable renderable;
    private final Vector3 localPosition = new Vector3();
    private Quaternion localRotation = new Quaternion();
    private final Vector3 localScale = Vector3.one();
    private OnTapListener onTapListener;
    private OnTouchListener onTouchListener;

    public Node() {
    }

    public void onUpdate(FrameTime frameTime) {
    }

    public void onActivate() {
    }

    public void onDeactivate() {
    }

    public NodeParent getParent() { return parent; }

    /**
     * Sceneform's setParent requires the UI thread and rejects a parent that is this node or one
     * of its descendants; this stub makes neither check.
     */
    public void setParent(NodeParent newParent) {
        if (newParent == parent) {
            return;
        }
        boolean wasActive = isActive();
        if (parent != null) {
            parent.children.remove(this);
        }
        parent = newParent;
        if (newParent != null) {
            newParent.children.add(this);
        }
        boolean active = isActive();
        if (wasActive != active) {
            activeChanged(active);
        }
    }

    public Scene getScene() {
        NodeParent p = parent;
        while (p instanceof Node) {
            p = ((Node) p).parent;
        }
        return p instanceof Scene ? (Scene) p : null;
    }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) {
        boolean wasActive = isActive();
        this.enabled = enabled;
        boolean active = isActive();
        if (wasActive != active) {
            activeChanged(active);
        }
    }

    /** Enabled, with every ancestor enabled, and in a scene. */
    public boolean isActive() {
        if (!enabled) {
            return false;
        }
        if (parent instanceof Node) {
            return ((Node) parent).isActive();
        }
        return parent instanceof Scene;
    }

    private void activeChanged(boolean active) {
        if (active) {
            onActivate();
        } else {
            onDeactivate();
        }
        for (Node child : getChildren()) {
            if (child.enabled) {
                child.activeChanged(active);
            }
        }
    }

    public Renderable getRenderable() { return renderable; }

    public void setRenderable(Renderable renderable) { this.renderable = renderable; }

    public Vector3 getLocalPosition() { return new Vector3(localPosition); }

    public void setLocalPosition(Vector3 position) { localPosition.set(position); }

    public Quaternion getLocalRotation() { return new Quaternion(localRotation); }

    public void setLocalRotation(Quaternion rotation) { localRotation = new Quaternion(rotation).normalized(); }

    public Vector3 getLocalScale() { return new Vector3(localScale); }

    public void setLocalScale(Vector3 scale) { localScale.set(scale); }

    public Vector3 getWorldPosition() {
        if (!(parent instanceof Node)) {
            return getLocalPosition();
        }
        return ((Node) parent).localToWorldPoint(localPosition);
    }

    public void setWorldPosition(Vector3 position) {
        setLocalPosition(parent instanceof Node ? ((Node) parent).worldToLocalPoint(position) : position);
    }

    public Quaternion getWorldRotation() {
        if (!(parent instanceof Node)) {
            return getLocalRotation();
        }
        return Quaternion.multiply(((Node) parent).getWorldRotation(), localRotation);
    }

    public void setWorldRotation(Quaternion rotation) {
        setLocalRotation(parent instanceof Node
                ? Quaternion.multiply(((Node) parent).getWorldRotation().inverted(), rotation) : rotation);
    }

    public Vector3 getWorldScale() {
        if (!(parent instanceof Node)) {
            return getLocalScale();
        }
        Vector3 p = ((Node) parent).getWorldScale();
        return new Vector3(p.x * localScale.x, p.y * localScale.y, p.z * localScale.z);
    }

    public void setWorldScale(Vector3 scale) {
        if (parent instanceof Node) {
            Vector3 p = ((Node) parent).getWorldScale();
            setLocalScale(new Vector3(scale.x / p.x, scale.y / p.y, scale.z / p.z));
        } else {
            setLocalScale(scale);
        }
    }

    public Vector3 localToWorldPoint(Vector3 point) {
        Vector3 s = getWorldScale();
        Vector3 scaled = new Vector3(point.x * s.x, point.y * s.y, point.z * s.z);
        return Vector3.add(getWorldPosition(), Quaternion.rotateVector(getWorldRotation(), scaled));
    }

    public Vector3 worldToLocalPoint(Vector3 point) {
        Vector3 s = getWorldScale();
        Vector3 v = Quaternion.rotateVector(getWorldRotation().inverted(), Vector3.subtract(point, getWorldPosition()));
        return new Vector3(v.x / s.x, v.y / s.y, v.z / s.z);
    }

    public Vector3 getForward() { return Quaternion.rotateVector(getWorldRotation(), Vector3.forward()); }
    public Vector3 getBack() { return Quaternion.rotateVector(getWorldRotation(), Vector3.back()); }
    public Vector3 getUp() { return Quaternion.rotateVector(getWorldRotation(), Vector3.up()); }
    public Vector3 getDown() { return Quaternion.rotateVector(getWorldRotation(), Vector3.down()); }
    public Vector3 getLeft() { return Quaternion.rotateVector(getWorldRotation(), Vector3.left()); }
    public Vector3 getRight() { return Quaternion.rotateVector(getWorldRotation(), Vector3.right()); }

    public void setLookDirection(Vector3 lookDirection) {
        setWorldRotation(Quaternion.lookRotation(lookDirection, Vector3.up()));
    }

    public void setLookDirection(Vector3 lookDirection, Vector3 upDirection) {
        setWorldRotation(Quaternion.lookRotation(lookDirection, upDirection));
    }

    public void setOnTapListener(OnTapListener listener) { onTapListener = listener; }

    public OnTapListener getOnTapListener() { return onTapListener; }

    public void setOnTouchListener(OnTouchListener listener) { onTouchListener = listener; }

    /** Hands a tap to this node's tap listener, as a touch on its renderable would. */
    public boolean dispatchTap(MotionEvent motionEvent) {
        HitTestResult hit = new HitTestResult(this);
        if (onTouchListener != null && onTouchListener.onTouch(hit, motionEvent)) {
            return true;
        }
        if (onTapListener != null) {
            onTapListener.onTap(hit, motionEvent);
            return true;
        }
        return false;
    }

    void dispatchUpdate(FrameTime frameTime) {
        if (!enabled) {
            return;
        }
        onUpdate(frameTime);
        for (Node child : getChildren()) {
            child.dispatchUpdate(frameTime);
        }
    }
}
