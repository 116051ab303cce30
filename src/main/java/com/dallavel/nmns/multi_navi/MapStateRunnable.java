/*
 * Runs one of several UI updates on a ModelGuideMapFragment, chosen by type. Types 0 and 1 show
 * the ground overlay. Type 2 checks how far the user has moved. Type 3 ends guided navigation and
 * resets the map state. Any other type hides the sound buttons' loading view. Types 2 and 3 act
 * only when navigationMode is 0. Types 0, 1, 3 and the default change views, which Android allows
 * only on the UI thread.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.tool.Defaults;

import java.util.HashMap;

public final class MapStateRunnable implements Runnable {
    public final int type;
    public final ModelGuideMapFragment fragment;

    public MapStateRunnable(ModelGuideMapFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ModelGuideMapFragment fragment = this.fragment;
        switch (this.type) {
            case 0:
                fragment.groundOverlay.setVisible(true);
                return;
            case 1:
                fragment.groundOverlay.setVisible(true);
                return;
            case 2:
                if (fragment.navigationMode == 0) {
                    // The new fix is compared with lastLatLng. When that is null, or the distance
                    // is 6 or less, loading is simply cleared.
                    LatLng newLatlng = new LatLng(fragment.currentLocation.getLatitude(), fragment.currentLocation.getLongitude());
                    if (fragment.lastLatLng != null) {
                        double distance = app.util.Geometry.distance(newLatlng, fragment.lastLatLng);
                        int spacing = Defaults.smallSpacing;
                        // Example: distance 4.2 clears loading. Distance 7.5 with an attached
                        // activity posts a MultiTaskRunnable with code 0 to the UI thread and
                        // leaves loading as it was.
                        if (distance > 6 && fragment.getActivity() != null) {
                            MultiTaskRunnable task = new MultiTaskRunnable(this, 0);
                            fragment.getActivity().runOnUiThread(task);
                            return;
                        }
                    }
                    fragment.loading = false;
                    return;
                }
                return;
            case 3:
                if (fragment.navigationMode == 0) {
                    if (fragment.hasExhibitContent) {
                        // With exhibit content the bottom sheet is collapsed. Otherwise the guide
                        // banner is shown and the hide button removed.
                        fragment.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else {
                        fragment.guideBanner.setVisibility(View.VISIBLE);
                        fragment.hideButton.setVisibility(View.GONE);
                    }
                    fragment.navPanel.setVisibility(View.GONE);
                    fragment.navActionView.setVisibility(View.GONE);
                    fragment.currentPoi = null;
                    fragment.setDisplayMode(2);
                    if (fragment.guideMarker != null) {
                        fragment.guideMarker.setVisible(false);
                    }
                    if (fragment.headingCircle != null) {
                        fragment.headingCircle.setVisible(false);
                    }
                    // The shared MuseumDataManager singleton drops its polylines and caches, and
                    // its poiListsByKey map is emptied in place when present.
                    MuseumDataManager.getInstance().removePolylines();
                    MuseumDataManager.getInstance().clearCaches();
                    HashMap poiLists = MuseumDataManager.getInstance().poiListsByKey;
                    if (poiLists != null) {
                        poiLists.clear();
                    }
                    String floorKey = MuseumDataManager.getInstance().getCurrentFloorKey();
                    String userFloor = fragment.userSession.floorId;
                    Marker locationMarker = fragment.locationMarker;
                    if (locationMarker != null) {
                        MarkerFactory.updateFloorMarker(userFloor, floorKey, locationMarker);
                    }
                    if (fragment.accuracyCircle != null) {
                        // The accuracy circle shows only when the user's floor matches the current
                        // floor key. String.valueOf turns a null floorId into "null", so floorKey
                        // must be non-null here.
                        boolean sameFloor = floorKey.equals(String.valueOf(userFloor));
                        fragment.accuracyCircle.setVisible(sameFloor);
                    }
                    fragment.pendingRefresh = false;
                    // pendingRefresh is always cleared, while the locate button icon follows
                    // needsRefresh.
                    fragment.locateButton.setImageResource(fragment.needsRefresh ? R.mipmap.group_locate_button : R.drawable.locate_button_idle);
                    if (fragment.floorSwitchInProgress) {
                        fragment.infoCard.setVisibility(View.GONE);
                        fragment.floorSwitchInProgress = false;
                    }
                    fragment.routeKey = "";
                    fragment.followingUser = false;
                    return;
                }
                return;

            default:
                // Any type other than 0 to 3 lands here.
                fragment.bottomPanel.findViewById(R.id.poi_detail_view_sound_btns_loading).setVisibility(View.GONE);
        }
    }
}
