/*
 * Reacts to ARCore cloud anchor state changes for the oviraptor AR scene by handing a successful
 * anchor to the fragment and starting model placement. The fragment's placedNodes collection is
 * shared state: a marker name in it shows that placement has already run.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.core.Anchor
import com.dallavel.nmns.sceneformar.cloud.CloudAnchorCallback

class OviraptorCloudAnchorListener(private val fragment: OviraptorARSceneFragment) : CloudAnchorCallback {

    override fun onCloudAnchorStateChanged(cloudAnchor: Anchor) {
        // Every state other than SUCCESS, in-progress and error states alike, falls to the empty
        // else branch and changes nothing.
        when (cloudAnchor.cloudAnchorState) {
            Anchor.CloudAnchorState.SUCCESS -> {
                // Only register the images and place the models once
                if(!fragment.placedNodes.contains("img_oviraptor.jpg")) {
                    // The first name added here is also the guard key checked above. After the
                    // first success it is present, so a later SUCCESS skips all ten adds and the
                    // placement.
                    fragment.placedNodes.add("img_oviraptor.jpg")
                    fragment.placedNodes.add("img_oviraptor_real_1.jpg")
                    fragment.placedNodes.add("img_oviraptor_real_2.jpg")
                    fragment.placedNodes.add("img_oviraptor_real_3.jpg")
                    fragment.placedNodes.add("img_oviraptor_real_4.jpg")
                    fragment.placedNodes.add("img_oviraptor_real_5.jpg")
                    fragment.placedNodes.add("img_oviraptor_split_1.jpg")
                    fragment.placedNodes.add("img_oviraptor_split_2.jpg")
                    fragment.placedNodes.add("img_oviraptor_split_3.jpg")
                    fragment.placedNodes.add("img_oviraptor_split_4.jpg")
                    // Anchor, rotation and offset flag are assigned before placeModels() runs, so
                    // any use of them inside it sees this anchor, zero rotation and the offset
                    // enabled.
                    fragment.anchor = cloudAnchor
                    fragment.rotationDegree = 0f
                    fragment.shouldOffsetModel = true
                    fragment.placeModels()
                }
            }
            else -> {}
        }
    }
}
