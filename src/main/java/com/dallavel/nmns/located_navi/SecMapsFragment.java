/*
 * Shows a Google map of the user's position, draws a navigational route to a destination one floor
 * at a time, and reads the destination's text aloud. onCreateView inflates the layout, wires the
 * buttons and the speech engine, and reads an optional destinationId; onViewCreated attaches or
 * reuses the child map and asks for it; onMapReady stores the map, installs camera and cluster
 * listeners, places the camera and loads the current floor. Each position fix passes through
 * updateLocation, which moves the camera with CameraUpdateRunnable and starts either the first
 * route request or a route check. showRoute keeps the computed route, and drawRoute draws the
 * shown floor's part of it. Every method that touches the map returns early while googleMap is
 * still null.
 */
package com.dallavel.nmns.located_navi;

import android.location.Location;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.FloorSelection;
import com.dallavel.nmns.model.NavigationalRoute;
import com.dallavel.nmns.model.NavigationalRoutePOI;

import java.util.Map;

/**
 * The second map screen: the user's position on the hall map with a heading mode, a route from it
 * to a destination drawn floor by floor, and the destination's text read aloud on request.
 */
public class SecMapsFragment extends Fragment implements OnMapReadyCallback {
    public View rootView;
    public View mapContainer;
    public View popupView;
    public ImageView locateButton;
    public ImageView locationIcon;
    public ImageView bearingIcon;
    public TextView contentText;
    public CompoundButton speakToggle;
    public TextToSpeech textToSpeech;
    public boolean isSpeaking;
    public int utteranceCount;
    public boolean popupShown;

    /**
     * googleMap and map are set together in onMapReady and hold the same object.
     */
    public GoogleMap googleMap;
    public GoogleMap map;
    /**
     * cameraAnimation and clusterManager both refer to the single ClusterManager created in
     * onMapReady.
     */
    public com.google.maps.android.clustering.ClusterManager<poi.PoiItem> cameraAnimation;
    public com.google.maps.android.clustering.ClusterManager<poi.PoiItem> clusterManager;
    public Marker userMarker;
    public Marker locationMarker;
    public Marker headingMarker;
    public Marker originMarker;
    public Marker originLabel;
    public Marker destinationMarker;
    /**
     * In milliseconds; showUserLocation uses it for its camera animation.
     */
    public int animationDuration = 1000;
    public float currentZoom = 19.0f;
    public float zoomLevel = 19.0f;
    /**
     * The zoom used for the first camera position and by showUserLocation.
     */
    public float defaultZoom = 19.0f;

    public Location currentLocation;
    public FloorSelection currentBuilding;
    public FloorSelection locationInfo;
    public LatLng focusLatLng;
    public LatLng userTarget;
    public LatLng targetOverride;
    public boolean useTargetOverride;
    public boolean cameraAnimating;
    /**
     * SecMapsCameraAnimationCallback resets this to false when a camera animation finishes or is
     * cancelled.
     */
    public boolean cameraMoving;
    public boolean autoCentered = true;
    public boolean followingUser = true;
    public boolean followUser = true;
    public boolean followEnabled = true;
    public boolean headingEnabled;
    public boolean headingMode;
    public boolean bearingMode;
    public boolean locateEnabled;
    public int mapMode;

