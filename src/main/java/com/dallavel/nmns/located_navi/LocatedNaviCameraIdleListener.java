/*
 * When the map stops moving, adjusts marker clustering to the zoom level and applies per-floor
 * zoom ranges to POI markers. Within 0.1 of maximum zoom the renderer's minimum cluster size
 * becomes 200, and below that it becomes 5; reclustering runs in either case. The listener then
 * records the zoom on the fragment and walks pendingVisitMap, showing or hiding each marker whose
 * POI is on the floor currently shown.
 */
package com.dallavel.nmns.located_navi;

import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.TextPoi;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.view.MapMarkerRenderer;

import java.util.Set;

public final class LocatedNaviCameraIdleListener implements GoogleMap.OnCameraIdleListener {
    public final LocatedNaviFragment fragment;

    @Override
    public final void onCameraIdle() {
        LocatedNaviFragment fragment = this.fragment;
        if (fragment.markerManager != null) {
            float max = fragment.googleMap.getMaxZoomLevel();

            CameraPosition position = fragment.googleMap.getCameraPosition();
            float cameraPosition = position.zoom;
            // With a maximum zoom of 21, a zoom of 20.9 or more counts as fully zoomed in, while
            // 20.85 takes the other branch.
            if (cameraPosition >= max - 0.1f) {
                MapMarkerRenderer mmr = (MapMarkerRenderer)fragment.markerManager.getRenderer();
                mmr.setMinClusterSize(200);
            } else if (fragment.googleMap.getCameraPosition().zoom < fragment.googleMap.getMaxZoomLevel() - 0.1f) {
               MapMarkerRenderer mmr = (MapMarkerRenderer) fragment.markerManager.getRenderer();
               mmr.setMinClusterSize(5);
            }
            fragment.markerManager.cluster();
        }

        // The zoom is stored before the loop, because the loop checks every marker against this
        // value.
        fragment.currentZoom = fragment.googleMap.getCameraPosition().zoom;
        float bearing = fragment.googleMap.getCameraPosition().bearing;
        // Markers on the current floor are shown only within their text POI's zoom range.
        Set<Marker> keys = (Set<Marker>) fragment.pendingVisitMap.keySet();

        for (Marker marker : keys) {
            POI poi = (POI) fragment.pendingVisitMap.get(marker);
            MuseumDataManager manager = com.dallavel.nmns.manager.MuseumDataManager.getInstance();
            String floorId = manager.getFloorPlanIdByNumber(poi.getFloorNum());

            // A marker whose floor number maps to no plan id, or to a different floor, keeps its
            // current visibility.
            if (floorId != null && floorId.equals(fragment.currentFloorId)) {
                TextPoi tPoi = poi.getTextPoi();

                // A marker stays visible if it has no text POI, or if either level is empty or
                // contains anything but digits.
                boolean visible = true;
                if (tPoi != null) {
                    String minLevel = tPoi.getMin_level();
                    String maxLevel = tPoi.getMax_level();

                    if (!android.text.TextUtils.isEmpty(minLevel) && !android.text.TextUtils.isEmpty(maxLevel)
                            && android.text.TextUtils.isDigitsOnly(minLevel) && android.text.TextUtils.isDigitsOnly(maxLevel)) {
                        float minZoom = Float.parseFloat(minLevel);
                        float maxZoom = Float.parseFloat(maxLevel);
                        float currentZoom = fragment.currentZoom;
                        // Both ends are inclusive: with levels 17 and 19, zoom 18.5 and zoom 19
                        // show the marker, while zoom 19.2 hides it.
                        visible = (currentZoom >= minZoom && currentZoom <= maxZoom);
                    }
                }
                marker.setVisible(visible);
            }
        }

    }

    public LocatedNaviCameraIdleListener (LocatedNaviFragment fragment) {
        this.fragment = fragment;
    }
}
