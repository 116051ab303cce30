/*
 * Shows a theme guide on a Google map: a floor-plan tile overlay, numbered markers for the guide's
 * exhibit groups, floor buttons, the route polyline and the user's location. onCreateView builds
 * the view once and asks for the map; onMapReady then centres on the first exhibit and calls
 * switchFloor for that exhibit's floor. switchFloor swaps the overlay, markers and floor buttons,
 * and shows only the polyline and location marker that belong to the chosen floor. EventBus
 * messages feed location updates into startLocating and exhibit selections into highlightMarker.
 * Floor selection is shared through MuseumDataManager, and onDestroy clears it.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.notification.listeners.ActionClickListener;
import app.task.DelayedTask;

import com.google.android.gms.internal.mlkit_common.a_2;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.internal.d_2;
import com.dallavel.nmns.R;
import com.dallavel.nmns.located_navi.BottomSheetCallbackAdapter;
import com.dallavel.nmns.located_navi.TileUrlProvider;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.FloorSelection;
import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.BuildingFloors;
import com.dallavel.nmns.model.building.Exhibit;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.model.guide.GuideExhibit;
import com.dallavel.nmns.model.guide.ThemeGuide;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;
import com.dallavel.nmns.tool.DeviceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import render.AvatarRenderer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideMapFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener {

    public BottomSheetBehavior bottomSheetBehavior;

    public TextView sheetTitle;

    public TextView sheetAction;

    public View rootView;

    public GoogleMap map;

    public SupportMapFragment mapFragment;

    public LinearLayout floorLayout;

    public RelativeLayout bottomSheet;

    public RelativeLayout sheetHeader;
    /** Whether the bottom sheet was pulled fully open; a slide down collapses it again. */
    public boolean sheetExpanded;

    public String selectedFloorId = "-1";
    /** Id of a POI to open once the camera settles; "-1" when none. */
    public String pendingPoiId = "-1";
    public ThemeGuide themeGuide;
    /**
     * Tile overlays keyed by building key, so each building has at most one overlay at a time; the
     * map is created lazily on the first switchFloor that has a map.
     */
    public HashMap tileOverlays;
    public Context context;
    public Handler handler;
    public final int highlightLevel = 2;
    /**
     * Markers for the guide POIs on the floor now shown; each one is tagged with its POI, and
     * onEvent and highlightMarker cast that tag without checking it.
     */
    public final ArrayList exhibitMarkers = new ArrayList();
    /**
     * Stays null until a location event arrives; startLocating reads it without a null check, so
     * it must be set first.
     */
    public Location lastLocation = null;
    public Marker locationMarker = null;
    public Circle accuracyCircle = null;
    public EventBus eventBus = null;
    public boolean cameraFollowing = true;
    /**
     * Lets startLocating call getMapAsync only once across many location events.
     */
    public boolean mapReadyRequested = false;
    /**
     * The marker that currently shows the selected icon; its guide-order bitmap is restored when
     * another marker or the bare map is clicked.
     */
    public Marker selectedMarker = null;
    /**
     * Posted once, one second after the view is first built, and removed in onDestroy so it cannot
     * run after the fragment is gone.
     */
    public final DelayedTask locationRunnable = new DelayedTask(this, 27);

    public GuideMapFragment() {
        new HashMap<>();
        new ArrayList<>();
    }

    /**
     * Draws the user's position. It does nothing until onMapReady has stored the map, so earlier
     * fixes are drawn from lastLocation in onMapReady instead.
     */
    public final void updateLocationMarker(LatLng latLng, Location location) {
        if (this.map == null) {
            return;
        }
        // The first call creates the marker and circle. A zIndex of 150 keeps both above exhibit
        // markers, which use the default of 0.
        if (this.locationMarker == null) {
            this.locationMarker = this.map.addMarker(new MarkerOptions().flat(true).rotation(location.getBearing()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.group_location_marker)).anchor(0.5f, 0.5f).position(latLng).zIndex(150.0f));
            // The circle radius is half the reported accuracy; for example, an accuracy of 12 m
            // gives a 6 m circle.
            this.accuracyCircle = this.map.addCircle(new CircleOptions().center(latLng).radius(location.getAccuracy() / 2.0f).strokeWidth(DeviceTools.getInstance().dpToPx(getContext(), 2.0f)).zIndex(150.0f));
            return;
        }
        // Later calls move and rotate the existing pair instead of adding new ones, so only one
        // location marker ever exists.
        this.locationMarker.setPosition(latLng);
        this.locationMarker.setRotation(location.getBearing());
        this.accuracyCircle.setCenter(latLng);
        this.accuracyCircle.setRadius(location.getAccuracy() / 2.0f);
    }

    /**
     * str is a floor-plan id, str2 a floor number, and z, when true, also makes this floor the
     * stored current floor and building.
     */
    public final void switchFloor(String str, String str2, boolean z) {

        ApiRequestManager.getTagInstance();
        // Without a network connection, nothing is changed and no selection is recorded.
        if (!ApiRequestManager.isNetworkAvailable(getActivity())) {
            d_2 helper = d_2.f();
            getActivity();
            return;
        }
        String str3;
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Skip when this floor plan is already shown
        if (MuseumDataManager.getInstance().secondaryBuildingInfo != null && (((str3 = MuseumDataManager.getInstance().secondaryBuildingInfo.second) == null || str3.equals(str)))) {
            return;
        }
        // Recorded before drawing, so a repeat call with the same plan id stops at the check
        // above.
        MuseumDataManager.getInstance().secondaryBuildingInfo = new FloorSelection(String.valueOf(str2), str);
        if (z) {
            MuseumDataManager.getInstance().currentFloorKey = String.valueOf(str2);
            MuseumDataManager.getInstance().buildingUuid = str;
        }
        GoogleMap googleMap = this.map;
        // With no map yet, the selection is recorded but nothing is drawn.
        if (googleMap != null) {
            TileUrlProvider tileUrlProvider = new TileUrlProvider(5, this, str);
            String buildingKeyByPlanId = MuseumDataManager.getInstance().getBuildingKeyByPlanId(str);
            TileOverlay tileOverlay = null;
            // The previous overlay for the same building is removed first, so changing floors
            // within a building never stacks tile layers.
            if (this.tileOverlays != null) {
                TileOverlay tileOverlay2 = (TileOverlay) this.tileOverlays.get(buildingKeyByPlanId);
                if (tileOverlay2 != null) tileOverlay2.remove();
            } else {
                this.tileOverlays = new HashMap();
            }

            tileOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileUrlProvider));
            this.tileOverlays.put(buildingKeyByPlanId, tileOverlay);
            BuildingFloor floorByPlanId = MuseumDataManager.getInstance().getFloorByPlanId(getActivity(), buildingKeyByPlanId, str);
            // When no floor matches the plan id, the camera, markers and floor buttons keep their
            // earlier state; only the polyline and location visibility below still update.
            if (floorByPlanId != null) {
                LatLng latLng = new LatLng(floorByPlanId.getLatitude(), floorByPlanId.getLongitude());
                this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20.0f));
                // Markers from the previous floor are removed from the map before the list is
                // cleared, so none are left drawn.
                Iterator it = this.exhibitMarkers.iterator();
                while (it.hasNext()) {
                    ((Marker) it.next()).remove();
                }
                this.exhibitMarkers.clear();

                // buildGuidePois regroups every exhibit and renders every badge on each switch;
                // only POIs whose floor number equals str2 become markers.
                Iterator it2 = buildGuidePois(this.themeGuide.getGuideResult().getExhibits()).iterator();
                while (it2.hasNext()) {
                    POI poi = (POI) it2.next();
                    if (poi.getFloorNumber().equals(str2)) {
                        poi.getGuideOrder();
                        Marker addMarker = this.map.addMarker(new MarkerOptions().flat(false).title(poi.getName()).icon(BitmapDescriptorFactory.fromBitmap(poi.getGuideIcon())).anchor(0.5f, 0.5f).position(new LatLng(poi.getLatitude(), poi.getLongitude())));
                        // The POI tag is what onMarkerClick, onMapClick, onEvent and
                        // highlightMarker read back.
                        addMarker.setTag(poi);
                        this.exhibitMarkers.add(addMarker);
                    }
                }
                BuildingFloors loadBuildingFloors = MuseumDataManager.getInstance().loadBuildingFloors(getActivity(), buildingKeyByPlanId);
                this.floorLayout.removeAllViews();
                // Floor buttons fill the width (-1 is MATCH_PARENT) at 30 dp tall; dividers are 35
                // dp wide and 1 dp tall.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, DeviceTools.getInstance().dpToPxInt(getActivity(), 30.0f));
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DeviceTools.getInstance().dpToPxInt(getActivity(), 35.0f), DeviceTools.getInstance().dpToPxInt(getActivity(), 1.0f));
                LayoutInflater from = LayoutInflater.from(getActivity());
                if (loadBuildingFloors == null) {
                    a_2.u(Thread.currentThread().getStackTrace()[2])[2].getMethodName();
                } else {
                    for (int i = 0; i < loadBuildingFloors.getData().length; i++) {
                        BuildingFloor buildingFloor = loadBuildingFloors.getData()[i];
                        String name = buildingFloor.getName();
                        // Basement floors are labelled B1 / B2
                        if (buildingFloor.getName().equals("-1")) {
                            name = "B1";
                        } else if (buildingFloor.getName().equals("-2")) {
                            name = "B2";
                        }
                        TextView textView = (TextView) from.inflate(R.layout.floor_button_item, (ViewGroup) null, false);
                        textView.setLines(1);
                        textView.setTag("textView");
                        textView.setText(name);
                        textView.setOnClickListener(new ActionClickListener(this, 3, buildingFloor, buildingKeyByPlanId));
                        // A divider goes before every button except the first, so n floors give
                        // n-1 dividers.
                        if (i != 0) {
                            View view = new View(getActivity());
                            DeviceTools instance = DeviceTools.getInstance();
                            FragmentActivity activity = getActivity();
                            instance.getClass();
                            view.setBackgroundColor(ContextCompat.getColor(activity, R.color.guide_map_floor_divider));
                            this.floorLayout.addView(view, layoutParams2);
                        }
                        this.floorLayout.addView(textView, layoutParams);
                    }
                }
            }
            // Only the route of the selected floor stays visible
            String floorKey = String.valueOf(str2);
            // Polylines are keyed by floor number, so only the route of the floor in str2 stays
            // visible.
            HashMap polylinesMap = (HashMap) MuseumDataManager.getInstance().getPolylinesMap();
            Iterator it3 = polylinesMap.keySet().iterator();
            while (it3.hasNext()) {
                String key = (String) it3.next();
                ((Polyline) polylinesMap.get(key)).setVisible(key.equals(floorKey));
            }
            String str4 = MuseumDataManager.getInstance().getUserFloor();
            if (this.locationMarker != null) MarkerFactory.setMarkerVisibleFor(str2, str4, this.locationMarker);
            Circle circle = this.accuracyCircle;
            // The accuracy circle shows only when the user's floor string equals str2.
            if (circle != null) circle.setVisible(str4.equals(String.valueOf(str2)));

            MuseumDataManager.getInstance().getPoisForCurrentKey();
        }
    }

    // Groups exhibits by POI, numbering each group in order of first appearance
    public final ArrayList buildGuidePois(GuideExhibit[] guideExhibitArr) {
        // For example, puids A, B, A, C form three groups, and the first exhibits of A, B and C
        // get orders 1, 2 and 3. The second A exhibit joins group A without being given an order.
        ArrayMap arrayMap = new ArrayMap();
        int i = 0;
        for (GuideExhibit guideExhibit2 : guideExhibitArr) {
            if (arrayMap.containsKey(guideExhibit2.getPuid())) {
                ((List) arrayMap.get(guideExhibit2.getPuid())).add(guideExhibit2);
            } else {
                ArrayList arrayList = new ArrayList();
                i++;
                ((GuideExhibit) guideExhibit2).setGuideOrder(i);
                arrayList.add(guideExhibit2);
                arrayMap.put(guideExhibit2.getPuid(), arrayList);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        // ArrayMap does not keep insertion order, so the returned POIs are not necessarily in
        // guide order; each POI carries its own number instead.
        Iterator it = arrayMap.values().iterator();
        while (it.hasNext()) {
            arrayList2.add((List) it.next());
        }
        ArrayList arrayList3 = new ArrayList();
        for (int i2 = 0; i2 < arrayList2.size(); i2++) {
            List list = (List) arrayList2.get(i2);
            ArrayList arrayList4 = new ArrayList();
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                ((ArrayList) arrayList4).add(((GuideExhibit) it2.next()).toExhibit());
            }
            // The group's first exhibit supplies the POI's id, names, position, floor and number.
            // The other exhibits only fill the POI's exhibit array.
            GuideExhibit guideExhibit3 = (GuideExhibit) list.get(0);
            TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.group_avatar_text, (ViewGroup) null);
            textView.setText(guideExhibit3.getGuideOrder() + "");
            textView.setBackgroundResource(R.drawable.guide_order_badge);
            // Single-digit numbers get 14 dp side padding and larger numbers 10 dp; for example,
            // order 9 uses 14 dp and order 12 uses 10 dp.
            if (guideExhibit3.getGuideOrder() < 10) {
                textView.setPadding(DeviceTools.getInstance().dpToPxInt(this.context, 14.0f), DeviceTools.getInstance().dpToPxInt(this.context, 8.0f), DeviceTools.getInstance().dpToPxInt(this.context, 14.0f), DeviceTools.getInstance().dpToPxInt(this.context, 8.0f));
            } else {
                textView.setPadding(DeviceTools.getInstance().dpToPxInt(this.context, 10.0f), DeviceTools.getInstance().dpToPxInt(this.context, 8.0f), DeviceTools.getInstance().dpToPxInt(this.context, 10.0f), DeviceTools.getInstance().dpToPxInt(this.context, 8.0f));
            }
            AvatarRenderer.getInstance().getClass();
            // The rendered badge becomes the marker icon, and clicks restore it when the marker is
            // deselected.
            Bitmap bitmap = AvatarRenderer.viewToBitmap(textView);
            POI poi = new POI();
            poi.setId(guideExhibit3.getId() + "");
            poi.setName(guideExhibit3.getTitle());
            poi.setNameEn(guideExhibit3.getTitleEn());
            poi.setNameJp(guideExhibit3.getTitleJp());
            poi.setLatitude(guideExhibit3.getLat());
            poi.setLongitude(guideExhibit3.getLng());
            poi.setType("GUIDE_ORDER_POI");
            poi.setIsExhibit(true);
            poi.setIsEntrance("N");
            poi.setIsDoor("N");
            poi.setGuideOrder(guideExhibit3.getGuideOrder());
            poi.setFloorNumber(guideExhibit3.getFloorNumber());
            poi.setFloorNum(guideExhibit3.getFloorNumber());
            poi.setExhibits((Exhibit[]) arrayList4.toArray(new Exhibit[arrayList4.size()]));
            poi.setGuideIcon(bitmap);
            arrayList3.add(poi);
        }
        return arrayList3;
    }

    /**
     * Finds the marker whose POI id matches, opens its info window, swaps in the selected icon and
     * pans the camera to it. A null POI or no match does nothing.
     */
    public final void highlightMarker(POI poi) {
        Marker marker;
        if (this.highlightLevel == 0) {
            return;
        }
        if (poi != null) {
            poi.getId();
            Marker marker2 = null;
            Iterator it = this.exhibitMarkers.iterator();
            while (true) {
                boolean hasNext = it.hasNext();
                marker = marker2;
                if (!hasNext) {
                    break;
                }
                Marker marker3 = (Marker) it.next();
                // The scan does not stop on a match, so when several markers share the id, the
                // last one in the list is used.
                marker2 = ((POI) marker3.getTag()).getId().equals(poi.getId()) ? marker3 : marker;
            }
            if (marker != null) {
                if (marker.getTag() == null) marker.setTag(poi);
                marker.showInfoWindow();
                marker.setIcon(BitmapDescriptorFactory.fromResource(poi.getPOIIconRes(true)));
                this.map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(poi.getLatitude(), poi.getLongitude())));
            }
        }
    }

    /**
     * Called on location events. The map request here is in addition to the one in onCreateView;
     * updateLocationMarker then draws the fix once the map exists.
     */
    public final void startLocating() {
        if (!this.mapReadyRequested) {
            this.mapReadyRequested = true;
            this.mapFragment.getMapAsync(this);
        }
        updateLocationMarker(new LatLng(this.lastLocation.getLatitude(), this.lastLocation.getLongitude()), this.lastLocation);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered here and unregistered in onDestroy, so events reach this fragment for its
        // whole lifetime, not just while its view exists.
        if (this.eventBus == null) this.eventBus = EventBus.getDefault();
        this.eventBus.register(this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is built once and reused when the fragment's view is recreated, so the map,
        // markers and listeners survive a trip through the back stack.
        if (this.rootView == null) {
            if (this.handler == null) {
                this.handler = new Handler();
                this.handler.postDelayed(this.locationRunnable, 1000L);
            }
            this.rootView = layoutInflater.inflate(R.layout.fragment_guide_map, viewGroup, false);
            // The fragment needs a ThemeGuide under this argument key; without it, every later use
            // of themeGuide fails.
            this.themeGuide = (ThemeGuide) getArguments().getSerializable("arg_key_theme_guide");
            View findViewById = this.rootView.findViewById(R.id.guide_map_fragment_view_map_content);
            ((TextView) findViewById.findViewById(R.id.map_content_view_tv_action_bar_title)).setText(this.themeGuide.getTitle());
            FrameLayout frameLayout = (FrameLayout) findViewById.findViewById(R.id.map_content_view_fl_action_bar_back);
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.setOnClickListener(new GuideMapClickListener(this, 1));
            ((FrameLayout) findViewById.findViewById(R.id.guide_map_view_fl_action_bar_poilist)).setOnClickListener(new GuideMapClickListener(this, 2));
            this.floorLayout = (LinearLayout) findViewById.findViewById(R.id.map_content_view_ll_floors);
            ((TextView) findViewById.findViewById(R.id.map_content_view_iv_floors_selector)).setOnClickListener(new GuideMapClickListener(this, 3));
            this.mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_content_view_map);
            this.mapFragment.getMapAsync(this);
            RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.theme_detail_fragment_view_rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
            // Orientation 1 is vertical, matching the LinearLayoutManager above.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.context, 1);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.context, R.color.guide_map_list_divider));
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setAdapter(new GuideExhibitAdapter(this, this.themeGuide.getGuideResult().getExhibits()));
            this.bottomSheet = (RelativeLayout) this.rootView.findViewById(R.id.guide_map_fragment_view_poi_info);
            this.sheetHeader = (RelativeLayout) this.bottomSheet.findViewById(R.id.guide_poi_info_view_header);
            this.sheetTitle = (TextView) this.bottomSheet.findViewById(R.id.poi_info_header_view_tv_title);
            this.sheetAction = (TextView) this.sheetHeader.findViewById(R.id.poi_info_header_close_tv);
            this.sheetAction.setOnClickListener(new GuideMapClickListener(this, 0));
            this.sheetTitle.setText(this.themeGuide.getTitle());
            LinearLayout layout = (LinearLayout) this.sheetHeader.findViewById(R.id.poi_info_header_view_ll_expanded_btns);
            // The behaviour is taken from the sheet's parent FrameLayout, which must be the child
            // that carries the bottom-sheet behaviour in the layout.
            this.bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout) this.bottomSheet.getParent());
            this.bottomSheetBehavior.addBottomSheetCallback(new BottomSheetCallbackAdapter(this, layout, 2));
        }
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        // Only theme and time guides are recorded as visit history when the fragment is destroyed.
        if (this.themeGuide.getGuideMode().equals(VisitType.THEME_GUIDE) || this.themeGuide.getGuideMode().equals(VisitType.TIME_GUIDE)) {
            UserLoginManager.getInstance().recordVisitHistory(getActivity(), this.themeGuide.getGuideMode(), this.themeGuide.getThemeId() + "", false);
        }
        super.onDestroy();
        // Clearing the shared selection stops the next map screen's first switchFloor from being
        // skipped as "already shown".
        MuseumDataManager.getInstance().secondaryBuildingInfo = null;
        if (this.handler != null && this.locationRunnable != null) this.handler.removeCallbacks(this.locationRunnable);
        if (this.eventBus != null) this.eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        // 993 carries a GuideExhibit to highlight; 26 and 27 both carry a Location and are handled
        // the same way.
        switch (eventMessage.code) {
            case 993:
                GuideExhibit guideExhibit = (GuideExhibit) eventMessage.payload;
                Iterator it = this.exhibitMarkers.iterator();
                while (it.hasNext()) {
                    Marker marker = (Marker) it.next();
                    // A POI's id comes from its group's first exhibit, so only an exhibit that
                    // leads its group finds a marker here.
                    if (((POI) marker.getTag()).getId().equals(guideExhibit.getId() + "")) {
                        marker.getTitle();
                        highlightMarker((POI) marker.getTag());
                    }
                }
                break;
            case 26:
                this.lastLocation = (Location) eventMessage.payload;
                startLocating();
                break;
            case 27:
                this.lastLocation = (Location) eventMessage.payload;
                startLocating();
                break;
        }
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        // Tapping empty map puts the selected marker back to its numbered badge and clears the
        // selection.
        if (this.selectedMarker != null) this.selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(((POI) this.selectedMarker.getTag()).getGuideIcon()));
        this.selectedMarker = null;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        // 3 is GoogleMap.MAP_TYPE_TERRAIN; the zoom controls and map toolbar are turned off.
        this.map.setMapType(3);
        this.map.getUiSettings().setZoomControlsEnabled(false);
        this.map.getUiSettings().setMapToolbarEnabled(false);
        a_2.q(31, "", this.eventBus);
        if (this.lastLocation != null) {
            LatLng latLng = new LatLng(this.lastLocation.getLatitude(), this.lastLocation.getLongitude());
            updateLocationMarker(latLng, this.lastLocation);
            this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20.0f));
        }
        // Reads the first exhibit, so the guide must contain at least one exhibit.
        String floorNumber = this.themeGuide.getGuideResult().getExhibits()[0].getFloorNumber();
        LatLng latLng2 = new LatLng(this.themeGuide.getGuideResult().getExhibits()[0].getLat(), this.themeGuide.getGuideResult().getExhibits()[0].getLng());
        if (this.map != null) {
            this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng2, 20.0f));
            // Looks for a floor of the current building whose number equals the first exhibit's
            // floor number; the first match wins.
            BuildingFloor[] data = MuseumDataManager.getInstance().loadBuildingFloors(getActivity(), MuseumDataManager.getInstance().currentBuildingId).getData();
            BuildingFloor buildingFloor = null;
            int length = data.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                BuildingFloor buildingFloor2 = data[i];
                if (buildingFloor2.getNumber().equals(floorNumber)) {
                    buildingFloor = buildingFloor2;
                    break;
                }
                i++;
            }

            // When no floor matches, switchFloor is not called, so no overlay or guide markers
            // appear.
            if (buildingFloor != null) {
                String floorPlanId = buildingFloor.getFloorPlanId();
                switchFloor(floorPlanId, floorNumber, true);
            }
            GoogleMap googleMap2 = this.map;
            // This animation is started last and replaces the earlier ones, leaving the camera on
            // the first exhibit at zoom 20 with a fixed bearing of 237.3 degrees.
            googleMap2.animateCamera(CameraUpdateFactory.newCameraPosition
                    (new CameraPosition.Builder(googleMap2.getCameraPosition())
                            .bearing(237.3f).target(new LatLng(latLng2.latitude, latLng2.longitude)).zoom(20.0f).build()));
        }
        this.map.setOnCameraIdleListener(new PendingPoiListener(this));
        this.map.setOnMarkerClickListener(this);
        this.map.setOnMapClickListener(this);
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Markers without a POI tag, such as the location marker, keep the default click handling
        // and do not change the selection.
        if (!(marker.getTag() instanceof POI)) {
            return false;
        }
        if (this.selectedMarker != null) this.selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(((POI) this.selectedMarker.getTag()).getGuideIcon()));
        this.selectedMarker = marker;
        this.selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(((POI) marker.getTag()).getPOIIconRes(true)));
        // Returning false keeps the map's default handling, which centres on the marker and opens
        // its info window.
        return false;
    }
}
