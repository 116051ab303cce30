/*
 * Shows a building's floor tiles on a Google map, with the user's position and an optional walking
 * route to a point of interest (POI) split by floor. onCreate registers for EventBus messages,
 * onCreateView inflates the layout once, and onResume binds the buttons and the bottom sheet.
 * onMapReady sets up the map, restores the saved floor, builds the floor buttons and calls
 * startNavigation. A route request's result reaches handleRouteResult, which draws one polyline
 * and a row of arrow markers per floor and stores them in MuseumDataManager by floor number.
 * selectFloor shows only the chosen floor's pieces, and moveCameraToRoute snaps a marker and the
 * camera onto the route. navigationState (0 while navigating, 2 otherwise) is shared state that
 * gates most of this, and selectFloor and onMapReady use views that are assigned only in onResume.
 */
package com.dallavel.nmns.located_navi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_journey.ActionClickListener;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.FloorSelection;
import com.dallavel.nmns.model.NavigationalRoute;
import com.dallavel.nmns.model.NavigationalRoutePOI;
import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.BuildingFloors;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.multi_navi.MarkerFactory;
import com.dallavel.nmns.network.RouteService;
import com.dallavel.nmns.tool.DeviceTools;
import com.dallavel.nmns.view.CircleNetworkImageView;
import com.dallavel.nmns.view.KeyUpListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.PoiRouteCallback;
import csv.CsvWriter;
import app.callbacks.ApiCallback;
import app.task.DelayedTask;
import callback.ExpoCallback;

public class CAMEOMapFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnInfoWindowCloseListener, KeyUpListener {
    public static final LatLng DEFAULT_LOCATION = new LatLng(24.156855003723, 120.66636353731);

    static {
        new LatLng(23.100715, 120.28384);
    }

    public ImageView poiImage;
    public TextView detailButton;
    public ImageView gpsButton;
    public POI selectedPoi;
    /**
     * Read from the fragment arguments under "CAEMO_TARGET_POI_ID" in onCreateView, with -1 if
     * that key is absent, and passed to startNavigation at the end of onMapReady.
     */
    public int targetPoiId;
    public ToggleButton followToggle;
    public CsvWriter dataHolder;
    public View rootView;
    public SupportMapFragment mapFragment;
    public EventBus eventBus;
    public NavigationalRoute route;
    public String currentBuildingId;
    public GoogleMap map;
    // 紀錄使用者目前座標
    public Location userLocation;
    public Marker userMarker;
    public Circle accuracyCircle;
    /**
     * Arrow marker placed on the route point nearest the user; moveCameraToRoute creates it the
     * first time and later moves it, and stopNavigation hides it.
     */
    public Marker routeMarker;
    // 樓層的Tile
    public HashMap<String, TileOverlay> floorOverlays;
    public LinearLayout floorListLayout;
    public ImageView locateButton;
    // 樓層選擇圖示
    public TextView floorLabel;
    public ImageView navButton;
    public BottomSheetBehavior bottomSheet;
    public RelativeLayout infoCard;
    public RelativeLayout poiPanel;
    /**
     * A segment's color is picked by its segment index modulo 5, so segment 6 uses entry 1; every
     * entry currently names the same color resource.
     */
    public final int[] ROUTE_COLORS = new int[]{R.color.route_color, R.color.route_color, R.color.route_color, R.color.route_color, R.color.route_color};
    public final ArrayList routeSegments = new ArrayList<>();
    public int lastFloorIndex = 0;
    /**
     * startNavigation requests a route at once only when this is true and userMarker exists;
     * otherwise it schedules a delayed task.
     */
    public boolean hasUserMarker = false;
    // 標示正在導航模式 (0 為導航中，2 為未導航)
    public int navigationState = 2;
    public boolean followUser = true;
    /**
     * Decoded once by getRouteArrowBitmap and reused as the icon of every arrow marker.
     */
    public Bitmap routeArrowBitmap = null;
    public boolean sheetExpanded;
    public View poiInfoView;
    /**
     * Kept so that onResume can remove the previous callback before adding a new one; without
     * this, each resume would stack another callback on the same sheet.
     */
    private BottomSheetCallbackAdapter sheetCallback;
    public int fileIndex;
    public final ArrayList<String[]> analysisData = new ArrayList<>();

    /** The detail and stop buttons: a running navigation stops, otherwise one starts to the selected POI. */
    public static void onActionClicked(CAMEOMapFragment fragment) {
        // State 0 means a route is active, so a second press on the same button ends it.
        if (fragment.navigationState == 0) {
            fragment.stopNavigation();
        } else {
            navigateToSelectedPoi(fragment);
        }
    }

