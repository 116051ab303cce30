/*
 * When a cloud anchor that has an id is reported, it asks the AR session to resolve it and
 * registers the resulting anchor in the fragment's holder, keyed to an AnchorHostedListener for
 * that fragment.
 */
package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.core.Anchor
import com.dallavel.nmns.sceneformar.cloud.CloudAnchor
import com.dallavel.nmns.sceneformar.cloud.CloudAnchorListener

class CloudAnchorResolver(val fragment: UnderSeaARSceneFragment): CloudAnchorListener {
    override fun onAnchorResolved(anchor: CloudAnchor) {
        val anchorId = anchor.cloudAnchorId
        // An anchor without an id is ignored, and nothing is resolved or registered.
        if (anchorId != null) {
            val holder = fragment.cloudHolder
            val arFragment = fragment.arFragment
            val session = arFragment.arSceneView.session
            val listener = AnchorHostedListener(fragment)
            // The holder's lock covers both the resolve call and the write to the pending map.
            synchronized (holder) {
                val resolvedAnchor: Anchor? =
                    session.resolveCloudAnchor(anchorId)
                holder.pendingAnchors[resolvedAnchor] = listener
            }
        }
    }
}
