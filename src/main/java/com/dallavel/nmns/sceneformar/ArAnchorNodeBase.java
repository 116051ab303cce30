package com.dallavel.nmns.sceneformar;

import com.google.ar.sceneform.AnchorNode;

/**
 * Empty base anchor node for the AR exhibits.
 */
public abstract class ArAnchorNodeBase extends AnchorNode {
}
