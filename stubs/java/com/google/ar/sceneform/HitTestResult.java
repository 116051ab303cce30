/* Stand-in for Sceneform (com.google.ar.sceneform, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform;

public class HitTestResult {
    private final Node node;

    public HitTestResult(Node node) {
        this.node = node;
    }

    public Node getNode() { return node; }
}
