/*
 * On a successful cloud anchor state, it marks two image names as placed, hands the anchor to the
 * fragment and has it place its anchored models.
 */
package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.core.Anchor
import com.dallavel.nmns.sceneformar.cloud.CloudAnchorCallback

class AnchorHostedListener(val fragment: UnderSeaARSceneFragment): CloudAnchorCallback {
    override fun onCloudAnchorStateChanged(anchor: Anchor?) {
        if (anchor!!.cloudAnchorState == Anchor.CloudAnchorState.SUCCESS) {
            // Checking the first name means a later success, once the names are added, does
            // nothing more.
            if (!fragment.placedNodes.contains("img_buby.png")) {
                fragment.placedNodes.add("img_buby.png")
                fragment.placedNodes.add("img_buby_with_bg.png")
                fragment.anchor = anchor
                fragment.placeAnchoredModels()
            }
        }
    }
}
