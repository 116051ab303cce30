/*
 * Switches the navigation map to the floor given by a floor plan id. It records the floor on the
 * current user, relabels the floor switch button and highlights the matching floor button. It then
 * swaps the map background: offline in the FHK building it uses a bundled ground image, otherwise
 * a tile overlay fed by MapTileProvider. In map mode 0 it shows only the route polylines and
 * markers of the new floor and may recenter the camera. In other modes it toggles the user marker
 * and accuracy circle and, for the NMNS building, moves the camera to the floor's own coordinates.
 * The fragment fields loadedTilePlanId, tileOverlay, groundOverlay and the marketing card state
 * are read and written here.
 */
package com.dallavel.nmns.mission;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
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
import com.google.gson.internal.d_2;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.DataCacheManager.BUILDINGID;
import com.dallavel.nmns.manager.DataCacheManager.BUILDINGNAME;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.FloorSelection;
import com.dallavel.nmns.model.NavigationalRoutePOI;
import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.BuildingFloors;
import com.dallavel.nmns.multi_navi.MarkerFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.task.DelayedTask;

public final class FloorUpdateRunnable implements Runnable {
    public final MissionNavigationFragmentTest fragment;
    public final String floorPlanId;

    public FloorUpdateRunnable(final MissionNavigationFragmentTest fragment, String floorPlanId) {
        this.fragment = fragment;
        this.floorPlanId = floorPlanId;
    }

