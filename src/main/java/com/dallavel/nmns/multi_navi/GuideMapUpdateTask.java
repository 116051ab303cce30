/*
 * Applies a floor change to a guide map fragment. Type 0 drives a ModelGuideMapFragment and any
 * other type a ModelVoiceGuideMapFragment, and both branches run the same steps. It stores the
 * chosen floor, swaps the map layer for that floor, rewrites the floor label and the floor-button
 * backgrounds, loads the floor's markers, and redraws the route unless navigation mode is 2. It
 * then shows or hides the user marker, accuracy circle and destination marker by floor. Finally,
 * it animates the camera to the given coordinates unless the fragment's focus id is "-1". Because
 * it changes views and map objects directly, it has to run on the main thread.
 */
package com.dallavel.nmns.multi_navi;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.DataCacheManager.BUILDINGNAME;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.FloorSelection;

import java.util.List;

public final class GuideMapUpdateTask implements Runnable
{
    /**
     * Chooses the branch in run: 0 for the guide map fragment, anything else for the voice guide
     * fragment. The fragment must be of the matching class or the cast throws ClassCastException.
     */
    public final int type;
    public final Fragment fragment;
    /**
     * Floor plan id whose tiles and markers are loaded. A null or empty id makes the type-0 branch
     * do nothing, while the other branch reports it as an error.
     */
    public final String floorId;
    /**
     * Floor number as text, such as "2", "-1" or "-2". It sets the label and is compared with the
     * current floor key to decide marker visibility.
     */
    public final String floor;
    /**
     * Latitude and longitude are the camera target used at the end of run.
     */
    public final double latitude;
    public final double longitude;

