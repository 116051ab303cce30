/*
 * Switches the navigation map to a given floor plan and redraws everything tied to that floor. A
 * run first handles the FHK building's placeholder and delayed tasks. Then, when floorPlanId is
 * non-empty and the map exists, it stores the floor as the default selection, updates the floor
 * label and highlights the matching button in the floor list. It swaps the base layer, using one
 * ground image for FHK or a tile overlay for other buildings. Finally it shows only the current
 * floor's route lines and markers in mode 0, or reloads POIs and the user marker and circle in
 * other modes.
 */
package com.dallavel.nmns.located_navi;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.DataCacheManager;
import com.dallavel.nmns.model.FloorSelection;
import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.BuildingFloors;
import com.dallavel.nmns.multi_navi.MarkerFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.dispatch.MultiTypeCallback;

public final class RefreshMapTask implements Runnable {
    public final boolean reload;
    public final LocatedNaviFragment fragment;
    public final String floorNumber;
    public final String floorPlanId;
    public final boolean animated;

    public RefreshMapTask(LocatedNaviFragment fragment, boolean reload, String floorPlanId, String floorNumber, boolean animated) {
        this.reload = reload;
        this.fragment = fragment;
        this.floorNumber = floorNumber;
        this.floorPlanId = floorPlanId;
        this.animated = animated;
    }

