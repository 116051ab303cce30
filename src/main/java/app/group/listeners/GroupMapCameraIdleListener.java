/*
 * Runs when the map camera stops. It clears the follow flag that the move-started listener sets,
 * retunes marker clustering for the zoom level and records the camera zoom and bearing on the
 * fragment. It then shows or hides each cached POI marker on the current floor according to its
 * text zoom range. Markers whose floor does not match currentFloorName keep their visibility.
 */
package app.group.listeners;

import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.TextPoi;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.view.MapMarkerRenderer;

import java.util.Set;

public final class GroupMapCameraIdleListener implements GoogleMap.OnCameraIdleListener {
    public final GroupSelectCollectionPlaceMapFragment fragment;

    public GroupMapCameraIdleListener(GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment) {
        this.fragment = groupSelectCollectionPlaceMapFragment;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnCameraIdleListener
    public void onCameraIdle() {
        String floorPlanId;
        GroupSelectCollectionPlaceMapFragment f = this.fragment;

        if (f.followEnabled) {
            f.followEnabled = false;
        }

        // Near the maximum zoom, the minimum cluster size is raised to 200, so a cluster must hold
        // at least that many items to be drawn as one; elsewhere 5 suffice. With a maximum of 21,
        // zoom 20.95 is at or above 20.9 and gets 200, while 20.5 gets 5.
        if (f.markerManager != null) {
            // The renderer's limit depends on whether the map is fully zoomed in.
            if (f.googleMap.getCameraPosition().zoom >= f.googleMap.getMaxZoomLevel() - 0.1f) {
                ((MapMarkerRenderer) f.markerManager.getRenderer()).setMinClusterSize(200);
            } else if (f.googleMap.getCameraPosition().zoom < f.googleMap.getMaxZoomLevel() - 0.1f) {
                ((MapMarkerRenderer) f.markerManager.getRenderer()).setMinClusterSize(5);
            }
            // Re-clustering here makes the new limit apply at once.
            f.markerManager.cluster();
        }

        // defaultZoom is updated before the loop because the range check below compares against
        // it.
        f.defaultZoom = f.googleMap.getCameraPosition().zoom;

        float cameraBearing = f.googleMap.getCameraPosition().bearing;
        f.bearing = cameraBearing;

        for (Marker m : (Set<Marker>) f.itemCache.keySet()) {
            POI p = (POI) f.itemCache.get(m);
            floorPlanId = MuseumDataManager.getInstance().getFloorPlanIdByNumber(p.getFloorNum());
            // Floor numbers are mapped to plan ids, and only markers whose id equals
            // currentFloorName are touched; a floor number with no plan id yields null and is
            // skipped.
            if (floorPlanId != null && floorPlanId.equals(f.currentFloorName)) {
                boolean nxtVisible = true;
                TextPoi poi = p.getTextPoi();

                // Text markers are shown only within their zoom range.
                if (poi != null
                        && !TextUtils.isEmpty(poi.getMin_level())
                        && TextUtils.isDigitsOnly(poi.getMin_level())
                        && !TextUtils.isEmpty(poi.getMax_level())
                        && TextUtils.isDigitsOnly(poi.getMax_level())) {
                    // Both bounds must be non-empty digit strings, otherwise the marker is simply
                    // shown. With min "16" and max "19", zoom 15.5 hides the marker and 17.2 shows
                    // it; both bounds are inclusive.
                    float minZoom = Float.parseFloat(poi.getMin_level());
                    float maxZoom = Float.parseFloat(poi.getMax_level());

                    if (f.defaultZoom < minZoom || f.defaultZoom > maxZoom)
                        nxtVisible = false;
                }
                m.setVisible(nxtVisible);
            }
        }
    }
}
