package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.TileOverlay;
import com.dallavel.nmns.manager.MuseumDataManager;

/**
 * Tears down all map state so the map can be set up again from scratch.
 */
public final class MapResetTask implements Runnable {
    public final LocatedNaviFragment fragment;

    public MapResetTask(LocatedNaviFragment locatedNaviFragment) {
        this.fragment = locatedNaviFragment;
    }

    @Override
    public final void run() {
        LocatedNaviFragment fragment = this.fragment;
        // Navigation is exited first, while the map objects it may use still exist.
        if (fragment.mode == 0) {
            fragment.exitNavigation();
        }
        if (fragment.googleMap != null) {
            Marker marker = fragment.userMarker;
            if (marker != null) {
                // Each object is removed and its field nulled so later lazy creation builds a new
                // one instead of touching a removed one.
                marker.remove();
                fragment.userMarker = null;
            }
            Circle circle = fragment.userCircle;
            if (circle != null) {
                circle.remove();
                fragment.userCircle = null;
            }
            Marker directionMarker = fragment.directionMarker;
            if (directionMarker != null) {
                directionMarker.remove();
                fragment.directionMarker = null;
            }
            Circle accuracyCircle = fragment.accuracyCircle;
            if (accuracyCircle != null) {
                accuracyCircle.remove();
                fragment.accuracyCircle = null;
            }
            // clear() does not reset the marker manager, so it is cleared separately, and clustered
            // empty: markers its renderer is still drawing for the last hall come off the map after it.
            fragment.googleMap.clear();
            fragment.markerManager.clearItems();
            fragment.markerManager.cluster();
            TileOverlay tileOverlay = fragment.tileOverlay;
            if (tileOverlay != null) {
                tileOverlay.remove();
            }
            fragment.tileOverlay = null;
            GroundOverlay groundOverlay = fragment.groundOverlay;
            if (groundOverlay != null) {
                groundOverlay.remove();
            }
            fragment.groundOverlay = null;
            fragment.floorKey = "";
            // Listeners are detached before the map reference is dropped, so no callback reaches
            // the fragment after the reset.
            fragment.googleMap.setOnInfoWindowCloseListener(null);
            fragment.googleMap.setOnInfoWindowClickListener(null);
            fragment.googleMap.setOnMapClickListener(null);
            fragment.googleMap.setOnCameraMoveListener(null);
            fragment.googleMap.setOnCameraIdleListener(null);
            fragment.googleMap = null;
            MuseumDataManager.getInstance().buildingUuid = "";
            // Runs after buildingUuid and floorKey are reset to empty, so the floor buttons are
            // rebuilt from that empty state.
            fragment.setupFloorButtons();
            // The map is set up again for the new building (onMapReady); with the tab's view gone,
            // its next view asks for it (onViewCreated), so it is set up once.
            if (fragment.getView() != null) {
                fragment.mapFragment.getMapAsync(fragment);
            }
        }
    }
}