    @Override
    public void run() {
        // Without reload, FHK shows the gifImage view and schedules NaviUpdateTask kind 3 after 10
        // s, but only while the LIBRARY_MAP_FHK_GOOGLE_MAP_CANBE_WORK preference is false (its
        // default). With reload, FHK instead schedules NaviUpdateRunnable kind 9 after 5 s. Both
        // go through MainTabActivity, so the fragment must be hosted there.
        if (!reload) {
            com.google.gson.internal.d_2.f();
            // buildingName is null-checked here; the reload branch below compares from the
            // constant side, so a null name simply does not match.
            if (com.dallavel.nmns.manager.MuseumDataManager.getInstance().buildingName != null && com.dallavel.nmns.manager.MuseumDataManager.getInstance().buildingName.equals(DataCacheManager.BUILDINGNAME.FHK.toString())) {
                if (!MultiTypeCallback.getInstance().getBooleanPreference(fragment.getActivity(), "LIBRARY_MAP_FHK_GOOGLE_MAP_CANBE_WORK", false)) {
                    fragment.mapContainer.findViewById(R.id.gifImage).setVisibility(View.VISIBLE);
                    ((MainTabActivity) fragment.getActivity()).postToMiscThreadDelayed(new NaviUpdateTask(fragment, 3), 10000);
                }
            }
        } else if (DataCacheManager.BUILDINGNAME.FHK.toString().equals(com.dallavel.nmns.manager.MuseumDataManager.getInstance().buildingName)) {
            ((MainTabActivity) fragment.getActivity()).postToMiscThreadDelayed(new NaviUpdateRunnable(fragment, 9), 5000);
        }

        // Everything below needs a floor plan id; a null or empty one ends the run after the FHK
        // handling above.
        if (!TextUtils.isEmpty(floorPlanId)) {
            FloorSelection selectedFloor = com.dallavel.nmns.manager.MuseumDataManager.getInstance().getDefaultBuildingInfo();
            if (selectedFloor != null && selectedFloor.floorPlanId != null) {
                selectedFloor.floorPlanId.equals(floorPlanId);
            }

            // A map that is not ready stops the run before any floor state changes, so the stored
            // selection and the label stay as they were.
            if (fragment.googleMap == null) {
                return;
            }

            // Only a non-empty floor number updates the stored selection and the label: "-1" and
            // "-2" read as B1 and B2, and any other value gets an F suffix, so "3" becomes "3F".
            if (floorNumber != null && !floorNumber.equals("")) {
                com.dallavel.nmns.manager.MuseumDataManager.getInstance().defaultBuildingInfo = new FloorSelection(floorNumber, floorPlanId);
                fragment.floorLabel.setBackgroundResource(R.drawable.button_rectangle_blue);
                fragment.floorLabel.setText(floorNumber.equals("-1") ? "B1" :  floorNumber.equals("-2") ? "B2" : floorNumber + "F");
            }

            // Floor buttons are matched by comparing their text with the label just set, so their
            // texts must use the same B1/3F form. Only children tagged "textView" are restyled.
            // The position picks the shape: the first child takes the bottom variant, the last
            // takes the top variant and the rest take the middle one, in blue when selected and
            // dark otherwise.
            for (int i = 0; i < fragment.floorListLayout.getChildCount(); i++) {
                View childView = fragment.floorListLayout.getChildAt(i);
                childView.getClass().toString();
                TextView.class.toString();
                if (childView.getTag().equals("textView")) {
                    if (((TextView) childView).getText().toString().equals(fragment.floorLabel.getText().toString())) {
                        // The selected button is restyled only when the list has at least two
                        // children; a lone child keeps its current background.
                        if (fragment.floorListLayout.getChildCount() >= 2) {
                            if (i == 0) {
                                childView.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.drawable.rectange_bottom_right_left_blue));
                            } else if (i == fragment.floorListLayout.getChildCount() - 1) {
                                childView.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.drawable.rectange_top_right_left_blue));
                            } else {
                                childView.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.drawable.rectange_right_left_blue));
                            }
                        }
                    } else {
                        // Unselected buttons are restyled at any list size; a lone child at index
                        // 0 takes the bottom variant.
                        if (i == 0) {
                            childView.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.drawable.rectangle_bottom_right_dark));
                        } else if (i == fragment.floorListLayout.getChildCount() - 1) {
                            childView.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.drawable.rectangle_top_right_dark));
                        } else {
                            childView.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.drawable.rectangle_right_dark));
                        }
                    }
                }
            }

            // The building key is derived from the plan id rather than from the manager's current
            // building, and it is reused for the POI loading below.
            String buildingId = com.dallavel.nmns.manager.MuseumDataManager.getInstance().getBuildingKeyByPlanId(floorPlanId);
            BuildingFloors buildingFloors = com.dallavel.nmns.manager.MuseumDataManager.getInstance().loadBuildingFloors(fragment.getActivity(), buildingId);
            if (buildingFloors != null) {
                for (BuildingFloor buildingFloor : buildingFloors.getData()) {
                    if (buildingFloor.getFloorPlanId().equals(floorPlanId)) {
                        break;
                    }
                }
            }

            // For FHK, and only on a non-reload run, the base map is one image laid over fixed
            // coordinates. The image is created once; later runs hand the existing overlay to
            // NaviUpdateTask kind 4 on the UI thread. A reload run for FHK falls through to the
            // tile branch.
            if (DataCacheManager.BUILDINGNAME.FHK.toString().equals(com.dallavel.nmns.manager.MuseumDataManager.getInstance().buildingName) && !reload) {
                if (fragment.groundOverlay != null) {
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new NaviUpdateTask(fragment, 4));
                    }
                } else {
                    // positionFromBounds stretches the image over the box spanned by the two
                    // stored FHK corner points.
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(com.dallavel.nmns.manager.MuseumDataManager.fhkEastLatLng);
                    builder.include(com.dallavel.nmns.manager.MuseumDataManager.fhkWestLatLng);
                    LatLngBounds latLngBounds = builder.build();
                    GroundOverlayOptions groundOverlayOptions = (new GroundOverlayOptions())
                            .image(BitmapDescriptorFactory.fromResource(R.drawable.fhk_map))
                            .positionFromBounds(latLngBounds);
                    fragment.groundOverlay = fragment.googleMap.addGroundOverlay(groundOverlayOptions);
                }
            } else if (!fragment.currentFloorPlanId.equals(floorPlanId)) {
                TileUrlProvider tileProvider = new TileUrlProvider(3, fragment, floorPlanId);
                // The new overlay is added before the old one is hidden and removed, and fade-in
                // is off, so there is no empty gap between the two layers.
                TileOverlay newTileOverlay = fragment.googleMap.addTileOverlay((new TileOverlayOptions()).tileProvider(tileProvider));
                newTileOverlay.setFadeIn(false);
                if (fragment.tileOverlay != null) {
                    fragment.tileOverlay.setVisible(false);
                    fragment.tileOverlay.remove();
                }

                fragment.tileOverlay = newTileOverlay;
                // Recording the plan id lets a repeat call for the same floor skip rebuilding
                // tiles.
                fragment.currentFloorPlanId = floorPlanId;
            }

            String selectedFloorKey = com.dallavel.nmns.manager.MuseumDataManager.getInstance().getCurrentFloorKey();
            // In mode 0, polylines and marker lists are keyed by floor number, and each is shown
            // only when its key equals floorNumber. For example, with floorNumber "2" the "2"
            // entries show while "1" and "-1" hide.
            if (fragment.mode == 0) {
                String floorN = String.valueOf(floorNumber);
                HashMap polylinesMap = (HashMap) com.dallavel.nmns.manager.MuseumDataManager.getInstance().getPolylinesMap();
                Iterator keyIterator = polylinesMap.keySet().iterator();

                String mapKey;
                while (keyIterator.hasNext()) {
                    mapKey = (String) keyIterator.next();
                    ((Polyline) polylinesMap.get(mapKey)).setVisible(mapKey.equals(floorN));
                }

                HashMap markersMap = (HashMap) com.dallavel.nmns.manager.MuseumDataManager.getInstance().getMarkersMap();
                keyIterator = markersMap.keySet().iterator();

                while (keyIterator.hasNext()) {
                    mapKey = (String) keyIterator.next();

                    for (Marker marker : (List<Marker>) markersMap.get(mapKey)) {
                        marker.setVisible(mapKey.equals(floorN));
                    }
                }

                // The direction marker follows the stored default selection's floor, which was set
                // above when floorNumber was non-empty.
                if (fragment.directionMarker != null) {
                    fragment.directionMarker.setVisible(com.dallavel.nmns.manager.MuseumDataManager.getInstance().getDefaultBuildingInfo().floorNumber.equals(floorN));
                }

                // When this floor has a route polyline, the camera keeps its bearing and zoom and
                // moves in 1 ms. It goes to targetLatLng if that is set and either the sheet was
                // last expanded or the user is followed; otherwise it stays on its current target.
                // POIs then load without animation. Without a polyline, POI loading uses the
                // caller's animated flag.
                Polyline polyline = (Polyline) com.dallavel.nmns.manager.MuseumDataManager.getInstance().getPolylinesMap().get(floorNumber);
                if (polyline != null) {
                    com.dallavel.nmns.manager.MuseumDataManager.getInstance().getFloorByPlanId(fragment.getActivity(), buildingId, floorPlanId);
                    LatLng target = fragment.targetLatLng != null && (fragment.previousSheetState == com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED || fragment.isFollowingUser) ? fragment.targetLatLng : fragment.googleMap.getCameraPosition().target;
                    fragment.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition((new CameraPosition.Builder(fragment.googleMap.getCameraPosition())).bearing(fragment.googleMap.getCameraPosition().bearing).target(target).zoom(fragment.googleMap.getCameraPosition().zoom).build()),1, null);
                    fragment.loadFloorShowPois(buildingId, floorPlanId, fragment.floorKey, false);
                } else {
                    fragment.loadFloorShowPois(buildingId, floorPlanId, fragment.floorKey, animated);
                }

                List poiList = com.dallavel.nmns.manager.MuseumDataManager.getInstance().getPoisForCurrentKey();
                // Before the route is ready, the user marker is refreshed. After that, the
                // direction marker is moved using the current floor key, but only when POIs exist
                // for the current key.
                if (!fragment.routeReady) {
                    fragment.updateUserMarker();
                } else if (fragment.directionMarker != null && poiList != null && !poiList.isEmpty()) {
                    MarkerFactory.updateMarker(floorNumber, selectedFloorKey, fragment.directionMarker);
                }

                // Reaching the floor stored in lastFloorNumber while following the user hides the
                // bottom card and stops following.
                if (fragment.isFollowingUser && fragment.lastFloorNumber.equals(floorNumber)) {
                    fragment.bottomCard.setVisibility(View.GONE);
                    fragment.isFollowingUser = false;
                }
            } else {
                // Outside mode 0, POIs load with the caller's animated flag, and the user circle
                // shows only when the manager's current floor key equals floorNumber.
                fragment.loadFloorShowPois(buildingId, floorPlanId, fragment.floorKey, animated);
                Marker userMarker = fragment.userMarker;
                if (userMarker != null) {
                    MarkerFactory.updateMarker(floorNumber, selectedFloorKey, userMarker);
                }

                Circle userCircle = fragment.userCircle;
                if (userCircle != null) {
                    userCircle.setVisible(selectedFloorKey.equals(String.valueOf(floorNumber)));
                }
            }
        }
    }
}
