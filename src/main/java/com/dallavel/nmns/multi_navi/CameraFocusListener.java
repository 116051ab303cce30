/*
 * Handles a tap on a marker cluster by centring the camera on the cluster at the next whole zoom
 * level, and consumes the click.
 */
package com.dallavel.nmns.multi_navi;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import poi.PoiItem;

/**
 * Zooms in one step on a tapped cluster.
 */
public final class CameraFocusListener implements ClusterManager.OnClusterClickListener<PoiItem> {
    public final ModelVoiceGuideMapFragment fragment;

    public CameraFocusListener(ModelVoiceGuideMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onClusterClick(Cluster<PoiItem> cluster) {
        ModelVoiceGuideMapFragment fragment = this.fragment;
        LatLng position = cluster.getPosition();
        CameraPosition cameraPosition = fragment.googleMap.getCameraPosition();
        // Adding one and then flooring snaps to a whole level. Zoom 15.4 becomes 16.4 and then 16,
        // while 15.0 becomes 16.
        float nextZoom = cameraPosition.zoom + 1.0F;
        float zoom = (float) Math.floor(nextZoom);
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(position, zoom);
        // The animation length in milliseconds is read from the fragment's sheetPeekHeight field,
        // and no completion callback is given.
        int duration = fragment.sheetPeekHeight;
        fragment.googleMap.animateCamera(update, duration, null);
        // Returning true tells the cluster manager the click is handled, so its default
        // cluster-click behavior does not run.
        return true;
    }
}
