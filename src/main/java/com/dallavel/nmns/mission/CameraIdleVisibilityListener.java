/*
 * Handles the map's camera-idle event for the navigation fragment. It first stores the settled
 * zoom in the fragment's currentZoom, then walks the fragment's pendingMarkers map from marker to
 * POI. Each marker whose POI floor number resolves, through MuseumDataManager, to the floor plan
 * now shown is made visible or hidden by comparing that zoom with the text POI's min and max
 * levels. Markers on any other floor are left as they are.
 */
package com.dallavel.nmns.mission;

import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.TextPoi;
import com.dallavel.nmns.model.building.POI;

public final class CameraIdleVisibilityListener implements GoogleMap.OnCameraIdleListener {
    public final MissionNavigationFragmentTest fragment;

    public CameraIdleVisibilityListener(MissionNavigationFragmentTest missionNavigationFragmentTest) {
        this.fragment = missionNavigationFragmentTest;
    }

    @Override
    public final void onCameraIdle() {
        NineGridSecretMissionFragment secretFragment = MissionNavigationFragmentTest.secretMissionFragment;
        MissionNavigationFragmentTest missionNavigationFragmentTest = this.fragment;
        // Kept on the fragment so other code sees the zoom of the last settled camera; the range
        // check below reads it back from there.
        missionNavigationFragmentTest.currentZoom = missionNavigationFragmentTest.googleMap.getCameraPosition().zoom;
        float f = missionNavigationFragmentTest.googleMap.getCameraPosition().bearing;
        // Show text markers of the current floor only within their zoom range
        for (Marker marker : missionNavigationFragmentTest.pendingMarkers.keySet()) {
            POI poi = missionNavigationFragmentTest.pendingMarkers.get(marker);
            // A floor number with no plan id gives null, and the marker is then skipped rather
            // than hidden.
            String floorPlanIdByNumber = MuseumDataManager.getInstance().getFloorPlanIdByNumber(poi.getFloorNum());
            if (floorPlanIdByNumber != null && floorPlanIdByNumber.equals(missionNavigationFragmentTest.currentFloorPlanId)) {
                TextPoi textPoi = poi.getTextPoi();
                boolean roomWithinRange;
                // isDigitsOnly rejects decimals like "16.5", and such markers always stay visible,
                // as do markers with a missing or empty level.
                if (textPoi != null && !TextUtils.isEmpty(textPoi.getMin_level()) && !TextUtils.isEmpty(textPoi.getMax_level()) && TextUtils.isDigitsOnly(textPoi.getMin_level()) && TextUtils.isDigitsOnly(textPoi.getMax_level())) {
                    float parseFloat = Float.parseFloat(textPoi.getMin_level());
                    float parseFloat2 = Float.parseFloat(textPoi.getMax_level());
                    float currentZoom = missionNavigationFragmentTest.currentZoom;
                    // Both bounds are inclusive: with min "16" and max "19", zooms 16.0 and 19.0
                    // show the marker, while 15.9 and 19.1 hide it.
                    if (currentZoom < parseFloat || currentZoom > parseFloat2) {
                        roomWithinRange = false;
                    } else {
                        roomWithinRange = true;
                    }
                } else {
                    roomWithinRange = true;
                }
                marker.setVisible(roomWithinRange);
            }
        }
    }
}
