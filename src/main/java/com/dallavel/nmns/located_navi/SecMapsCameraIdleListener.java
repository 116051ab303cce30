/*
 * When the camera stops moving, re-clusters the POI items through the fragment's ClusterManager
 * and stores the resulting zoom level in currentZoom.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.GoogleMap;

public final class SecMapsCameraIdleListener implements GoogleMap.OnCameraIdleListener {
    public final SecMapsFragment fragment;
    public SecMapsCameraIdleListener(SecMapsFragment secMapsFragment) {
        this.fragment = secMapsFragment;
    }

    @Override
    public final void onCameraIdle() {
        com.google.maps.android.clustering.ClusterManager<poi.PoiItem> cameraAnimationHandle = this.fragment.cameraAnimation;
        // A null manager skips clustering, but the zoom is still recorded.
        if (cameraAnimationHandle != null) {
            cameraAnimationHandle.cluster();
        }
        this.fragment.currentZoom = this.fragment.googleMap.getCameraPosition().zoom;
        float f = this.fragment.googleMap.getCameraPosition().bearing;
        this.fragment.getClass();
    }
}