    /** Leaving the screen ends a running navigation. */
    public final void cleanUp() {
        if (navigationState == 0) {
            stopNavigation();
        }
    }

    public final void switchFloor(String planId, String floorNumber, boolean isClick) {
        selectFloor(planId, floorNumber, isClick);
    }

    // 以使用者目前位置規劃前往所選POI的路線
    public static void navigateToSelectedPoi(CAMEOMapFragment fragment) {
        // An active route is cleared first, so its polylines and markers are removed before a new
        // route is drawn.
        if (fragment.navigationState == 0 && fragment.selectedPoi != null) {
            fragment.stopNavigation();
        }
        if (fragment.selectedPoi == null) {
            return;
        }
        // userMarker must already be on the map; its position, not userLocation, is the route's
        // start.
        double lat = fragment.userMarker.getPosition().latitude;
        double lng = fragment.userMarker.getPosition().longitude;
        // The request also carries the user's current floor key, and its result is handled through
        // PoiRouteCallback.
        RouteService.getInstance().fetchRouteForActivity(fragment.getActivity(), fragment.selectedPoi.getId(), lat, lng,
                MuseumDataManager.getInstance().getCurrentFloorKey(), new PoiRouteCallback(fragment, 15));
    }

    // startNavigate 當中會用到
    public static void handleRouteResult(CAMEOMapFragment fragment, NavigationalRoute route) {
        // The route is stored even when its result is a failure.
        fragment.route = route;
        fragment.currentBuildingId = MuseumDataManager.getInstance().getDefaultBuildingInfo().second;

        // Success is the literal string "true"; any other value shows the route's error message
        // and draws nothing.
        if (route.getResult().equals("true")) {
            // 先把舊的清掉
            MuseumDataManager.getInstance().removePolylines();
            MuseumDataManager.getInstance().clearCaches();

            // The manager's shared itemList serves as the scratch buffer for points on one floor
            // and is written back to the manager after the loop.
            List<LatLng> itemList = MuseumDataManager.getInstance().getItemList();
            if (itemList.isEmpty() == false) {
                itemList.clear();
            }

            int segmentIndex = 0;
            NavigationalRoutePOI prevRoutePoi = null;

            // Points are grouped into runs on one floor. Example with floors 1,1,2,2 for points
            // A,B,C,D: A and B collect; at C the floor changes, so segment 0 on floor 1 gets
            // [A,B], the buffer restarts with [C] and the index becomes 1; D is last, so segment 1
            // on floor 2 gets [C,D]. An empty point list draws nothing.
            for (int i = 0; i < route.getNavigationalRoutePOIs().size(); i++) {
                NavigationalRoutePOI navigationalRoutePOI = (NavigationalRoutePOI) route.getNavigationalRoutePOIs().get(i);
                LatLng latLng = new LatLng(Double.valueOf(navigationalRoutePOI.getLatitude()), Double.valueOf(navigationalRoutePOI.getLongitude()));

                // 如果出現樓層變化
                if (prevRoutePoi != null && (navigationalRoutePOI.getFloorNumber().equals(prevRoutePoi.getFloorNumber()) == false)) {
                    fragment.addRouteSegment(prevRoutePoi.getFloorNumber(), segmentIndex, itemList);
                    itemList.clear();
                    itemList.add(latLng);// 開始新列表(新的樓層)
                    segmentIndex += 1;
                    // A route whose last point is also the first point on a new floor still gets a
                    // one-point segment for that floor.
                    if (i == route.getNavigationalRoutePOIs().size() - 1) {
                        fragment.addRouteSegment(navigationalRoutePOI.getFloorNumber(), segmentIndex, itemList);
                    }
                } else {
                    itemList.add(latLng);// 繼續新增在此樓層
                    // 如果這是最後一個
                    if (i == route.getNavigationalRoutePOIs().size() - 1) {
                        fragment.addRouteSegment(navigationalRoutePOI.getFloorNumber(), segmentIndex, itemList);
                    }
                }

                prevRoutePoi = navigationalRoutePOI;
            }
            MuseumDataManager.getInstance().itemList = itemList;

            // Navigation mode is switched on only after every segment has been added.
            fragment.setNavigationMode(0);

            List<LatLng> mPoiActionList = MuseumDataManager.getInstance().getPoisForCurrentKey();
            // Without stored points for the current floor key, the camera fits the whole route
            // instead, with 20 dp of padding and a 500 ms animation.
            if (mPoiActionList != null) {
                fragment.moveCameraToRoute(mPoiActionList);
            } else if (route.getNavigationalRoutePOIs().size() > 0) { // 以整條路線的範圍移動鏡頭
                LatLngBounds.Builder routeBoundsBuilder = new LatLngBounds.Builder();

                NavigationalRoutePOI navigationalRoutePOI;
                for (int i = 0; i < route.getNavigationalRoutePOIs().size(); i++) {
                    navigationalRoutePOI = (NavigationalRoutePOI) route.getNavigationalRoutePOIs().get(i);
                    routeBoundsBuilder.include(new LatLng(Double.valueOf(navigationalRoutePOI.getLatitude()), Double.valueOf(navigationalRoutePOI.getLongitude())));
                }

                LatLngBounds routeBounds = routeBoundsBuilder.build();

                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(routeBounds,
                        DeviceTools.getInstance().dpToPxInt(fragment.getContext(), 20.0f));
                fragment.map.animateCamera(cameraUpdate, 500, null);
            }

        } else {
            com.google.gson.internal.d_2.f().l(fragment.getActivity(), R.string.error_title, route.getErrorMessage());
        }
    }

