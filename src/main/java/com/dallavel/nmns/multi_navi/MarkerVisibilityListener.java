/*
 * When the guide map's camera settles, re-clusters the markers with a threshold that depends on
 * zoom and records the zoom. It then shows or hides each marker on the current floor by that
 * marker's level range, and queues DelayedTask code 28 on the activity's misc thread. Markers are
 * matched to floors through the fragment's markerIconMap and stateTag.
 */
package com.dallavel.nmns.multi_navi;

import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.TextPoi;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.view.MapMarkerRenderer;

import app.task.DelayedTask;

public final class MarkerVisibilityListener implements GoogleMap.OnCameraIdleListener {
    public final ModelGuideMapFragment fragment;

    public MarkerVisibilityListener(ModelGuideMapFragment modelGuideMapFragment) {
        this.fragment = modelGuideMapFragment;
    }

    public final void onCameraIdle() {
        if (this.fragment.markerManager != null) {
            // Within 0.1 of the maximum zoom, a group needs 200 markers before it clusters. For
            // example, with a maximum of 21, zoom 20.95 gets 200 and zoom 20.85 gets 5.
            if (this.fragment.googleMap.getCameraPosition().zoom >= this.fragment.googleMap.getMaxZoomLevel() - 0.1f) {
                ((MapMarkerRenderer) this.fragment.markerManager.getRenderer()).setMinClusterSize(200);
            } else if (this.fragment.googleMap.getCameraPosition().zoom < this.fragment.googleMap.getMaxZoomLevel() - 0.1f) {
                ((MapMarkerRenderer) this.fragment.markerManager.getRenderer()).setMinClusterSize(5);
            }
            this.fragment.markerManager.cluster();
        }
        // defaultZoom is set before the loop because the level test below reads it.
        this.fragment.defaultZoom = this.fragment.googleMap.getCameraPosition().zoom;
        float bearing = this.fragment.googleMap.getCameraPosition().bearing;
        for (Marker marker : this.fragment.markerIconMap.keySet()) {
            boolean z;
            // The floor is looked up by the POI's floor number, and a null id leaves the marker
            // untouched.
            String floorPlanIdByNumber = MuseumDataManager.getInstance().getFloorPlanIdByNumber(((POI) this.fragment.markerIconMap.get(marker)).getFloorNum());
            // Markers on other floors keep whatever visibility they already had.
            if (floorPlanIdByNumber != null && floorPlanIdByNumber.equals(this.fragment.stateTag)) {
                TextPoi textPoi = ((POI) this.fragment.markerIconMap.get(marker)).getTextPoi();
                // Missing, empty or non-numeric levels leave the marker visible.
                if (textPoi == null || TextUtils.isEmpty(textPoi.getMin_level()) || TextUtils.isEmpty(textPoi.getMax_level())
                        || !TextUtils.isDigitsOnly(textPoi.getMin_level()) || !TextUtils.isDigitsOnly(textPoi.getMax_level())) {
                    z = true;
                } else if (this.fragment.defaultZoom < Float.parseFloat(textPoi.getMin_level())) {
                    z = false;
                } else if (this.fragment.defaultZoom > Float.parseFloat(textPoi.getMax_level())) {
                    z = false;
                } else {
                    z = true;
                }
                marker.setVisible(z);
            }
        }
        DelayedTask delayedTask = new DelayedTask(this, 28);
        // The task is created either way but posted only when an activity is attached, with no
        // delay.
        if (this.fragment.getActivity() != null) {
            ((MainTabActivity) this.fragment.getActivity()).postToMiscThreadDelayed(delayedTask, 0);
        }
        this.fragment.zoomLevel = this.fragment.googleMap.getCameraPosition().zoom;
        float zoomLevel = this.fragment.zoomLevel;
    }
}