    public GuideMapUpdateTask(Fragment fragment, String floorId, String floor, double latitude, double longitude, int type) {
        this.type = type;
        this.fragment = fragment;
        this.floorId = floorId;
        this.floor = floor;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void run() {
        // "B2" is kept only when floor is "-2". "-1" becomes "B1" and any other value gets an F
        // appended, so "3" shows as "3F".
        String floorText = "B2";
        String floor = this.floor;
        String floorId = this.floorId;
        Fragment fragment = this.fragment;
        switch (type) {
            case 0: {
                ModelGuideMapFragment guideFragment = (ModelGuideMapFragment) fragment;
                ApiRequestManager.getInstance();
                // The network check decides below whether the FHK building uses the bundled image
                // overlay instead of tiles.
                boolean networkAvailable = ApiRequestManager.isNetworkAvailable(guideFragment.getActivity());
                if (!networkAvailable) {
                    com.google.gson.internal.d_2.f();
                }
                // A missing floor id skips everything in this branch, with no message, unlike the
                // voice branch.
                if (!TextUtils.isEmpty(floorId)) {
                    FloorSelection selection = guideFragment.floorSelection;
                    // The floor number and id are recorded in the fragment's FloorSelection before
                    // any map layer is changed.
                    selection.select(floor, floorId);
                    com.google.android.gms.internal.mlkit_common.a_2.q(90, "", guideFragment.eventTracker);
                    if (guideFragment.googleMap != null) {
                        // FHK without a connection: bundled ground overlay instead of map tiles
                        if (MuseumDataManager.getInstance().currentBuildingName.equals(BUILDINGNAME.FHK.toString())
                                && !networkAvailable) {
                            // If the FHK overlay already exists, a MapStateRunnable of type 1 is
                            // posted to the UI thread instead of adding a second one. Otherwise
                            // the bundled image is stretched over the rectangle spanned by the two
                            // FHK corner points.
                            if (guideFragment.groundOverlay != null) {
                                if (guideFragment.getActivity() != null) {
                                    guideFragment.getActivity().runOnUiThread(new MapStateRunnable(guideFragment, 1));
                                }
                            } else {
                                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                                boundsBuilder.include(MuseumDataManager.fhkOverlayCorner);
                                boundsBuilder.include(MuseumDataManager.fhkOverlayOppositeCorner);
                                GroundOverlayOptions options = new GroundOverlayOptions()
                                        .image(BitmapDescriptorFactory.fromResource(R.drawable.fhk_floor_overlay))
                                        .positionFromBounds(boundsBuilder.build());
                                guideFragment.groundOverlay = guideFragment.googleMap.addGroundOverlay(options);
                            }
                        } else if (!guideFragment.currentFloorId.equals(floorId)) {
                            GuideTileProvider tileProvider = new GuideTileProvider(guideFragment, floorId, 1);
                            TileOverlay overlay = guideFragment.googleMap.addTileOverlay(new TileOverlayOptions()
                                    .tileProvider(tileProvider));
                            overlay.setFadeIn(false);
                            TileOverlay previousOverlay = guideFragment.tileOverlay;
                            if (previousOverlay != null) {
                                previousOverlay.setVisible(false);
                                guideFragment.tileOverlay.remove();
                            }
                            guideFragment.tileOverlay = overlay;
                        }
                        // The building id used for loading markers is derived from the floor id
                        // here, whereas the voice branch uses currentBuildingId.
                        String buildingId = MuseumDataManager.getInstance().getBuildingIdForFloor(floorId);
                        // A null or empty floor shows "1F" on the default label background instead
                        // of the ripple background.
                        if (floor != null && !floor.equals("")) {
                            guideFragment.floorLabel.setBackgroundResource(R.drawable.ripple_button_left);
                            TextView floorLabel = guideFragment.floorLabel;
                            if (floor.equals("-1")) {
                                floorText = "B1";
                            } else if (!floor.equals("-2")) {
                                floorText = floor.concat("F");
                            }
                            floorLabel.setText(floorText);
                        } else {
                            guideFragment.floorLabel.setText("1F");
                            guideFragment.floorLabel.setBackgroundResource(R.mipmap.floor_label_default);
                        }
                        // Highlight the floor button that matches the label; first/last/middle use different shapes
                        for (int index = 0; index < guideFragment.floorButtonContainer.getChildCount(); index++) {
                            View childAt = guideFragment.floorButtonContainer.getChildAt(index);
                            // Every child must carry a tag, since getTag().equals is called on
                            // each one; only children tagged "textView" are restyled.
                            if (childAt.getTag().equals("textView")) {
                                if (((TextView) childAt).getText().toString()
                                        .equals(guideFragment.floorLabel.getText().toString())) {
                                    // With a single button, a matching button keeps whatever
                                    // background it had, because the highlight needs at least two
                                    // children.
                                    if (guideFragment.floorButtonContainer.getChildCount() >= 2) {
                                        if (index == 0) {
                                            childAt.setBackground(ContextCompat.getDrawable(guideFragment.getContext(),
                                                    R.drawable.ripple_floor_up_round));
                                        } else if (index == guideFragment.floorButtonContainer.getChildCount() - 1) {
                                            childAt.setBackground(ContextCompat.getDrawable(guideFragment.getContext(),
                                                    R.drawable.ripple_floor_down_round));
                                        } else {
                                            childAt.setBackground(ContextCompat.getDrawable(guideFragment.getContext(),
                                                    R.drawable.ripple_floor));
                                        }
                                    }
                                } else if (index == 0) {
                                    childAt.setBackground(ContextCompat.getDrawable(guideFragment.getContext(),
                                            R.drawable.floor_button_top_background));
                                } else if (index == guideFragment.floorButtonContainer.getChildCount() - 1) {
                                    childAt.setBackground(ContextCompat.getDrawable(guideFragment.getContext(),
                                            R.drawable.floor_button_bottom_background));
                                } else {
                                    childAt.setBackground(ContextCompat.getDrawable(guideFragment.getContext(),
                                            R.drawable.floor_button_middle_background));
                                }
                            }
                        }
                        // Markers for the new floor load before the route is drawn; the route is
                        // skipped while navigationMode is 2.
                        guideFragment.loadFloorData(buildingId, floorId, true);
                        if (guideFragment.navigationMode != 2) {
                            guideFragment.drawRouteForFloor(String.valueOf(floor));
                        }
                        // The user marker and accuracy circle follow the displayed floor. For
                        // example, floor "2" with current key "2" shows them, and key "1" hides
                        // them. floor goes through String.valueOf, so a null floor is compared as
                        // "null".
                        String currentFloorKey = MuseumDataManager.getInstance().getCurrentFloorKey();
                        Marker marker = guideFragment.locationMarker;
                        if (marker != null) {
                            MarkerFactory.applyFloorVisibility(floor, currentFloorKey, marker);
                        }
                        Circle circle = guideFragment.accuracyCircle;
                        if (circle != null) {
                            circle.setVisible(currentFloorKey.equals(String.valueOf(floor)));
                        }
                        // The destination marker is adjusted only when a POI list with at least
                        // one entry exists.
                        List poiList = MuseumDataManager.getInstance().getPoiList();
                        if (guideFragment.destinationMarker != null && poiList != null && !poiList.isEmpty()) {
                            MarkerFactory.applyFloorVisibility(floor, currentFloorKey, guideFragment.destinationMarker);
                        }
                    }
                    // This runs even for FHK offline, but only with a map and a focus id other
                    // than "-1". The camera flies to the task's coordinates at zoom 20, no tilt,
                    // and the building's bearing. The 10 passed to animateCamera is the duration
                    // in milliseconds, and CameraAnimationCallback receives the result.
                    if (guideFragment.googleMap != null && !guideFragment.focusId.equals("-1")) {
                        String buildingId = MuseumDataManager.getInstance().currentBuildingId;
                        MuseumDataManager.getInstance();
                        float bearing = MuseumDataManager.getScaleFactor(buildingId);
                        CameraPosition position = new CameraPosition.Builder().target(new LatLng(latitude, longitude))
                                .zoom(20.0F).bearing(bearing).tilt(0.0F).build();
                        guideFragment.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), 10,
                                new CameraAnimationCallback(guideFragment));
                    }
                }
                return;
            }
            default: {
                // Same sequence on the voice fragment through its own fields: currentUser holds
                // the selection, and currentFloor, floorText, floorListLayout, userMarker,
                // guideMarker and currentPoiId stand in for the type-0 fields.
                ModelVoiceGuideMapFragment voiceFragment = (ModelVoiceGuideMapFragment) fragment;
                ApiRequestManager.getInstance();
                boolean networkAvailable = ApiRequestManager.isNetworkAvailable(voiceFragment.getActivity());
                if (!networkAvailable) {
                    com.google.gson.internal.d_2.f();
                }
                // Unlike type 0, a missing floor id is reported with the message "There's no floor
                // plan id !" and nothing else is done.
                if (TextUtils.isEmpty(floorId)) {
                    com.google.gson.internal.d_2.f();
                    com.google.gson.internal.d_2.m(voiceFragment.getActivity(), "Loading building map error",
                            "There's no floor plan id !", null);
                } else {
                    FloorSelection selection = voiceFragment.currentUser;
                    selection.select(floor, floorId);
                    com.google.android.gms.internal.mlkit_common.a_2.q(90, "", voiceFragment.logTag);
                    if (voiceFragment.googleMap != null) {
                        // FHK without a connection: bundled ground overlay instead of map tiles
                        if (MuseumDataManager.getInstance().currentBuildingName.equals(BUILDINGNAME.FHK.toString())
                                && !networkAvailable) {
                            // An existing FHK overlay leads to posting a VoiceGuideMapTask of type
                            // 1 on the UI thread. Without one, the bundled image is added between
                            // the FHK corner points.
                            if (voiceFragment.groundOverlay != null) {
                                if (voiceFragment.getActivity() != null) {
                                    voiceFragment.getActivity().runOnUiThread(new VoiceGuideMapTask(voiceFragment, 1));
                                }
                            } else {
                                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                                boundsBuilder.include(MuseumDataManager.fhkOverlayCorner);
                                boundsBuilder.include(MuseumDataManager.fhkOverlayOppositeCorner);
                                GroundOverlayOptions options = new GroundOverlayOptions()
                                        .image(BitmapDescriptorFactory.fromResource(R.drawable.fhk_floor_overlay))
                                        .positionFromBounds(boundsBuilder.build());
                                voiceFragment.groundOverlay = voiceFragment.googleMap.addGroundOverlay(options);
                            }
                        } else if (!voiceFragment.currentFloor.equals(floorId)) {
                            VoiceGuideTileProvider tileProvider = new VoiceGuideTileProvider(voiceFragment, floorId, 1);
                            TileOverlay overlay = voiceFragment.googleMap.addTileOverlay(new TileOverlayOptions()
                                    .tileProvider(tileProvider));
                            overlay.setFadeIn(false);
                            TileOverlay previousOverlay = voiceFragment.tileOverlay;
                            if (previousOverlay != null) {
                                previousOverlay.setVisible(false);
                                voiceFragment.tileOverlay.remove();
                            }
                            voiceFragment.tileOverlay = overlay;
                        }
                        // The building id comes from currentBuildingId rather than from the floor
                        // id as in type 0.
                        String buildingId = MuseumDataManager.getInstance().currentBuildingId;
                        // Same label rule as type 0: "-1" gives "B1", "-2" keeps "B2", other
                        // values gain an F, and a null or empty floor gives "1F".
                        if (floor != null && !floor.equals("")) {
                            voiceFragment.floorText.setBackgroundResource(R.drawable.ripple_button_left);
                            TextView floorLabel = voiceFragment.floorText;
                            if (floor.equals("-1")) {
                                floorText = "B1";
                            } else if (!floor.equals("-2")) {
                                floorText = floor.concat("F");
                            }
                            floorLabel.setText(floorText);
                        } else {
                            voiceFragment.floorText.setText("1F");
                            voiceFragment.floorText.setBackgroundResource(R.mipmap.floor_label_default);
                        }
                        // Highlight the floor button that matches the label; first/last/middle use different shapes
                        for (int index = 0; index < voiceFragment.floorListLayout.getChildCount(); index++) {
                            View childAt = voiceFragment.floorListLayout.getChildAt(index);
                            if (childAt.getTag().equals("textView")) {
                                if (((TextView) childAt).getText().toString()
                                        .equals(voiceFragment.floorText.getText().toString())) {
                                    if (voiceFragment.floorListLayout.getChildCount() >= 2) {
                                        if (index == 0) {
                                            childAt.setBackground(ContextCompat.getDrawable(voiceFragment.getContext(),
                                                    R.drawable.ripple_floor_up_round));
                                        } else if (index == voiceFragment.floorListLayout.getChildCount() - 1) {
                                            childAt.setBackground(ContextCompat.getDrawable(voiceFragment.getContext(),
                                                    R.drawable.ripple_floor_down_round));
                                        } else {
                                            childAt.setBackground(ContextCompat.getDrawable(voiceFragment.getContext(),
                                                    R.drawable.ripple_floor));
                                        }
                                    }
                                } else if (index == 0) {
                                    childAt.setBackground(ContextCompat.getDrawable(voiceFragment.getContext(),
                                            R.drawable.floor_button_top_background));
                                } else if (index == voiceFragment.floorListLayout.getChildCount() - 1) {
                                    childAt.setBackground(ContextCompat.getDrawable(voiceFragment.getContext(),
                                            R.drawable.floor_button_bottom_background));
                                } else {
                                    childAt.setBackground(ContextCompat.getDrawable(voiceFragment.getContext(),
                                            R.drawable.floor_button_middle_background));
                                }
                            }
                        }
                        // Markers are fetched with false here, whereas type 0 passes true to
                        // loadFloorData.
                        voiceFragment.fetchMarkers(buildingId, floorId, false);
                        // The route is shown for the floor unless navigationState is 2.
                        if (voiceFragment.navigationState != 2) {
                            voiceFragment.showFloorRoute(String.valueOf(floor));
                        }
                        // Visibility follows the same rule as type 0: markers and circle show only
                        // when the floor text equals the current floor key.
                        String currentFloorKey = MuseumDataManager.getInstance().getCurrentFloorKey();
                        Marker marker = voiceFragment.userMarker;
                        if (marker != null) {
                            MarkerFactory.applyFloorVisibility(floor, currentFloorKey, marker);
                        }
                        Circle circle = voiceFragment.accuracyCircle;
                        if (circle != null) {
                            circle.setVisible(currentFloorKey.equals(String.valueOf(floor)));
                        }
                        List poiList = MuseumDataManager.getInstance().getPoiList();
                        if (voiceFragment.guideMarker != null && poiList != null && !poiList.isEmpty()) {
                            MarkerFactory.applyFloorVisibility(floor, currentFloorKey, voiceFragment.guideMarker);
                        }
                    }
                    // The camera moves unless currentPoiId is "-1", using the same zoom 20, flat
                    // tilt, building bearing and 10 ms duration as type 0, with
                    // VoiceGuideMapCallback receiving the result.
                    if (voiceFragment.googleMap != null && !voiceFragment.currentPoiId.equals("-1")) {
                        String buildingId = MuseumDataManager.getInstance().currentBuildingId;
                        MuseumDataManager.getInstance();
                        float bearing = MuseumDataManager.getScaleFactor(buildingId);
                        CameraPosition position = new CameraPosition.Builder().target(new LatLng(latitude, longitude))
                                .zoom(20.0F).bearing(bearing).tilt(0.0F).build();
                        voiceFragment.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), 10,
                                new VoiceGuideMapCallback(voiceFragment));
                    }
                }
                return;
            }
        }
    }
}
