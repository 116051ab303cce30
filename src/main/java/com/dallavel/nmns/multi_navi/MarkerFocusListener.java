/*
 * On a cluster tap, animates the camera to the cluster's position at the next whole zoom level
 * over routeDelayMs, and returns true to consume the click. For example, zoom 15.4 becomes
 * floor(16.4) = 16, and zoom 16.0 becomes 17.
 */
package com.dallavel.nmns.multi_navi;

import com.google.android.gms.maps.CameraUpdateFactory;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import poi.PoiItem;

public final class MarkerFocusListener implements ClusterManager.OnClusterClickListener<PoiItem> {
    public final ModelGuideMapFragment fragment;

    public MarkerFocusListener(ModelGuideMapFragment modelGuideMapFragment) {
        this.fragment = modelGuideMapFragment;
    }

    public final boolean onClusterClick(Cluster<PoiItem> clusterItem) {
        this.fragment.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(clusterItem.getPosition(), (float) Math.floor((double) (this.fragment.googleMap.getCameraPosition().zoom + 1.0f))), this.fragment.routeDelayMs, null);
        return true;
    }
}