    /**
     * navigation, naviRoute and currentRoute are always assigned together by showRoute; a non-null
     * navigation when the map becomes ready makes onMapReady register MapLoadedCallback.
     */
    public NavigationalRoute navigation;
    public NavigationalRoute naviRoute;
    public NavigationalRoute currentRoute;
    /**
     * Stays null when the fragment has no arguments, and updateLocation then never asks for a
     * route.
     */
    public String destinationId;
    /**
     * Set only if a position fix already exists when showRoute runs.
     */
    public LatLng routeStartLatLng;
    public int routeState;
    public int routeMode;
    public boolean navigating;
    public boolean needsReroute;
    public boolean skipNextRoute;
    /**
     * Set before the first route request, so later fixes that arrive before a route exists do not
     * request it again.
     */
    public boolean routeRequested;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sec_maps_fragment, container, false);
        this.rootView = view;
        this.mapContainer = view.findViewById(R.id.map_container);
        this.locateButton = view.findViewById(R.id.locate_button);
        // locationIcon and bearingIcon refer to the same view as locateButton.
        this.locationIcon = this.locateButton;
        this.bearingIcon = this.locateButton;
        this.contentText = view.findViewById(R.id.content_text);
        this.speakToggle = view.findViewById(R.id.speak_toggle);
        this.locateButton.setOnClickListener(new SecMapsLocateClickListener(this));
        view.findViewById(R.id.close_panel).setOnClickListener(new MapControlClickListener(this, 0));
        this.speakToggle.setOnCheckedChangeListener(new com.dallavel.nmns.drawer.my_events.CheckChangeHandler(this, 2));
        // The engine belongs to this view and is stopped and shut down in onDestroyView.
        this.textToSpeech = new TextToSpeech(getContext(), new SecMapsTtsInitListener(this));
        this.textToSpeech.setOnUtteranceProgressListener(new SpeechProgressListener(this, 1));
        // locationInfo and currentBuilding start out as the same default building object.
        this.locationInfo = MuseumDataManager.getInstance().getDefaultBuildingInfo();
        this.currentBuilding = this.locationInfo;
        if (getArguments() != null) {
            this.destinationId = getArguments().getString("destinationId");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map goes in once the fragment holds its view, where the child manager finds map_3d.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_3d);
        // On first creation the child manager has no map fragment; after the fragment is recreated
        // it restores the existing one, so no second map is added. commitNow attaches it
        // synchronously, before getMapAsync.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.map_3d, mapFragment).commitNow();
        }
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.map = googleMap;
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        this.cameraAnimation = new com.google.maps.android.clustering.ClusterManager<>(getActivity(), googleMap);
        this.clusterManager = this.cameraAnimation;
        this.cameraAnimation.setOnClusterItemClickListener(new CameraFocusCallback(this));
        googleMap.setOnCameraIdleListener(new SecMapsCameraIdleListener(this));
        googleMap.setOnCameraMoveStartedListener(new SecMapsCameraMoveListener(this));
        // If showRoute ran while googleMap was still null, it could not register this callback, so
        // it is registered here instead.
        if (this.navigation != null) {
            googleMap.setOnMapLoadedCallback(new MapLoadedCallback(this));
        }
        // Uses the last fix if one arrived before the map was ready, otherwise
        // LocatedNaviFragment.DEFAULT_LAT_LNG.
        LatLng start = this.currentLocation != null
                ? new LatLng(this.currentLocation.getLatitude(), this.currentLocation.getLongitude())
                : LocatedNaviFragment.DEFAULT_LAT_LNG;
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, this.defaultZoom));
        // Loads the floor the data manager currently holds for its building.
        loadBuildingFloor(MuseumDataManager.getInstance().getBuildingUuid(), MuseumDataManager.getInstance().getCurrentFloorKey());
    }

    @Override
    public void onDestroyView() {
        if (this.textToSpeech != null) {
            this.textToSpeech.stop();
            this.textToSpeech.shutdown();
        }
        super.onDestroyView();
    }

    /** Shows the floor plan of a building's floor, from the floor number. */
    public void loadBuildingFloor(String buildingUuid, String floorNumber) {
        // A null plan id makes showFloor return without changing the floor.
        String planId = MuseumDataManager.getInstance().getFloorPlanIdByBuildingAndNumber(buildingUuid, floorNumber);
        showFloor(planId, floorNumber);
    }

    /** Records the floor plan shown; the route callbacks then draw that floor's part of the route. */
    public void showFloor(String floorPlanId, String floorNumber) {
        // Before onMapReady, nothing is recorded and locationInfo keeps its earlier value.
        if (this.googleMap == null || floorPlanId == null) {
            return;
        }
        // select changes the shared default building object, and locationInfo then points to it.
        FloorSelection building = MuseumDataManager.getInstance().getDefaultBuildingInfo();
        building.select(floorNumber, floorPlanId);
        this.locationInfo = building;
    }

    /** Draws the part of the route on the shown floor, with its start and end markers. */
    @SuppressWarnings("unchecked")
    public static void drawRoute(SecMapsFragment fragment, NavigationalRoute route) {
        if (fragment.googleMap == null || route == null) {
            return;
        }
        // The line is kept by floor in the data manager's polyline map, which ending the route
        // (FragmentActionTask) clears.
        MuseumDataManager.getInstance().removePolylines();
        Map<String, Polyline> routeLines = (Map<String, Polyline>) MuseumDataManager.getInstance().getPolylinesMap();
        routeLines.clear();
        // With no floor recorded, nothing is filtered, every route point is drawn, and the line is
        // stored under the key "null" via String.valueOf.
        String floorNumber = fragment.locationInfo == null ? null : fragment.locationInfo.floorNumber;
        PolylineOptions options = new PolylineOptions().width(12.0f).color(0xFF1E88E5);
        LatLng first = null;
        LatLng last = null;
        for (Object item : route.getNavigationalRoutePOIs()) {
            NavigationalRoutePOI point = (NavigationalRoutePOI) item;
            // Points on other floors are skipped; e.g. with points on floors "1", "1", "2" and
            // shown floor "1", the line joins the first two, with the origin at point 0 and the
            // destination at point 1.
            if (floorNumber != null && !floorNumber.equals(point.getFloorNumber())) {
                continue;
            }
            // Coordinates are strings; non-numeric text makes parseDouble throw
            // NumberFormatException, and null makes it throw NullPointerException.
            LatLng latLng = new LatLng(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude()));
            options.add(latLng);
            if (first == null) {
                first = latLng;
            }
            last = latLng;
        }
        // A polyline is added even when no point is on this floor; it then has no vertices.
        routeLines.put(String.valueOf(floorNumber), fragment.googleMap.addPolyline(options));
        // Earlier markers are removed first so that repeated draws do not stack markers.
        if (fragment.originMarker != null) {
            fragment.originMarker.remove();
            fragment.originMarker = null;
        }
        if (fragment.destinationMarker != null) {
            fragment.destinationMarker.remove();
            fragment.destinationMarker = null;
        }
        if (first != null) {
            fragment.originMarker = fragment.googleMap.addMarker(new MarkerOptions().position(first));
        }
        // A floor with one route point puts both markers at the same position.
        if (last != null) {
            fragment.destinationMarker = fragment.googleMap.addMarker(new MarkerOptions().position(last));
        }
    }

    /** Takes a computed route: keeps it and shows it from its first floor. */
    public static void showRoute(SecMapsFragment fragment, NavigationalRoute route) {
        fragment.currentRoute = route;
        fragment.naviRoute = route;
        fragment.navigation = route;
        // The route fields are set before the map check, so onMapReady can still pick the route up
        // if the map is not ready yet.
        fragment.navigating = true;
        if (fragment.currentLocation != null) {
            // Where the route was asked from: moving far from it asks for a new route.
            fragment.routeStartLatLng = new LatLng(fragment.currentLocation.getLatitude(), fragment.currentLocation.getLongitude());
        }
        // Drawing waits for the map's loaded callback rather than happening here.
        if (fragment.googleMap != null) {
            fragment.googleMap.setOnMapLoadedCallback(new MapLoadedCallback(fragment));
        }
    }

    public void closePanel() {
        // Without a popup only the flag is reset.
        if (this.popupView != null) {
            ((ViewGroup) this.mapContainer).removeView(this.popupView);
        }
        this.popupShown = false;
    }

    /** Takes a position fix: keeps it and moves the user's marker and, when following, the camera. */
    public void updateLocation(Location location) {
        if (location == null) {
            return;
        }
        // Stored before the map check so that onMapReady can open the camera at this fix.
        this.currentLocation = location;
        if (this.googleMap == null) {
            return;
        }
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        // The fix's bearing and the current userTarget go to the camera runnable, which runs
        // synchronously here.
        new CameraUpdateRunnable(this, position, location.getBearing(), this.userTarget).run();
        // The first fix asks for the route to the destination; later fixes check whether the
        // user has left it and needs a new one.
        if (this.currentRoute == null && this.destinationId != null && !this.routeRequested) {
            this.routeRequested = true;
            new FragmentActionTask(this, 2).run();
        } else if (this.currentRoute != null) {
            new FragmentActionTask(this, 1).run();
        }
    }

    /** Centres the map on the user at the default zoom. */
    public void showUserLocation(Location location) {
        if (location == null || this.googleMap == null) {
            return;
        }
        // Turns following back on before animating to the user.
        this.followingUser = true;
        // No completion callback is passed, so this animation does not reset cameraMoving.
        this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(location.getLatitude(), location.getLongitude()), this.defaultZoom),
                this.animationDuration, null);
    }

    public void updateUserLocation(Location location) {
        if (location == null) {
            return;
        }
        // Unlike updateLocation, this neither stores the fix in currentLocation nor triggers any
        // route work; it hands the fix and targetOverride to LocationCameraUpdater.
        new LocationCameraUpdater(this, location, this.targetOverride).run();
    }
}
