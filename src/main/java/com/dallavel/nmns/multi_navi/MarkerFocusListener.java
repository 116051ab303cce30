package com.dallavel.nmns.multi_navi;

import com.google.android.gms.maps.CameraUpdateFactory;

import clustering.ClusterItem;
import clustering.ClusterItemClickListener;

public final class MarkerFocusListener implements ClusterItemClickListener {
    public final ModelGuideMapFragment fragment;

    public MarkerFocusListener(ModelGuideMapFragment modelGuideMapFragment) {
        this.fragment = modelGuideMapFragment;
    }

    public final void onMarkerClick(ClusterItem clusterItem) {
        // Zooms one whole level in, centred on the item: zoom 15.4 becomes 16.
        this.fragment.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(clusterItem.getPosition(), (float) Math.floor((double) (this.fragment.googleMap.getCameraPosition().zoom + 1.0f))), this.fragment.routeDelayMs, null);
    }
}
