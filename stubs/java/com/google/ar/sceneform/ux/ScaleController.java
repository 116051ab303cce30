/* Stand-in for Sceneform UX (com.google.ar.sceneform.ux, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform.ux;

/** The pinch-scale limits of a transformable node. */
public class ScaleController {
    private float minScale = 0.75f;
    private float maxScale = 1.75f;

    public float getMinScale() { return minScale; }

    public void setMinScale(float minScale) { this.minScale = minScale; }

    public float getMaxScale() { return maxScale; }

    public void setMaxScale(float maxScale) { this.maxScale = maxScale; }
}