    //設定使用者圖標位置
    public final void updateUserMarker(LatLng userLLatLng, Location location) {
        // Location fixes that arrive before onMapReady are ignored here; onMapReady places the
        // marker from userLocation once the map exists.
        if (map == null) {
            return;
        }

        // The first call creates the marker and the accuracy circle, and later calls only move
        // them. The radius is half the reported accuracy, so an accuracy of 10 m draws a 5 m
        // circle.
        if (this.userMarker == null) {

            this.userMarker = this.map.addMarker(new MarkerOptions()
                    .flat(true)
                    .rotation(location.getBearing())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.user))
                    .anchor(0.5f, 0.5f)
                    .position(userLLatLng)
                    .zIndex(150.0f));

            // Draw circle
            this.accuracyCircle = this.map.addCircle(new CircleOptions()
                    .center(userLLatLng)
                    .radius(location.getAccuracy() / 2)
                    .strokeColor(ContextCompat.getColor(getActivity(), R.color.userFillColor))
                    .strokeWidth(DeviceTools.getInstance().dpToPx(getContext(), 2))
                    .zIndex(150.0f));
        } else {
            // 更新位置
            this.userMarker.setPosition(userLLatLng);
            this.userMarker.setRotation(location.getBearing());

            this.accuracyCircle.setCenter(userLLatLng);
            this.accuracyCircle.setRadius(location.getAccuracy() / 2);
        }

        //是否要路徑反映
        if (this.navigationState == 0) {
            List<LatLng> itemList = MuseumDataManager.getInstance().getPoisForCurrentKey();
            if (itemList != null) {
                this.moveCameraToRoute(itemList);
            }
        }
    }

    public final void collapseBottomSheet() {
        // While navigating, the sheet keeps its height; otherwise a peek height of 0 hides it.
        if (this.navigationState == 0) {
            return;
        }

        bottomSheet.setPeekHeight(0);
    }

    // 新增至Polyline
    public final void addRouteSegment(String floorNumber, int index, List itemList) {
        // An empty point list yields no options and leads to the error branch below.
        PolylineOptions polylineOptions = (itemList.isEmpty() == true) ? null : new PolylineOptions()
                .addAll(itemList)
                .width(DeviceTools.getInstance().dpToPxInt(this.getContext(), 8))
                .color(getResources().getColor(ROUTE_COLORS[index % ROUTE_COLORS.length]));

        if (polylineOptions != null) {
            Polyline polyline = this.map.addPolyline(polylineOptions);
            polyline.setZIndex(70.0f);
            polyline.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().first.equals(floorNumber));

            List<Marker> markers = new ArrayList<Marker>();

            // 每 3 公尺沿路線放置一個方向箭頭
            LatLng prevItem = null;
            for (Object loc : itemList) {
                if (prevItem != null) {
                    double distance = app.util.Geometry.distance(prevItem, (LatLng) loc);
                    // One arrow every 3 m along each leg, starting at the leg's first point. A 10
                    // m leg gives round(3.33) = 3 arrows at 0, 3 and 6 m; a leg under 1.5 m gives
                    // none.
                    int loopTimes = (int) Math.round(distance / 3);
                    float bearing = (float) app.util.Geometry.heading(prevItem, (LatLng) loc);

                    for (int i = 0; i < loopTimes; i++) {
                        LatLng moveLatLng = app.util.Geometry.offset(prevItem, i * 3, bearing);
                        Marker marker = this.map.addMarker(new MarkerOptions().flat(true)
                                .icon(BitmapDescriptorFactory.fromBitmap(getRouteArrowBitmap()))
                                .position(moveLatLng)
                                .rotation(bearing)
                                .zIndex(150.0f));

                        marker.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().first.equals(floorNumber));

                        markers.add(marker);
                    }
                }

                prevItem = (LatLng) loc;
            }

            MuseumDataManager museumDataManager = MuseumDataManager.getInstance();
            // The manager's marker map is created here on first use.
            if (museumDataManager.markersByKey == null) {
                museumDataManager.markersByKey = new HashMap<>();
            }
            museumDataManager.markersByKey.put(floorNumber, markers);
            MuseumDataManager.getInstance().getPolylinesMap().put(floorNumber, polyline);
            MuseumDataManager.getInstance().putPoiList(floorNumber, itemList);
        } else {
            com.google.gson.internal.d_2.f().l(getActivity(), R.string.error_title, "There's no POI!");
        }
    }

    private Bitmap getRouteArrowBitmap() {
        int targetSizeDip = 40;
        // The first decode reads only the image size; the second decodes pixels downsampled toward
        // a 40 px height.
        if (this.routeArrowBitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.drawable.route_arrow, options);

            int sampleSize;
            if (options.outWidth == 40 && options.outHeight == 40) {
                sampleSize = 1;
            } else {
                // Example: a 120 px tall image gives ceil(120 / 40) = 3, and 100 px gives
                // ceil(2.5) = 3. BitmapFactory rounds a sample size that is not a power of two
                // down to one, so 3 decodes at half size.
                sampleSize = (int) Math.ceil((double) options.outHeight / targetSizeDip);
            }

            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;

            routeArrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.route_arrow, options);
        }

        return this.routeArrowBitmap;
    }

    // 這裡就只處理樓層
    public final void selectFloor(final String selectedPlanId, String floorNumber, boolean isClick) {
        // 檢查網路
        if (!ApiRequestManager.getTagInstance().isNetworkAvailable(getActivity())) {
            // Without a network connection, the floor selection and the tiles stay as they were.
            com.google.gson.internal.d_2.f();
            return;
        }

        // An empty plan id is ignored before any state changes.
        if (TextUtils.isEmpty(selectedPlanId)) {
            return;
        }

        FloorSelection defaultBuildingInfo = MuseumDataManager.getInstance().getDefaultBuildingInfo();
        if (defaultBuildingInfo != null) {
            String defaultFloorPlanId = defaultBuildingInfo.second;
            if (defaultFloorPlanId != null) {
                defaultFloorPlanId.equals(selectedPlanId);
            }
        }
        // The shown floor is stored first. Only a user choice (isClick) also changes the current
        // floor key and building uuid, which decide where the user marker is visible.
        MuseumDataManager.getInstance().defaultBuildingInfo = new FloorSelection(String.valueOf(floorNumber), selectedPlanId);//存到Manager
        if (isClick) {
            MuseumDataManager.getInstance().currentFloorKey = String.valueOf(floorNumber);
            MuseumDataManager.getInstance().buildingUuid = selectedPlanId;
        }

        if (this.map != null) {
            // 針對目前的樓層去設置 Tile 。
            TileUrlProvider urlProvider = new TileUrlProvider(2, this, selectedPlanId);
            // Label examples: "-1" becomes "B1", "-2" becomes "B2", "3" becomes "3F"; a null or
            // empty floor gets a blank label and the default background.
            if (floorNumber == null || floorNumber.equals("")) {
                floorLabel.setText("");
                floorLabel.setBackgroundResource(R.drawable.map_floor_img);
            } else {
                floorLabel.setBackgroundResource(R.drawable.floor_press_icon);
                floorLabel.setText(floorNumber.equals("-1")?"B1":floorNumber.equals("-2")?"B2":floorNumber + "F");
            }

            String buildingKey = MuseumDataManager.getInstance().getBuildingKeyByPlanId(selectedPlanId);
            BuildingFloors buildingFloors = MuseumDataManager.getInstance().loadBuildingFloors(getActivity(), buildingKey);

            if (buildingFloors != null) {
                BuildingFloor[] buildingFloorArray = buildingFloors.getData();
                int index;

                for (index = 0; index < buildingFloorArray.length; index++) {
                    if (buildingFloorArray[index].getFloorPlanId().equals(selectedPlanId)) {
                        break;
                    }
                }
            }

            // 移除之前的 TileOverlay
            if (this.floorOverlays != null) {
                // Overlays are keyed by building key, so choosing another floor of the same
                // building replaces that building's tile layer instead of stacking a new one.
                TileOverlay tileOverlay = this.floorOverlays.get(buildingKey);
                if (tileOverlay != null) {
                    tileOverlay.remove();
                }
            } else {
                this.floorOverlays = new HashMap<>();
            }
            // 在地圖上疊加圖層，回傳的TileOverlay存在HashMap中
            TileOverlay newTileOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(urlProvider));
            this.floorOverlays.put(buildingKey, newTileOverlay);

            if (this.navigationState != 2) {
                String floorNumberKey = String.valueOf(floorNumber);
                // 只顯示本樓層的路線
                HashMap polylinesMap = (HashMap) MuseumDataManager.getInstance().getPolylinesMap();
                // Only the polylines and arrow markers stored under the selected floor number stay
                // visible; all others are hidden.
                for (String mFloorNumber : (Set<String>) polylinesMap.keySet()) {
                    ((Polyline) polylinesMap.get(mFloorNumber)).setVisible(mFloorNumber.equals(floorNumberKey));
                }
                HashMap markersMap = (HashMap) MuseumDataManager.getInstance().getMarkersMap();
                for (String mFloorNumber : (Set<String>) markersMap.keySet()) {
                    for (Marker marker : (List<Marker>) markersMap.get(mFloorNumber)) {
                        marker.setVisible(mFloorNumber.equals(floorNumberKey));
                    }
                }

                if (this.routeMarker != null) {
                    this.routeMarker.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().first.equals(floorNumberKey));
                }
            }

            // The user marker and the accuracy circle show only when the displayed floor matches
            // the floor the user is on.
            String currentFloorNumber = MuseumDataManager.getInstance().getCurrentFloorKey();
            if (this.userMarker != null) {
                MarkerFactory.setMarkerVisibleFor(floorNumber, currentFloorNumber, userMarker);
            }
            if (accuracyCircle != null) {
                accuracyCircle.setVisible(currentFloorNumber.equals(String.valueOf(floorNumber)));
            }
            List<LatLng> mPoiActionList = MuseumDataManager.getInstance().getPoisForCurrentKey();
            // The route marker's visibility is updated only while route points are stored for the
            // current floor key.
            if (routeMarker != null && mPoiActionList != null && mPoiActionList.isEmpty() == false) {
                MarkerFactory.setMarkerVisibleFor(floorNumber, currentFloorNumber, routeMarker);
            }
        }
    }

    // 開始導航
    public final void startNavigation(int targetPoiId) {
        // 如果正在導航模式中，則先停下來
        if (this.navigationState == 0 && this.selectedPoi != null) {
            // An active route is stopped before a new one is requested.
            this.stopNavigation();
        }
        com.google.android.gms.internal.mlkit_common.a_2.q(31, "", this.eventBus);
        // With a user marker on the map, the route is requested from its position and the current
        // floor key, and the result goes to ExpoCallback.
        if (hasUserMarker && userMarker != null) {
            String startId = android.support.v4.media.a_2.g(targetPoiId, "");
            double lat = this.userMarker.getPosition().latitude;
            double lng = this.userMarker.getPosition().longitude;
            RouteService.getInstance().fetchRouteForActivity(getActivity(), startId, lat, lng, MuseumDataManager.getInstance().getCurrentFloorKey(), new ExpoCallback(this, 17));
            return;
        }
        this.eventBus.post(new EventMessage(31, ""));
        // Without a user position, a task holding targetPoiId is posted to run 1000 ms later on
        // the calling thread's Looper.
        Handler handler = new Handler();
        handler.postDelayed(new com.google.android.material.datepicker.p_2(targetPoiId, 2, this), 1000L);
    }

    public final void stopNavigation() {
        // Has no effect unless a route is active.
        if (this.navigationState == 0) {
            this.selectedPoi = null;
            this.collapseBottomSheet();
            this.setNavigationMode(2);

            if (this.routeMarker != null) {
                this.routeMarker.setVisible(false);
            }

            // Removes the drawn route, the caches and the per-floor point lists, so that
            // selectFloor and updateUserMarker find no route left to show.
            MuseumDataManager.getInstance().removePolylines();
            MuseumDataManager.getInstance().clearCaches();
            HashMap poiListsByKey = MuseumDataManager.getInstance().poiListsByKey;
            if (poiListsByKey != null) {
                poiListsByKey.clear();
            }

            // The camera returns to the user marker, level at zoom 20, facing the marker's
            // heading; userMarker must exist here.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(this.userMarker.getPosition())
                    .zoom(20)
                    .bearing(this.userMarker.getRotation())
                    .tilt(0)
                    .build();

            this.map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    // 設定現在是處於導航或不導航狀態，會影響介面顯示情況
    public final void setNavigationMode(int navigation_mode) {
        // The state is stored before the views change, because collapseBottomSheet, selectFloor
        // and updateUserMarker read navigationState later.
        this.navigationState = navigation_mode;

        String msg;
        // Mode 0 hides the info card and mode 2 shows it; the navigation and GPS buttons stay
        // hidden in both modes, and each mode posts its own text under code 40.
        if (navigation_mode == 0) {
            this.infoCard.setVisibility(View.GONE);
            msg = "event_content_user_in_navigation";
            com.google.android.gms.internal.mlkit_common.a_2.q(40, msg, eventBus);
            this.navButton.setVisibility(View.INVISIBLE);
            this.gpsButton.setVisibility(View.INVISIBLE);
        } else {
            this.infoCard.setVisibility(View.VISIBLE);
            msg = "event_content_not_navigation";
            com.google.android.gms.internal.mlkit_common.a_2.q(40, msg, eventBus);
            this.navButton.setVisibility(View.INVISIBLE);
            this.gpsButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A fix is stored only when an earlier one is already held (onEvent codes 26 and 27 set one);
     * otherwise the update is dropped.
     */
    public final void onLocationUpdate(final Location location) {
        if (this.userLocation == null) {
            return;
        }

        this.userLocation = location;

        // The UI work runs on the main thread, and only while the fragment is attached and
        // visible.
        if ((getActivity() != null) && this.isVisible()) {
            getActivity().runOnUiThread(new DelayedTask(this, 15));
        }
    }

    // 找出路線上距離使用者最近的點，並將鏡頭移過去
    public final void moveCameraToRoute(List<LatLng> itemList) {
        // Finds the route point nearest the user by treating longitude and latitude as plane x and
        // y, one segment at a time. Example: for segment (0,0) to (2,0) and user at (1,1), the
        // fraction is 0.5, the foot is (1,0) and the distance is 1. minDistance uses -1 to mean
        // nothing found yet. With fewer than two points minLatLngOnRoute stays null and nothing
        // moves. userMarker must already exist.
        double minDistance = -1;
        double minBearing = -1;
        LatLng minLatLngOnRoute = null;
        LatLng userLatLng = this.userMarker.getPosition();
        LatLng prevItem = null;

        for (LatLng item : itemList) {
            if (prevItem != null) {
                double x = userLatLng.longitude;
                double y = userLatLng.latitude;

                double x1 = prevItem.longitude;
                double y1 = prevItem.latitude;

                double x2 = item.longitude;
                double y2 = item.latitude;

                double A = x - x1;
                double B = y - y1;

                double C = x2 - x1;
                double D = y2 - y1;

                double dot = A * C + B * D;
                double lenSq = C * C + D * D;
                // When two route points repeat, lenSq is 0 and param is NaN; every comparison with
                // NaN is false, so the endpoint branch below handles that case.
                double param = dot / lenSq;

                double xx, yy;

                if (!(param >= 0 && param <= 1)) {
                    // The endpoint values are compared before any square root is taken; the square
                    // root of the smaller one becomes this segment's distance.
                    double distance1 = android.support.v4.media.a_2.B(y, y1, A * A);
                    double dx2 = x - x2;
                    double distance2 = android.support.v4.media.a_2.B(y, y2, dx2 * dx2);

                    if (distance1 < distance2) {
                        xx = prevItem.longitude;
                        yy = prevItem.latitude;

                        dot = Math.sqrt(distance1);
                    } else {
                        xx = item.longitude;
                        yy = item.latitude;

                        dot = Math.sqrt(distance2);
                    }
                } else {
                    xx = x1 + param * C;
                    yy = y1 + param * D;

                    // Perpendicular distance is |cross product| / length. Example: segment (0,0)
                    // to (2,0), user at (1,1): (0-1)*2 - (0-1)*0 = -2, divided by 4 gives 0.5,
                    // absolute 0.5, times 2 gives 1.
                    dot = (y1 - y) * C - (x1 - x) * D;
                    dot /= lenSq;
                    dot = Math.abs(dot);
                    dot *= Math.sqrt(lenSq);
                }

                // The first segment is always taken; after that, a segment must be strictly
                // closer, so ties keep the earlier segment.
                if ((minDistance == -1) || (minDistance > dot)) {
                    minDistance = dot;
                    minLatLngOnRoute = new LatLng(yy, xx);
                    minBearing = app.util.Geometry.heading(prevItem, item);
                }
            }

            prevItem = item;
        }

        if (minLatLngOnRoute == null) {
            return;
        }
        // The marker position is the nearest point moved by minDistance along the nearest
        // segment's heading, via Geometry.offset.
        LatLng targetLatLng = app.util.Geometry.offset(minLatLngOnRoute, minDistance, minBearing);
        if (routeMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(targetLatLng)
                    .rotation((float) minBearing)
                    .flat(true);
            MuseumDataManager museumDataManager = MuseumDataManager.getInstance();
            this.routeMarker = MarkerFactory.addMarkerWithIcon(R.drawable.route_bearing_icon, markerOptions, this.map);
            // The route marker is shown only when the displayed floor matches the user's current
            // floor key.
            boolean flag = museumDataManager.getDefaultBuildingInfo().first.equals(museumDataManager.getCurrentFloorKey());
            this.routeMarker.setVisible(flag);
        } else {
            this.routeMarker.setPosition(targetLatLng);
            this.routeMarker.setRotation((float) minBearing);
            MuseumDataManager museumDataManager = MuseumDataManager.getInstance();
            boolean flag = museumDataManager.getDefaultBuildingInfo().first.equals(museumDataManager.getCurrentFloorKey());
            this.routeMarker.setVisible(flag);
        }

        // The camera centers on that point at zoom 20, tilted 20 degrees and turned to face along
        // the route.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(targetLatLng)
                .zoom(20)
                .bearing((float) minBearing)
                .tilt(20)
                .build();

        this.map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Registers here and unregisters in onDestroy, so registration matches the fragment's
     * lifetime; EventBus throws if the same subscriber registers twice.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        eventBus.register(this);
    }

    /**
     * The root view is inflated once and kept, so a recreated view reuses the same views and
     * listeners. The arguments are read again on each call.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.caemo3_map_fragment, null, false);
            followToggle = rootView.findViewById(R.id.followToggle);
            followToggle.setOnClickListener(new CameraControlClickListener(this, 1));

            TextView txtTitle = rootView.findViewById(R.id.txtTitle);

            Toolbar toolbar = rootView.findViewById(R.id.tool_bar);
            TextView text_tv = toolbar.findViewById(R.id.header);
            text_tv.setText(R.string.caemo_title);
            FrameLayout menu_fl = toolbar.findViewById(R.id.menu_fl);
            menu_fl.setOnClickListener(new CameraControlClickListener(this, 2));
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            targetPoiId = bundle.getInt("CAEMO_TARGET_POI_ID", -1);
        }
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    /**
     * Runs on the main thread. Codes 26 and 27 store the location payload, code 28 switches to the
     * plan id in event.text as a user choice, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventMessage event) {
        switch (event.code) {
            case 26:
                userLocation = (Location) event.payload;
                break;
            case 27:
                userLocation = (Location) event.payload;
                break;
            case 28:
                MuseumDataManager museumDataManager = MuseumDataManager.getInstance();
                String floorPlanId = event.text;
                museumDataManager.getFloorNumberByPlanId(floorPlanId);
                selectFloor(floorPlanId, MuseumDataManager.getInstance().getFloorNumberByPlanId(floorPlanId), true);
                break;
        }

    }

    /**
     * Markers without a tag are skipped. A POI marker gets its getPOIIconRes(false) icon back, and
     * the sheet collapses unless a route is active.
     */
    @Override
    public final void onInfoWindowClose(Marker marker) {
        if (marker.getTag() == null) {
            return;
        }

        POI poi = (POI) marker.getTag();
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(poi.getPOIIconRes(false));
        marker.setIcon(icon);
        this.collapseBottomSheet();
    }

    /**
     * Back during navigation stops the route, sends the task to the background, detaches this
     * fragment and finishes the activity, and the key is consumed. Other keys, or Back without a
     * route, return false so the caller handles them.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // 導航中按下返回鈕，則停止導航並離開
        if (keyCode == KeyEvent.KEYCODE_BACK && navigationState == 0) {
            stopNavigation();
            getActivity().moveTaskToBack(true);
            getParentFragmentManager().beginTransaction().detach(this).commit();
            getActivity().finish();

            return true;
        } else {
            return false;
        }
    }

    /**
     * floorListLayout and floorLabel must already be bound by onResume. The method ends by calling
     * startNavigation with targetPoiId, which is 0 when the fragment has no arguments.
     */
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;

        this.map.setOnInfoWindowCloseListener(this);
        this.map.setOnCameraIdleListener(new CameraIdleListener());
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);

        // When a location already arrived through onEvent, the marker is placed and the camera
        // zooms to 20 on it.
        if (this.userLocation != null) {
            // 移動鏡頭
            LatLng userLatLng = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
            updateUserMarker(userLatLng, userLocation);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(userLatLng, 20));
        }

        map.setOnMarkerClickListener(new MarkerClickListener());

        // 選擇頁面顯示樓層
        String tempId = MuseumDataManager.getInstance().getBuildingUuid();
        // Restores the floor from the stored building uuid as a user choice.
        if (!TextUtils.isEmpty(tempId)) {
            selectFloor(tempId, MuseumDataManager.getInstance().getFloorNumberByPlanId(tempId), true);
        }

        // The floor buttons list the floors of building key "2". A divider is added before every
        // button except the first, and each button is handled by ActionClickListener with code 4
        // and its floor.
        BuildingFloors buildingFloors = MuseumDataManager.getInstance().loadBuildingFloors(getActivity(), "2");
        floorListLayout.removeAllViews();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) DeviceTools.getInstance().dpToPxInt(getActivity(), 30));
        LinearLayout.LayoutParams lineViewLayoutParams = new LinearLayout.LayoutParams((int) DeviceTools.getInstance().dpToPxInt(getActivity(), 30),
                (int) DeviceTools.getInstance().dpToPxInt(getActivity(), 1));

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        TextView textView;

        for (int i = 0; i < buildingFloors.getData().length; i++) {
            final BuildingFloor buildingFloor = buildingFloors.getData()[i];
            textView = (TextView) layoutInflater.inflate(R.layout.caemo3_floor_button, null, false);
            textView.setLines(1);
            textView.setTag("textView");
            textView.setText(buildingFloor.getName());
            textView.setOnClickListener(new ActionClickListener(4, this, buildingFloor));
            // 分隔線
            if (i != 0) {
                View view = new View(getActivity());
                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.floor_line_view));
                floorListLayout.addView(view, lineViewLayoutParams);
            }
            floorListLayout.addView(textView, layoutParams);
        }
        // 開始啟動我們的目的地 。
        this.startNavigation(this.targetPoiId);
    }

    @Override
    public final void onResume() {
        super.onResume();

        ImageView share = rootView.findViewById(R.id.share);
        share.setOnClickListener(new CameraControlClickListener(this, 3));

        // Each resume starts an asynchronous location request for building key "2", whose result
        // goes to ApiCallback.
        RouteService.getInstance().fetchLocationAsync(getActivity(), "2", new ApiCallback(this, 21));
        gpsButton = rootView.findViewById(R.id.location);

        navButton = rootView.findViewById(R.id.navButton);
        navButton.setOnClickListener(new CameraControlClickListener(this, 4));

        // 找到地圖的Fragment
        mapFragment = (SupportMapFragment) (getChildFragmentManager().findFragmentById(R.id.map));

        // 回到目前定位
        locateButton = rootView.findViewById(R.id.locate);
        // Views and click listeners are looked up again on every resume;
        // CameraControlClickListener tells the buttons apart by its second argument.
        locateButton.setOnClickListener(new CameraControlClickListener(this, 5));

        floorListLayout = rootView.findViewById(R.id.floorList);

        floorLabel = rootView.findViewById(R.id.floorLabel);

        floorLabel.setOnClickListener(new CameraControlClickListener(this, 6));

        ImageView topClose = rootView.findViewById(R.id.close_map);
        topClose.setOnClickListener(new ButtonClickListener(1));

        ImageView topBack = rootView.findViewById(R.id.back_map);
        topBack.setOnClickListener(new CameraControlClickListener(this, 7));

        // 導航列
        infoCard = rootView.findViewById(R.id.caemo_map_info_card);

        // The stop button in the info card uses listener code 8.
        TextView stopNavigation = infoCard.findViewById(R.id.stop_navigtion);
        stopNavigation.setOnClickListener(new CameraControlClickListener(this, 8));

        NetworkImageView mImageView = infoCard.findViewById(R.id.networkImageView);
        FrameLayout webViewLayout = infoCard.findViewById(R.id.webView_content_b);
        ProgressBar progressBar = infoCard.findViewById(R.id.bar2_b);
        YoutubePlayerView youtubePlayerView = infoCard.findViewById(R.id.youtube_view_b);

        poiImage = infoCard.findViewById(R.id.poiImage);
        TextView poiTitle = infoCard.findViewById(R.id.poi_Title);
        poiPanel = infoCard.findViewById(R.id.caemo_poi_group);

        CircleNetworkImageView caemoPOIIcon = poiPanel.findViewById(R.id.caemo_poi_icon);
        TextView caemoTitle = infoCard.findViewById(R.id.info_desc);
        this.poiInfoView = caemoTitle;

        detailButton = poiPanel.findViewById(R.id.detail_button);
        detailButton.setOnClickListener(new CameraControlClickListener(this, 0));

        LinearLayout bottomsheet = poiPanel.findViewById(R.id.bottom_sheet);

        // The info card's parent must be a FrameLayout with a BottomSheetBehavior attached.
        bottomSheet = BottomSheetBehavior.from((FrameLayout) infoCard.getParent());
        if (sheetCallback != null) {
            bottomSheet.removeBottomSheetCallback(sheetCallback);
        }
        sheetCallback = new BottomSheetCallbackAdapter(this, bottomsheet, 1);
        bottomSheet.addBottomSheetCallback(sheetCallback);
    }

    /**
     * Posts code 22 once the view exists.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().post(new EventMessage(22, ""));
        MuseumDataManager.getInstance();
    }
}
