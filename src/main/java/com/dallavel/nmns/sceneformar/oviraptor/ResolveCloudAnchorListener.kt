/*
 * Asks the AR session to resolve a found cloud anchor by its id, then stores the resulting anchor
 * in the fragment's cloudAnchorManager with a fresh OviraptorCloudAnchorListener.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import com.dallavel.nmns.sceneformar.cloud.CloudAnchor
import com.dallavel.nmns.sceneformar.cloud.CloudAnchorListener

class ResolveCloudAnchorListener(fragment: OviraptorARSceneFragment): CloudAnchorListener {
    val fragment = fragment
    override fun onAnchorResolved(cloudAnchor: CloudAnchor?) {
        // A null cloudAnchor throws here, while a null id simply returns.
        with(cloudAnchor!!.cloudAnchorId ?: return) {
            with(fragment) {
                // The resolve call and the map insert run under the manager's monitor, so any code
                // that locks the same object sees the anchor together with its listener.
                synchronized(cloudAnchorManager){
                 val anchor =   arFragment.arSceneView.session!!.resolveCloudAnchor(cloudAnchor.cloudAnchorId)
                 cloudAnchorManager.pendingAnchors[anchor] = OviraptorCloudAnchorListener(fragment)
                }

            } // with fragment
        } // with this
    }
}
