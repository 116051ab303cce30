/* Stand-in for Sceneform (com.google.ar.sceneform, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NodeParent {
    final List<Node> children = new ArrayList<>();

    public final List<Node> getChildren() { return Collections.unmodifiableList(new ArrayList<>(children)); }

    public final void addChild(Node child) { child.setParent(this); }

    public final void removeChild(Node child) {
        if (child != null && children.contains(child)) {
            child.setParent(null);
        }
    }

    /**
     * Sceneform returns null for a null or empty name; this stub throws NullPointerException on a
     * null name and matches an empty name like any other.
     */
    public Node findByName(String name) {
        for (Node child : getChildren()) {
            if (name.equals(child.getName())) {
                return child;
            }
            Node found = child.findByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
