/*
 * Re-clusters the map fragment's POI markers when a camera animation finishes. A cancelled
 * animation does nothing.
 */
package com.dallavel.nmns.multi_navi;

import com.google.android.gms.maps.GoogleMap;

import com.google.maps.android.clustering.ClusterManager;

import poi.PoiItem;

public final class CameraAnimationCallback implements GoogleMap.CancelableCallback {
    public final ModelGuideMapFragment fragment;
    public CameraAnimationCallback(ModelGuideMapFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFinish() {
        ClusterManager<PoiItem> markerManager = fragment.markerManager;
        // The cluster manager may not exist yet, so the re-cluster is skipped while it is null.
        if (markerManager != null) {
            markerManager.cluster();
        }

    }
}
