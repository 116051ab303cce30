/*
 * Runs each time the camera on the voice guide map settles. It re-clusters markers for the zoom,
 * records the zoom, and shows or hides each marker on the current floor by its text level range.
 * It then posts a mode 2 MultiTaskRunnable to the activity's misc thread. Markers on other floors
 * are not touched here.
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

import java.util.Iterator;

public final class VoiceGuideCameraIdleListener implements GoogleMap.OnCameraIdleListener {

    public final ModelVoiceGuideMapFragment fragment;

    public VoiceGuideCameraIdleListener(ModelVoiceGuideMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCameraIdle() {
        if(fragment.clusterManager != null) {
            // Within 0.1 of the max zoom, clusters need 200 markers, and further out they need
            // only 5. With a max of 21, zoom 20.95 uses 200 and zoom 20.8 uses 5.
            if(fragment.googleMap.getCameraPosition().zoom >= fragment.googleMap.getMaxZoomLevel() - 0.1f) {
                ((MapMarkerRenderer) fragment.clusterManager.getRenderer()).setMinClusterSize(200);
            } else if(fragment.googleMap.getCameraPosition().zoom < fragment.googleMap.getMaxZoomLevel() - 0.1f) {
                ((MapMarkerRenderer) fragment.clusterManager.getRenderer()).setMinClusterSize(5);
            }
            fragment.clusterManager.cluster();
        }
        // defaultZoom is updated before the loop, which reads it for visibility.
        fragment.defaultZoom = fragment.googleMap.getCameraPosition().zoom;
        float bearing = fragment.googleMap.getCameraPosition().bearing;
        // show only the markers on the current floor whose text level range contains the zoom
        Iterator iterator = fragment.markersByPoiId.keySet().iterator();
        // Despite the field name, the keys are markers, each mapped to its POI.
        while(iterator.hasNext()) {
            Marker marker = (Marker) iterator.next();
            POI poi = (POI) fragment.markersByPoiId.get(marker);
            String floorId = MuseumDataManager.getInstance().getFloorIdByNumber(poi.getFloorNum());
            // Markers whose floor id is unknown or differs from the shown floor keep their
            // visibility as it is.
            if(floorId != null && floorId.equals(fragment.currentFloorPlanId)) {
                boolean visible = false;
                TextPoi textPoi = poi.getTextPoi();
                // A range is used only when both bounds are present and all digits, and otherwise
                // the marker is always visible. isDigitsOnly rejects "10.5" or "-1", so such a POI
                // shows at every zoom.
                if(textPoi != null && !TextUtils.isEmpty(textPoi.getMin_level()) && !TextUtils.isEmpty(textPoi.getMax_level())
                        && TextUtils.isDigitsOnly(textPoi.getMin_level())
                        && TextUtils.isDigitsOnly(textPoi.getMax_level())) {
                    float minLevel = Float.parseFloat(textPoi.getMin_level());
                    float maxLevel = Float.parseFloat(textPoi.getMax_level());
                    float zoom = fragment.defaultZoom;
                    // Both bounds are inclusive. With min 17 and max 19, the marker shows from
                    // zoom 17.0 to 19.0 and hides at 19.2.
                    if(!(zoom < minLevel) && !(zoom > maxLevel)) {
                        visible = true;
                    }
                } else {
                    visible = true;
                }
                marker.setVisible(visible);
            }
        }
        // Posted with zero delay to run on the misc thread after this callback. Nothing is posted
        // when the fragment has no activity.
        MultiTaskRunnable updateAction = new MultiTaskRunnable(this, 2);
        if(fragment.getActivity() != null) {
            ((MainTabActivity) fragment.getActivity()).postToMiscThreadDelayed(updateAction, 0);
        }
        fragment.mapZoom = fragment.googleMap.getCameraPosition().zoom;
        String tag = fragment.logTag;
        float mapZoom = fragment.mapZoom;

    }


}
