package nodes;

import com.google.ar.sceneform.Node;

/**
 * The node that carries a scene icon's marker under the icon's parent node.
 */
public class IconMarkerNode extends Node {
    public IconMarkerNode() {
        super();
    }
}
