/*
 * Finishes the focus that FloorPoiFocusTask starts, once its camera animation completes. It finds
 * the map marker for the matched POI item, selects it, opens its info window and recenters on it.
 * It then clears the fragment's selectedPoiId to "-1", which stops the task's polling. A cancelled
 * animation does nothing, so the task keeps polling.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.dallavel.nmns.model.building.POI;

import poi.PoiItem;

public final class MarkerCameraCallback implements GoogleMap.CancelableCallback {
    public final FloorPoiFocusTask parent;
    public final PoiItem poiItem;

    public MarkerCameraCallback(FloorPoiFocusTask parent, PoiItem poiItem) {
        this.parent = parent;
        this.poiItem = poiItem;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {
        // In mode 0 nothing is selected and selectedPoiId stays set, so the polling task keeps
        // retrying.
        if (parent.fragment.mode == 0) {
            return;
        }
        if (poiItem != null && parent.fragment.infoWindowAdapter != null) {
            POI poi = poiItem.poi;
            poi.getId();
            Marker marker = parent.fragment.infoWindowAdapter.getMarker(poiItem);
            // With no marker for the item, selectedPoiId is also left set and the task tries again
            // later.
            if (marker != null) {
                parent.fragment.infoMarker = marker;
                // An existing tag is kept; only an untagged marker gets the POI attached.
                if (marker.getTag() == null) {
                    marker.setTag(poi);
                }

                marker.showInfoWindow();
                marker.setIcon(BitmapDescriptorFactory.fromResource(poi.getPOIIconRes(true)));
                parent.fragment.onMarkerSelected(marker);
                LatLng center = new LatLng(poi.getLatitude(), poi.getLongitude());
                center.toString();
                parent.fragment.googleMap.animateCamera(CameraUpdateFactory.newLatLng(center), parent.fragment.animationDelay, null);
                // Resetting to "-1" is what ends FloorPoiFocusTask's reposting loop.
                parent.fragment.selectedPoiId = "-1";
            }
        }
    }
}
