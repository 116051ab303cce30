/*
 * Handles a tap on a clustered POI item by animating the SecMapsFragment map to that item one zoom
 * step closer, over the fragment's animation duration, and marks the click as consumed.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;

public final class CameraFocusCallback
        implements com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener<poi.PoiItem> {
    public final SecMapsFragment fragment;

    public CameraFocusCallback(SecMapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onClusterItemClick(poi.PoiItem item) {
        SecMapsFragment fragment = this.fragment;
        // The new zoom adds one to the current level and then floors it, so 16.4 becomes 17 and
        // 17.0 becomes 18.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(item.getPosition(), (float) Math.floor(fragment.map.getCameraPosition().zoom + 1));


        fragment.map.animateCamera(cameraUpdate, fragment.animationDuration, null);
        return true;
    }
}
