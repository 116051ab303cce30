/* Stand-in for Sceneform UX (com.google.ar.sceneform.ux, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform.ux;

import com.google.ar.sceneform.Node;

/** A node the user may select (and, on a device, move, turn and scale). */
public class TransformableNode extends Node {
    private final TransformationSystem transformationSystem;
    private final ScaleController scaleController = new ScaleController();

    public TransformableNode(TransformationSystem transformationSystem) {
        this.transformationSystem = transformationSystem;
    }

    public TransformationSystem getTransformationSystem() { return transformationSystem; }

    public ScaleController getScaleController() { return scaleController; }

    public boolean select() { return transformationSystem.selectNode(this); }

    public boolean isSelected() { return transformationSystem.getSelectedNode() == this; }
}