    @Override
    public final void run() {
        boolean networkAvailable = ApiRequestManager.getTagInstance().isNetworkAvailable(this.fragment.getActivity());
        // Without a network connection the floor is still switched; the FHK building then shows
        // its offline ground overlay below in place of the tiles.
        if (!networkAvailable) {
            d_2.f();
        }
        String str = this.floorPlanId;
        String str2 = "";
        // A null or empty plan id passes an error title and message to the helper and returns
        // before any state changes, so the user's floor stays as it was.
        if (TextUtils.isEmpty(str)) {
            d_2.f();
            d_2.m(this.fragment.getActivity(), "Loading building map error", "There's no floor plan id !", null);
            return;
        }
        // The user's floor number and plan id are set before the googleMap check, so they change
        // even when the map is still null and nothing is redrawn.
        this.fragment.currentUser.floorNumber = MuseumDataManager.getInstance().getFloorNumberByPlanId(str);
        this.fragment.currentUser.floorPlanId = str;
        if (str != null) {
            str.equals(str);
        }
        if (this.fragment.googleMap != null) {
            String floorNumberByPlanId = MuseumDataManager.getInstance().getFloorNumberByPlanId(str);
            // The label is built only when a floor number is found. "-1" becomes "B1", "-2"
            // becomes "B2", and any other value gets an F suffix, e.g. "3" gives "3F". With no
            // floor number the button keeps its old label, and the highlight loop below matches
            // against that old label.
            if (floorNumberByPlanId != null && !floorNumberByPlanId.equals("")) {

                // The new selection replaces the default building info, whose floor number is read
                // again further down to decide the route end marker's visibility.
                MuseumDataManager.getInstance().defaultBuildingInfo = new FloorSelection(floorNumberByPlanId, str);
                this.fragment.floorSwitchButton.setBackgroundResource(R.drawable.white_rectange_selector);

                String floorLabel;
                if (floorNumberByPlanId.equals("-1")) {
                    floorLabel = "B1";
                } else if (floorNumberByPlanId.equals("-2")) {
                    floorLabel = "B2";
                } else {
                    floorLabel = floorNumberByPlanId + "F";
                }

                this.fragment.floorSwitchButton.setText(floorLabel);
            }

            // Restyles only children tagged "textView", so every child needs a non-null tag or
            // equals throws. A child whose text equals the switch button's label gets the selected
            // drawable for its position (first, last or middle), and every other tagged child gets
            // the plain one.
            int i = 0;
            while (i < this.fragment.floorButtonContainer.getChildCount()) {
                View childAt = this.fragment.floorButtonContainer.getChildAt(i);
                if (childAt.getTag().equals("textView")) {
                    String charSequence = ((TextView) childAt).getText().toString();
                    String charSequence2 = this.fragment.floorSwitchButton.getText().toString();

                    if (charSequence.equals(charSequence2)) {
                        // The selected drawable is applied only when there are at least two
                        // children, so a single matching child keeps its background. Example:
                        // buttons "3F", "2F", "1F" with label "2F": index 1 is neither first nor
                        // last and gets middle_selected, while index 0 gets up_first and index 2
                        // gets down_last.
                        if (this.fragment.floorButtonContainer.getChildCount() >= 2) {
                            if (i == 0) {
                                childAt.setBackground(ContextCompat.getDrawable(this.fragment.getContext(), R.drawable.floor_btn_up_first_selected));
                            } else if (i == this.fragment.floorButtonContainer.getChildCount() - 1) {
                                childAt.setBackground(ContextCompat.getDrawable(this.fragment.getContext(), R.drawable.floor_btn_down_last_selected));
                            } else {
                                childAt.setBackground(ContextCompat.getDrawable(this.fragment.getContext(), R.drawable.floor_btn_middle_selected));
                            }
                        }
                    } else if (i == 0) {
                        childAt.setBackground(ContextCompat.getDrawable(this.fragment.getContext(), R.drawable.floor_btn_up_first));
                    } else if (i == this.fragment.floorButtonContainer.getChildCount() - 1) {
                        childAt.setBackground(ContextCompat.getDrawable(this.fragment.getContext(), R.drawable.floor_btn_down_last));
                    } else {
                        childAt.setBackground(ContextCompat.getDrawable(this.fragment.getContext(), R.drawable.floor_btn_middle));
                    }
                }
                i++;
            }
            MissionNavigationFragmentTest fragment = this.fragment;
            // The building key found here is reused below for the floor lookups and for the NMNS
            // comparison, where equals is called on it, so it must be non-null when that point is
            // reached.
            String buildingKeyByPlanId = MuseumDataManager.getInstance().getBuildingKeyByPlanId(str);
            BuildingFloors loadBuildingFloors = MuseumDataManager.getInstance().loadBuildingFloors(fragment.getActivity(), buildingKeyByPlanId);
            if (loadBuildingFloors != null) {
                for (BuildingFloor buildingFloor : loadBuildingFloors.getData()) {
                    if (buildingFloor.getFloorPlanId().equals(str)) {
                        break;
                    }
                }
            }
            // Offline in the FHK building the floor image is one ground overlay. The first call
            // builds it from the east and west corner bounds. Later calls hand the existing
            // overlay to DelayedTask code 23 on the UI thread instead of adding another. When
            // online, or in any other building, tiles are used instead.
            if (BUILDINGNAME.FHK.toString().equals(MuseumDataManager.getInstance().buildingName) && !networkAvailable) {
                if (this.fragment.groundOverlay != null) {
                    if (this.fragment.getActivity() != null) {
                        this.fragment.getActivity().runOnUiThread(new DelayedTask(this, 23));
                    }
                } else {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(MuseumDataManager.fhkEastLatLng);
                    builder.include(MuseumDataManager.fhkWestLatLng);
                    this.fragment.groundOverlay = this.fragment.googleMap.addGroundOverlay(new GroundOverlayOptions().image(BitmapDescriptorFactory.fromResource(R.drawable.fhk_map)).positionFromBounds(builder.build()));
                }

            } else {
                // A new tile overlay is added only when the plan id differs from the one last
                // loaded, so reselecting the same floor keeps the current tiles; loadedTilePlanId
                // must be non-null before the first call. The new overlay is added before the old
                // one is hidden and removed, and fade-in is turned off so the new tiles appear
                // without a transition.
                if (!this.fragment.loadedTilePlanId.equals(str)) {
                    // The provider keeps this runnable and reads its floorPlanId for every tile
                    // URL, so each overlay stays bound to the floor it was made for.
                    MapTileProvider mapTileProvider = new MapTileProvider(this);
                    TileOverlay addTileOverlay = this.fragment.googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(mapTileProvider));
                    addTileOverlay.setFadeIn(false);
                    TileOverlay tileOverlay = this.fragment.tileOverlay;
                    if (tileOverlay != null) {
                        tileOverlay.setVisible(false);

                        this.fragment.tileOverlay.remove();
                    }
                    this.fragment.tileOverlay = addTileOverlay;
                    this.fragment.loadedTilePlanId = str;
                }
            }
            String currentFloorKey = MuseumDataManager.getInstance().getCurrentFloorKey();
            // In map mode 0 each route object is shown only on its own floor, and the branch
            // always returns. The user marker and NMNS recentering below therefore run only in
            // other modes.
            if (this.fragment.mapMode == 0) {
                Marker marker = this.fragment.targetMarker;
                if (marker != null) {
                    // The target marker is visible only when the user's floor equals the floor of
                    // the POI that getPoiFromEnd returns for offset 1. navigationalRoute must be
                    // non-null whenever targetMarker exists.
                    marker.setVisible(this.fragment.currentUser.floorNumber.equals(((NavigationalRoutePOI) MarkerFactory.getPoiFromEnd(this.fragment.navigationalRoute, 1, this.fragment.navigationalRoute.getNavigationalRoutePOIs())).getFloorNumber()));
                }
                // Polylines and marker lists are keyed by floor number, and an entry is visible
                // only when its key equals this value. Example: keys "1" and "2" with floor "2"
                // hide the floor-1 line and show the floor-2 one. String.valueOf turns a null
                // floor number into "null", which matches no numeric floor key, so everything is
                // then hidden.
                String valueOf = String.valueOf(floorNumberByPlanId);
                HashMap polylinesMap = (HashMap) MuseumDataManager.getInstance().getPolylinesMap();
                for (String key : (Set<String>) polylinesMap.keySet()) {
                    ((Polyline) polylinesMap.get(key)).setVisible(key.equals(valueOf));
                }
                HashMap markersMap = (HashMap) MuseumDataManager.getInstance().getMarkersMap();
                for (String str3 : (Set<String>) markersMap.keySet()) {
                    for (Marker marker2 : (List<Marker>) markersMap.get(str3)) {
                        marker2.setVisible(str3.equals(valueOf));
                    }
                }
                Marker marker3 = this.fragment.routeEndMarker;
                if (marker3 != null) {
                    marker3.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().floorNumber.equals(valueOf));
                }
                HashMap polylineMap = (HashMap) MuseumDataManager.getInstance().getPolylinesMap();
                // The camera is recentered only when the new floor has a route polyline. Bearing
                // and zoom are copied from the current position, and the 1 ms duration makes the
                // move practically instant.
                if ((Polyline) polylineMap.get(floorNumberByPlanId) != null) {
                    MuseumDataManager.getInstance().getFloorByPlanId(this.fragment.getActivity(), buildingKeyByPlanId, str);
                    LatLng latLng = this.fragment.snappedPosition;
                    // Decides the camera target. If snappedPosition is null, the current camera
                    // target is kept. If it is set but the user is neither following nor viewing
                    // the marketing card, the camera target is also kept. Only when it is set and
                    // either flag is true does the camera move to the snapped point.
                    if (latLng == null || (!this.fragment.isFollowing && !this.fragment.marketingCardShowing)) {

                        latLng = this.fragment.googleMap.getCameraPosition().target;

                    }
                    Objects.toString(this.fragment.snappedPosition);
                    Objects.toString(latLng);

                    GoogleMap googleMap = this.fragment.googleMap;
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder(this.fragment.googleMap.getCameraPosition()).bearing(this.fragment.googleMap.getCameraPosition().bearing).target(latLng).zoom(this.fragment.googleMap.getCameraPosition().zoom).build()), 1, null);
                }

                List poisForCurrentKey = MuseumDataManager.getInstance().getPoisForCurrentKey();
                if (this.fragment.routeEndMarker != null && poisForCurrentKey != null && !poisForCurrentKey.isEmpty()) {
                    MarkerFactory.updateMarkerVisibility(floorNumberByPlanId, currentFloorKey, this.fragment.routeEndMarker);
                }
                // If the marketing card is showing for this same floor, it is hidden and its floor
                // is reset to the empty string.
                if (this.fragment.marketingCardShowing && this.fragment.marketingCardFloor.equals(floorNumberByPlanId)) {
                    this.fragment.marketingCard.setVisibility(View.GONE);
                    this.fragment.marketingCardShowing = false;
                    this.fragment.marketingCardFloor = str2;
                    return;
                }
                return;
            }
            // Outside mode 0, the user marker and accuracy circle are shown only when the current
            // floor key equals the new floor. If either value is null, they keep their previous
            // visibility.
            Marker marker4 = this.fragment.userMarker;
            if (marker4 != null && currentFloorKey != null && floorNumberByPlanId != null) {
                marker4.setVisible(currentFloorKey.equals(floorNumberByPlanId));
            }
            Circle circle = this.fragment.userAccuracyCircle;
            if (circle != null && currentFloorKey != null && floorNumberByPlanId != null) {
                circle.setVisible(currentFloorKey.equals(floorNumberByPlanId));
            }

            // For the NMNS building outside mode 0, the camera centers on the floor record's own
            // latitude and longitude, again keeping bearing and zoom, with a 1 ms duration.
            if (buildingKeyByPlanId.equals(BUILDINGID.NMNS.toString()) && this.fragment.mapMode != 0) {
                BuildingFloor floorByPlanId2 = MuseumDataManager.getInstance().getFloorByPlanId(this.fragment.getActivity(), buildingKeyByPlanId, str);
                LatLng latLng2 = new LatLng(floorByPlanId2.getLatitude(), floorByPlanId2.getLongitude());
                GoogleMap googleMap2 = this.fragment.googleMap;
                googleMap2.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder(this.fragment.googleMap.getCameraPosition()).bearing(this.fragment.googleMap.getCameraPosition().bearing).target(latLng2).zoom(this.fragment.googleMap.getCameraPosition().zoom).build()), 1, null);

            }

        }
    }
}
