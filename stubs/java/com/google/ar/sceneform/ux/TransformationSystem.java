/* Stand-in for Sceneform UX (com.google.ar.sceneform.ux, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform.ux;

/** Keeps which transformable node is selected. */
public class TransformationSystem {
    private TransformableNode selectedNode;

    public TransformableNode getSelectedNode() { return selectedNode; }

    public boolean selectNode(TransformableNode node) {
        selectedNode = node;
        return true;
    }
}
