/*
 * Shows an indoor map on a Google Map, with one tile overlay per building, the user's marker and
 * accuracy circle, markers for the other members of the current group, and a walking route to a
 * POI drawn floor by floor. onCreate registers with the EventBus and posts mapInitTask after 3
 * seconds. Once onMapReady receives the map, it wires the listeners, shows the user's floor,
 * builds the floor list and starts navigation to the poiId taken from the arguments. Route results
 * reach showRoute, which splits the route at each floor change and hands every segment to
 * drawRoutePolyline. The polylines, arrow markers and point lists are stored in MuseumDataManager
 * by floor number, so switchFloor can show only the displayed floor; while navMode is 0, location
 * updates are snapped onto the route by snapToRoute.
 */
package com.dallavel.nmns.located_navi;

import android.content.res.Resources;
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
import androidx.fragment.app.FragmentActivity;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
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
import com.dallavel.nmns.model.NavigationalRoute;
import com.dallavel.nmns.model.NavigationalRoutePOI;
import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.BuildingFloors;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.model.group.GroupData;
import com.dallavel.nmns.model.group.GroupInfo;
import com.dallavel.nmns.model.group.GroupMember;
import com.dallavel.nmns.view.CircleNetworkImageView;
import com.dallavel.nmns.view.KeyUpListener;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.FloorSelection;
import com.dallavel.nmns.multi_navi.MarkerFactory;
import com.dallavel.nmns.network.RouteService;
import com.dallavel.nmns.tool.DeviceTools;
import app.barcode.DispatchCallback;
import app.dispatch.MultiTypeCallback;
import app.notification.listeners.ActionClickListener;
import app.task.TaskRunner;
import app.callbacks.ApiCallback;
import callback.ExpoCallback;
import csv.CsvWriter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.util.Geometry;
import render.AvatarRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

public class BrightStoneMapFragment extends Fragment
  implements OnMapReadyCallback, GoogleMap.OnInfoWindowCloseListener, KeyUpListener
{
  public static final LatLng DEFAULT_CENTER=new LatLng(24.156855003723,120.66636353731);
  public RelativeLayout navigationPanel;
  public RelativeLayout bottomSheet;
  public ImageView poiImage;
  public TextView poiActionText;
  public ImageView hintImage;
  public POI selectedPoi;
  public TextView floorInfoText;
  public Handler handler;
  /**
   * Outer key is a group key and the value is a map from device id to Marker; onEvent creates it
   * lazily when the first group update arrives.
   */
  public HashMap groupMarkers;
  public String poiId;
  public ToggleButton toggleButton;
  public CsvWriter csvWriter;
  public View rootView;
  public SupportMapFragment mapFragment;
  public EventBus eventBus;
  public NavigationalRoute navigationalRoute;
  public String floorPlanId;
  public GoogleMap googleMap;
  public Location lastLocation;
  public Marker locationMarker;
  public Circle accuracyCircle;
  public Marker routeMarker;
  /**
   * Maps a building key to its TileOverlay; switchFloor removes the old overlay for a key before
   * adding a new one, so each key keeps at most one overlay on the map.
   */
  public HashMap tileOverlays;
  public LinearLayout floorListLayout;
  public ImageView locateButton;
  public TextView floorLabel;
  public ImageView startNavButton;
  public BottomSheetBehavior bottomSheetBehavior;
  /**
   * drawRoutePolyline picks colors[colorIndex % 5], so route segments past the fifth wrap around,
   * e.g. segment index 6 uses entry 1.
   */
  public final int[] routeColors={2131099847,2131099847,2131099847,2131099847,2131099847};
  /**
   * Rows of five strings that snapToRoute appends while recording is true: snapped latitude and
   * longitude, user latitude and longitude, then their distance.
   */
  public final ArrayList recordedPoints=new ArrayList();
  public int loop_count=0;
  public boolean recording=false;
  public String selectedFloorId="-1";
  /**
   * When true and a location marker exists, startPoiNavigation requests the route from the
   * marker's position right away instead of posting an event and retrying later.
   */
  public boolean followUser=false;
  /**
   * 0 means a route is being navigated (see setNavigationState); it starts at 2, and switchFloor
   * skips all route visibility updates while it is 2.
   */
  public int navMode=2;
  public boolean onResume=true;
  /**
   * The same instance is posted in onCreate and removed in onDestroy, so a delayed run cannot fire
   * after the fragment is destroyed.
   */
  public final MapInitTask mapInitTask=new MapInitTask(this,0);
  /**
   * The route arrow bitmap, decoded on first use in drawRoutePolyline and then shared by every
   * arrow marker.
   */
  public Bitmap markerIcon=null;
  public boolean sheetExpanded;
  public View poiInfoView;
  public int fileIndex;

  /** Switches the map between the plain and the satellite map. */
  public static void toggleMapType(BrightStoneMapFragment fragment) {
    if (fragment.googleMap != null) {
      fragment.googleMap.setMapType(fragment.googleMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Keeps a bus that was set before onCreate and falls back to the default bus otherwise;
    // onDestroy unregisters from whichever one was used.
    if (this.eventBus == null)
      this.eventBus=EventBus.getDefault();
    this.eventBus.register(this);
    // The null check means the 3-second delayed init is posted only once for this instance, even
    // if onCreate runs again.
    if (this.handler == null)
    {
      this.handler=new Handler();
      this.handler.postDelayed(this.mapInitTask, 3000L);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
  {
    // The inflated view is cached, so a recreated view reuses the same layout and its listeners
    // are attached only once, while the arguments below are read again each time.
    if (this.rootView == null)
    {
      this.rootView=inflater.inflate(R.layout.fragment_map, null, false);
			this.toggleButton = this.rootView.findViewById(R.id.toggleButton);
			this.toggleButton.setOnClickListener(new BrightStoneClickListener(this, 4));

			this.floorInfoText=((TextView)this.rootView.findViewById(R.id.floorInfoText));
			Toolbar toolbar=((Toolbar)this.rootView.findViewById(R.id.toolbar));
			((TextView)toolbar.findViewById(R.id.titleTextView)).setText(R.string.setting_brightstone_title);
			((FrameLayout)toolbar.findViewById(R.id.backButtonLayout)).setOnClickListener(new BrightStoneClickListener(this, 5));
		}
    Bundle arguments = getArguments();
    if (arguments != null)
      this.poiId=arguments.getString("poi for bi");
    return this.rootView;
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // Drops a pending delayed init so it cannot touch the map after destruction.
    if ((this.handler != null) && (this.mapInitTask != null))
      this.handler.removeCallbacks(this.mapInitTask);

    if (this.eventBus != null)
      this.eventBus.unregister(this);
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEvent(EventMessage event)
  {
    switch (event.code) {
      // The text carries a floor plan id; isDefault is true, so the shown floor also becomes the
      // user's floor.
      case 28:{ // 현재의 위치를 가진 플로어를 출력하게 한다
				MuseumDataManager mdm = MuseumDataManager.getInstance();
				String planId = event.text;
				String fNum = mdm.getFloorNumberByPlanId(planId);
				//맵의 플로어 변경
				switchFloor(planId, MuseumDataManager.getInstance().getFloorNumberByPlanId(planId), true);
				break;
			}

			// Codes 26 and 27 share one handler, and both carry a Location as payload.
			case 26:

			case 27:{
				Location location = (Location)event.payload;
				lastLocation = location;
				updateLocation(location);

				break;
			}
      case 25:
      {
        // Payload is a list of GroupData; markers are drawn only for the group that
        // MultiTypeCallback reports as current, and only once the map exists.
        List groupDataList = (List)event.payload;
        GroupInfo currentGroup = (GroupInfo)MultiTypeCallback.getInstance().getCurrentGroup(getActivity());
        if (currentGroup == null || this.googleMap == null)
          break;
        for (GroupData groupData : (List<GroupData>) groupDataList)
        {
          // Only the first GroupInfo of each entry identifies the group; it must have at least
          // one, or the index throws.
          GroupInfo groupInfo = groupData.getGroupInfos()[0];
          if (this.groupMarkers == null)
            this.groupMarkers = new HashMap();
          // Marker maps are looked up by group key, so repeated updates move the existing markers
          // instead of adding new ones.
          Map memberMarkers = (Map)this.groupMarkers.get(groupInfo.getKey());
          if (memberMarkers == null)
            memberMarkers = new HashMap();
          else
            for (Marker hiddenMarker : (Collection<Marker>) memberMarkers.values())
              hiddenMarker.setVisible(false);
          // Groups other than the current one are only hidden, never drawn.
          if (!groupInfo.equals(currentGroup))
            continue;
          for (GroupMember member : groupData.getGroupMembers())
          {
            // The user's own device is skipped because the user already has locationMarker.
            if (member.getDeviceId().equals(MuseumDataManager.getInstance().getDeviceId()))
              continue;
            LatLng memberLatLng = new LatLng(member.getLat(), member.getLng());
            Marker memberMarker = (Marker)memberMarkers.get(member.getDeviceId());
            // 없는 경우
            if (memberMarker == null)
            {
              TextView initialView = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.map_marker_view, null);
              // The marker shows the first character of the member's name; an empty name makes
              // substring throw.
              initialView.setText(member.getName().substring(0, 1));
              Bitmap avatarBitmap = AvatarRenderer.getInstance().renderToBitmap(initialView);
              // Flat, centred avatar marker above the route layers (z 150), visible only when the
              // member is on the floor currently displayed.
              Marker newMarker = this.googleMap.addMarker(new MarkerOptions().flat(true).anchor(0.5F, 0.5F).icon(BitmapDescriptorFactory.fromBitmap(avatarBitmap)).position(memberLatLng).zIndex(150.0F).visible(isMemberOnCurrentFloor(member)));
              memberMarkers.put(member.getDeviceId(), newMarker);
              // A newly created member map enters groupMarkers only here, so it is stored after
              // each new marker is added.
              this.groupMarkers.put(groupInfo.getKey(), memberMarkers);
              continue;
            }
            // An existing marker is moved and its visibility rechecked against the displayed
            // floor.
            memberMarker.setPosition(memberLatLng);
            memberMarker.setVisible(isMemberOnCurrentFloor(member));
          }
        }
        break;
      }
      default:
        break;
    }
  }

  @Override
  public final void onInfoWindowClose(Marker marker)
  {
    // Markers without a tag, such as the user and route arrows, are ignored; tagged ones carry
    // their POI.
    if(marker.getTag() == null)
      return;

    POI poi = (POI)marker.getTag();
    // getPOIIconRes(false) restores the POI's normal icon.
    marker.setIcon(BitmapDescriptorFactory.fromResource(poi.getPOIIconRes(false)));
    collapseBottomSheet();
  }

  @Override
  public final boolean onKeyUp(int keyCode, KeyEvent event) {
    // Back finishes the whole activity and returns true, so the key is consumed rather than
    // popping the fragment.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      getActivity().finish();
      return true;
    }
    return false;
  }

  @Override
  public final void onMapReady(GoogleMap googleMap) {
    this.googleMap = googleMap;
    this.googleMap.setOnInfoWindowCloseListener(this);
    this.googleMap.setOnCameraIdleListener(new BrightStoneCameraIdleListener(this));
    // Type 1 is the normal map, the state toggleMapType switches away from.
    this.googleMap.setMapType(1);
    this.googleMap.getUiSettings().setZoomControlsEnabled(false);
    this.googleMap.getUiSettings().setMapToolbarEnabled(false);

    // A location that arrived before the map was ready is drawn now and the camera zooms to 20 on
    // it.
    if (this.lastLocation != null) {
      LatLng latLng = new LatLng(this.lastLocation.getLatitude(), this.lastLocation.getLongitude());
      updateUserMarker(latLng, this.lastLocation);
      this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20.0F));
    }
    this.googleMap.setOnMarkerClickListener(new ConsumeMarkerClickListener());

		// 사용자의 플로어
		String planId = MuseumDataManager.getInstance().getBuildingUuid();
		// Shows the user's floor only when a building uuid is known; the floor number is looked up
		// from that id.
		if(!TextUtils.isEmpty(planId))
			//맵의 플로어 변경
			switchFloor(planId, MuseumDataManager.getInstance().getFloorNumberByPlanId(planId), true);

		// 플로어 리스트 빌드
		buildFloorList();

		// 내비게이션의 시작
		startPoiNavigation(poiId);
  }

  @Override
  public final void onResume() {
    // Views are looked up and listeners attached again on every resume, since the layout is kept
    // across view recreation.
    super.onResume();
    ((ImageView)this.rootView.findViewById(R.id.button_option)).setOnClickListener(new BrightStoneClickListener(this, 6));
		// Asks RouteService for the current location of building "2"; the result is delivered to
		// ApiCallback with code 20.
		RouteService.getInstance().fetchLocationAsync(getActivity(), "2", new ApiCallback(this, 20));

    this.hintImage=((ImageView)this.rootView.findViewById(R.id.hintImage));
    this.startNavButton=((ImageView)this.rootView.findViewById(R.id.startNavButton));
    this.startNavButton.setOnClickListener(new BrightStoneClickListener(this, 7));
    this.mapFragment=((SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map));
    this.locateButton=((ImageView)this.rootView.findViewById(R.id.locateButton));
    this.locateButton.setOnClickListener(new BrightStoneClickListener(this, 8));
    this.floorListLayout=((LinearLayout)this.rootView.findViewById(R.id.floorList));
    this.floorLabel=((TextView)this.rootView.findViewById(R.id.floorLabel));
    this.floorLabel.setOnClickListener(new BrightStoneClickListener(this, 0));
    ((ImageView)this.rootView.findViewById(R.id.layerImage)).setOnClickListener(new ButtonClickListener(0));
  	((ImageView)this.rootView.findViewById(R.id.gpsImage)).setOnClickListener(new BrightStoneClickListener(this, 1));
    this.navigationPanel=((RelativeLayout)this.rootView.findViewById(R.id.navigationPanel));
    ((TextView)this.navigationPanel.findViewById(R.id.closeButton)).setOnClickListener(new BrightStoneClickListener(this, 2));
    NetworkImageView image_virtual = this.navigationPanel.findViewById(R.id.virtualImage);
    FrameLayout frameLayout=this.navigationPanel.findViewById(R.id.videoFrame);
    ProgressBar progressBar_video = this.navigationPanel.findViewById(R.id.videoProgress);
    YoutubePlayerView youtubePlayer = this.navigationPanel.findViewById(R.id.youtube_player);
    this.poiImage = this.navigationPanel.findViewById(R.id.poiImage);
    TextView poiName = this.navigationPanel.findViewById(R.id.destinationTitle);
    this.bottomSheet = this.navigationPanel.findViewById(R.id.bottom_sheet);
    CircleNetworkImageView avatarImage=(CircleNetworkImageView)this.bottomSheet.findViewById(R.id.unit_name_avatar);
    TextView poiInfo = this.navigationPanel.findViewById(R.id.poi_comment);
    this.poiInfoView = poiInfo;
    this.poiActionText = this.bottomSheet.findViewById(R.id.poi_virtual_view);
    this.poiActionText.setOnClickListener(new BrightStoneClickListener(this, 3));
    LinearLayout infoLayout = this.bottomSheet.findViewById(R.id.infoLayout);
    // The sheet behavior belongs to the parent FrameLayout of the navigation panel.
    BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout)this.navigationPanel.getParent());
    // The callback is added only when the behavior object differs from the one stored last time,
    // so repeated resumes on the same view do not stack callbacks.
    if (behavior != this.bottomSheetBehavior)
      behavior.addBottomSheetCallback(new BottomSheetCallbackAdapter(this, infoLayout, 0));
    this.bottomSheetBehavior = behavior;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Posts event code 22 with empty text as soon as the view exists.
    EventBus.getDefault().post(new EventMessage(22, ""));
    MuseumDataManager.getInstance();
  }

	/**
	 * Rebuilds the floor picker as one text row per floor of building "2", with a 1 dp line
	 * between rows.
	 */
	public final void buildFloorList(){
		LinearLayout lay = this.rootView.findViewById(R.id.floorList);
		// 건물 정보
		BuildingFloors bf = MuseumDataManager.getInstance().loadBuildingFloors(getActivity(), "2");

		// Until floor data for building "2" is loaded, it retries after 1 second through
		// LocatedNaviTask, with no retry limit in this method.
		if(bf == null) new Handler().postDelayed(new LocatedNaviTask(this, 0), 1000L);
		else {

			// 레이아웃 클리어
			lay.removeAllViews();

			// 버튼
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceTools.getInstance().dpToPxInt(getActivity(), 30.0F));

			// 라인
			LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceTools.getInstance().dpToPxInt(getActivity(), 1.0F));

			// 레이아웃 인플레이터 생성
			LayoutInflater inflater = LayoutInflater.from(getActivity());

			// 플로어의 길이만큼 버튼 생성한다
			for (int i = 0; i < bf.getData().length; i++) {
				BuildingFloor floor = bf.getData()[i];

				// 텍스트뷰 생성 플로어의 이름을 출력시킨다
				TextView textView = (TextView) inflater.inflate(R.layout.textview_01, null, false);
				textView.setLines(1);
				textView.setTag("textView");
				textView.setText(floor.getName());
				// The listener gets the floor and the list layout, so a tap can act on that floor
				// and its sibling rows.
				textView.setOnClickListener(new ActionClickListener(this, 1, floor, lay));

				// 구분선
				if(i != 0) {
					View listLine = new View(getActivity());
					DeviceTools.getInstance();
					listLine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.layoutBorder));
					lay.addView(listLine, lineParam);
				}
				lay.addView(textView, params);

			}
		}
	}

  /**
   * Hides the bottom sheet by setting its peek height to 0, but does nothing while navigating
   * (navMode 0).
   */
  public final void collapseBottomSheet() {
    if (this.navMode == 0)
      return;
    this.bottomSheetBehavior.setPeekHeight(0);
  }

  /**
   * Draws one floor's route segment as an 8 dp polyline plus arrow markers along it, and stores
   * both by floor number for switchFloor.
   */
  public final void drawRoutePolyline(String floorNumber, int colorIndex, List<LatLng> points) {
    PolylineOptions polylineOptions = null;
    // With no points the options stay null, and an alert saying there is no POI is shown instead
    // of drawing.
    if (!points.isEmpty()) {
      polylineOptions = new PolylineOptions().addAll(points).width(DeviceTools.getInstance().dpToPxInt(getContext(), 8.0F));
      Resources resources = getResources();
      int[] colors = this.routeColors;
      // The colour comes from routeColors by segment index modulo its length.
      polylineOptions.color(resources.getColor(colors[colorIndex % colors.length]));
    }

    if( polylineOptions == null) {
      com.google.gson.internal.d_2.f().l(getActivity(), R.string.alert, "There's no POI!");
    }else  {
      Polyline polyline = this.googleMap.addPolyline(polylineOptions);
      polyline.setZIndex(70.0F);
      FloorSelection floorSelection = MuseumDataManager.getInstance().getDefaultBuildingInfo();
      // A segment is visible only when its floor number matches the displayed floor (first of the
      // default building info).
      polyline.setVisible(floorSelection.first.equals(floorNumber));

      ArrayList routeMarkers = new ArrayList();
      LatLng previous = null;
      for (LatLng point : points) {
        if (previous != null) {
          // 구간을 3 단위 간격으로 나누어 방향 마커를 놓는다
          int markerCount = (int)Math.round(Geometry.distance(previous, point) / 3);
          float bearing = (float)Geometry.heading(previous, point);
          for (int index = 0; index < markerCount; index++) {
            LatLng markerPosition = Geometry.offset(previous, index * 3, bearing);
            GoogleMap map = this.googleMap;
            MarkerOptions markerOptions = new MarkerOptions().flat(true);

            if (this.markerIcon == null) {
              BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
              boundsOptions.inJustDecodeBounds = true;
              BitmapFactory.decodeResource(getResources(), R.drawable.route_image, boundsOptions);

              int sampleSize;
              // The bounds-only decode reads the size without loading pixels; a 40x40 image
              // decodes at full size, while a height of 120 gives ceil(3.0) = 3, which
              // BitmapFactory rounds down to the power of two 2.
              if ((boundsOptions.outWidth == 40) && (boundsOptions.outHeight == 40))
                sampleSize = 1;
              else
                sampleSize = (int)Math.ceil(boundsOptions.outHeight / 40.0D);

              BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
              decodeOptions.inSampleSize = sampleSize;
              this.markerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.route_image, decodeOptions);
            }

            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(this.markerIcon));
            markerOptions.position(markerPosition);
            // Each arrow is rotated to the segment's bearing so it points along the route.
            markerOptions.rotation(bearing);
            markerOptions.zIndex(150.0F);
            Marker marker = map.addMarker(markerOptions);
            // Arrows use the same floor check as the polyline.
            marker.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().first.equals(floorNumber));
            routeMarkers.add(marker);
          }
        }
        previous = point;
      }
      MuseumDataManager manager = MuseumDataManager.getInstance();
      // The map is created lazily, and put replaces any earlier arrow list stored for the same
      // floor number.
      if (manager.markersByKey == null)
        manager.markersByKey = new HashMap();
      manager.markersByKey.put(floorNumber, routeMarkers);
      ((HashMap) MuseumDataManager.getInstance().getPolylinesMap()).put(floorNumber, polyline);
      MuseumDataManager.getInstance().putPoiList(floorNumber, points);
    }

  }

  /**
   * Makes the given floor the displayed floor: it updates the stored selection, replaces the
   * building's tile overlay, sets the label, and shows only the route, user and accuracy layers
   * that belong to this floor.
   */
  public final void switchFloor(String planId, String floorNumber, boolean isDefault) {
		ApiRequestManager apiRequestManager = ApiRequestManager.getTagInstance();
		FragmentActivity activity = getActivity();
		boolean networkAvailable = apiRequestManager.isNetworkAvailable(activity);

    // Without network nothing changes, including the stored floor selection.
    if (!networkAvailable) {
			com.google.gson.internal.d_2.f();
		} else {
			// planId가 없는 경우
			if(TextUtils.isEmpty(planId)) return;
			// 디폴트 플로어 정보
			FloorSelection selection = MuseumDataManager.getInstance().getDefaultBuildingInfo();
			// 해당 플로어가 디폴트 플로어면
			if (selection != null) {
				String second = selection.second;
				if (second != null && second.equals(planId)) {
				}
			}

			// 디폴트 플로어 카피
			MuseumDataManager.getInstance().defaultBuildingInfo = new FloorSelection(String.valueOf(floorNumber), planId);

			// 사용자의 플로어 넘버와 키 카피
			if (isDefault) {
				// Only when isDefault is true does the user's own floor key change; a plain
				// floor-list tap leaves it alone.
				MuseumDataManager.getInstance().currentFloorKey = String.valueOf(floorNumber);
				MuseumDataManager.getInstance().buildingUuid = planId;
			}

			// 맵이 없는 경우에는 리턴 하게 한다
			if (this.googleMap == null) return;

			//타일 프로바이더를 생성한다
			TileUrlProvider tileUrlProvider = new TileUrlProvider(1,this, planId);

			// 플로어 라벨 표시
			if ((floorNumber == null) || (floorNumber.equals(""))) {
				this.floorLabel.setText("");
				this.floorLabel.setBackgroundResource(2131689481);
			} else {
				this.floorLabel.setBackgroundResource(2131230987);
				String floorText;
				// Example labels: "-1" shows B1, "-2" shows B2 and "3" shows 3F; an empty or null
				// number blanks the label.
				if (floorNumber.equals("-1"))
					floorText = "B1";
				else if (floorNumber.equals("-2"))
					floorText = "B2";
				else
					floorText = floorNumber + "F";
				this.floorLabel.setText(floorText);
			}

			// plain id 를 이용하여 building key 를 가져오다
			String buildingKey = MuseumDataManager.getInstance().getBuildingKeyByPlanId(planId);

			// 빌딩 키로 building floor를 가져온다
			BuildingFloors building_floor = MuseumDataManager.getInstance().loadBuildingFloors(getActivity(), buildingKey);
			if (building_floor != null) {
				// 플로어의 길이 만큼 반복하면서 plain id 를 비교한다
				BuildingFloor[] buildingFloorsData = building_floor.getData();
				int count = buildingFloorsData.length;
				for (int index = 0; index < count; index++) {
					BuildingFloor buildingFloor = buildingFloorsData[index];
					if (buildingFloor.getFloorPlanId().equals(planId)) {
						break;
					}
				}
			}

			//타일 오버레이 추가하기
			// tileOverlay가 없다면
			if (this.tileOverlays == null)
				// tileOverlay를 지정한다 붙일 tileOverlay를 지정한다
				this.tileOverlays = new HashMap();
			else {
				TileOverlay tileOverlay = (TileOverlay) this.tileOverlays.get(buildingKey);
				if (tileOverlay != null) {
					tileOverlay.remove();
				}
			}

			// 맵에 타일 오버레이를 붙인다
			TileOverlay tileOverlay = this.googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileUrlProvider));

			// 생성된 타일 오버레이를 누적한다
			this.tileOverlays.put(buildingKey, tileOverlay);

			// Route layers are toggled only when navMode is not 2; each polyline and arrow list is
			// visible only if its floor key equals the new floor.
			if(!(this.navMode == 2)) {
				String floorNumberString = String.valueOf(floorNumber);

				HashMap polylinesMap = (HashMap)MuseumDataManager.getInstance().getPolylinesMap();
				for(String polylineFloorKey : (Set<String>) polylinesMap.keySet()) {
					Polyline polyline = (Polyline) polylinesMap.get(polylineFloorKey);
					polyline.setVisible(polylineFloorKey.equals(floorNumberString));
				}

				HashMap markersMap = (HashMap)MuseumDataManager.getInstance().getMarkersMap();
				for ( String markerFloorKey : (Set<String>) markersMap.keySet() ) {
					List<Marker> markerList = (List<Marker>) markersMap.get(markerFloorKey);
					for ( Marker marker : markerList ) {
						marker.setVisible(markerFloorKey.equals(floorNumberString));
					}
				}

				if (this.routeMarker != null) {
					this.routeMarker.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().first.equals(floorNumberString));
				}
			}

			// The user's marker and accuracy circle are shown only when the displayed floor is the
			// user's own floor.
			String currentFloorKey = MuseumDataManager.getInstance().getCurrentFloorKey();

			if (this.locationMarker != null) {
				MarkerFactory.setMarkerVisibleFor(floorNumber, currentFloorKey, this.locationMarker);
			}

			if ( this.accuracyCircle != null) {
				this.accuracyCircle.setVisible(currentFloorKey.equals(String.valueOf(floorNumber)));
			}

			List routeList = MuseumDataManager.getInstance().getPoisForCurrentKey();

			// The route marker is rechecked only while the current floor has route points.
			if (this.routeMarker != null && routeList != null && !routeList.isEmpty())
				MarkerFactory.setMarkerVisibleFor(floorNumber, currentFloorKey, this.routeMarker);
		}
	}

	public final void startPoiNavigation(String poiId) {
		// A route that is already active is stopped before a new one is requested.
		if(navMode == 0 && selectedPoi != null)
			stopNavigation();

		com.google.android.gms.internal.mlkit_common.a_2.q(31, "", this.eventBus);

		// 루트를 요청한다
		if(followUser && this.locationMarker != null) {
			double latitude = this.locationMarker.getPosition().latitude;
			double longitude = this.locationMarker.getPosition().longitude;
			RouteService routeService = RouteService.getInstance();
			FragmentActivity activity = getActivity();
			String floorKey = MuseumDataManager.getInstance().getCurrentFloorKey();
			DispatchCallback dispatchCallback = new DispatchCallback(this, 14);
			routeService.fetchRouteForActivity(activity, poiId, latitude, longitude, floorKey, dispatchCallback);
		}else {
			// Without a usable position it posts code 31 and tries again after 1 second through
			// TaskRunner with the same poiId.
			this.eventBus.post(new EventMessage(31, ""));
			new Handler().postDelayed(new TaskRunner(19, this, poiId), 1000L);
		}
	}

  public static void requestRoute(BrightStoneMapFragment fragment){
		// The POI is captured first because stopNavigation clears selectedPoi; the method needs
		// selectedPoi and locationMarker to be non-null, or it throws.
		POI poi = fragment.selectedPoi;
		if(fragment.navMode == 0 && fragment.selectedPoi != null)
			fragment.stopNavigation();

		if(fragment.selectedPoi == null)
			fragment.selectedPoi = null;

		// 루트를 요청한다
		double latitude = fragment.locationMarker.getPosition().latitude;
		double longitude = fragment.locationMarker.getPosition().longitude;

		RouteService routeService = RouteService.getInstance();
		FragmentActivity activity = fragment.getActivity();
		String poiId = poi.getId();
		String floorKey = MuseumDataManager.getInstance().getCurrentFloorKey();
		// The route result is delivered to ExpoCallback with code 16.
		ExpoCallback expoCallback = new ExpoCallback(fragment, 16);

		routeService.fetchRouteForActivity(activity, poiId, latitude, longitude, floorKey, expoCallback);
	}

  /**
   * Takes a fetched route: on success it draws it floor by floor, enters navigation mode and moves
   * the camera; otherwise it shows the route's error message.
   */
  public static void showRoute(BrightStoneMapFragment fragment, NavigationalRoute route)
  {
    fragment.navigationalRoute = route;
    fragment.floorPlanId = MuseumDataManager.getInstance().getDefaultBuildingInfo().second;
    // The result field is the string "true" on success.
    if (route.getResult().equals("true")) {
      // Earlier route polylines and arrows are cleared before the new route is drawn.
      MuseumDataManager.getInstance().removePolylines();
      MuseumDataManager.getInstance().clearRouteMap();
      List<LatLng> points = MuseumDataManager.getInstance().getItemList();
      if (!points.isEmpty()) {
        points.clear();
      }
      int segmentIndex = 0;
      NavigationalRoutePOI previousPoi = null;

      // 플로어가 바뀔 때마다 구간을 나누어 그린다
      for(int i = 0 ; i < route.getNavigationalRoutePOIs().size(); i++) {
        NavigationalRoutePOI routePoi = (NavigationalRoutePOI) route.getNavigationalRoutePOIs().get(i);
        LatLng latLng = new LatLng(Double.valueOf(routePoi.getLatitude()), Double.valueOf(routePoi.getLongitude()));
        if (previousPoi != null && !routePoi.getFloorNumber().equals(previousPoi.getFloorNumber())) {
          fragment.drawRoutePolyline(previousPoi.getFloorNumber(), segmentIndex, points);
          points.clear();
          points.add(latLng);
          segmentIndex++;
          // A floor change on the very last point draws that point alone as the final segment.
          if (i == route.getNavigationalRoutePOIs().size() - 1) {
            fragment.drawRoutePolyline(routePoi.getFloorNumber(), segmentIndex, points);
          }
        } else {
          points.add(latLng);
          if (i == route.getNavigationalRoutePOIs().size() - 1) {
            fragment.drawRoutePolyline(routePoi.getFloorNumber(), segmentIndex, points);
          }
        }
        previousPoi = routePoi;
      }
      MuseumDataManager.getInstance().itemList = points;
      // Entering state 0 makes later location updates snap onto the route.
      fragment.setNavigationState(0);
      List<LatLng> poisForCurrentKey = MuseumDataManager.getInstance().getPoisForCurrentKey();
      // With route points on the user's floor the camera follows the snapped position; otherwise
      // it fits all route points with 20 dp padding over 500 ms.
      if (poisForCurrentKey != null)
        fragment.snapToRoute(poisForCurrentKey);
      else if (route.getNavigationalRoutePOIs().size() > 0) {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (int index = 0; index < route.getNavigationalRoutePOIs().size(); index++) {
          NavigationalRoutePOI routePoi = (NavigationalRoutePOI) route.getNavigationalRoutePOIs().get(index);
          boundsBuilder.include(new LatLng(Double.valueOf(routePoi.getLatitude()), Double.valueOf(routePoi.getLongitude())));
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),
            DeviceTools.getInstance().dpToPxInt(fragment.getContext(), 20.0F));
        fragment.googleMap.animateCamera(cameraUpdate, 500, null);
      }
    } else {
      com.google.gson.internal.d_2.f().l(fragment.getActivity(), R.string.alert, route.getErrorMessage());
    }
  }

  /**
   * Works only while navigating: it clears the target and the route layers, then returns the
   * camera to the user's marker at zoom 20, facing the marker's rotation.
   */
  public final void stopNavigation() {
    if (this.navMode == 0) {
      this.selectedPoi = null;
      // State 2 is set before collapseBottomSheet, which does nothing while the state is 0.
      setNavigationState(2);
      collapseBottomSheet();
      if(this.routeMarker != null)
        this.routeMarker.setVisible(false);

      MuseumDataManager.getInstance().removePolylines();
      MuseumDataManager.getInstance().clearRouteMap();
      HashMap poiLists = MuseumDataManager.getInstance().poiListsByKey;
      if(poiLists != null)
        poiLists.clear();
      // This needs locationMarker to be non-null.
      CameraPosition cameraPosition = new CameraPosition.Builder().target(this.locationMarker.getPosition()).zoom(20.0F).bearing(this.locationMarker.getRotation()).tilt(0.0F).build();
      this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
  }

  /**
   * Stores the mode; state 0 hides the navigation panel and any other state shows it, each posting
   * code 40 with a different text.
   */
  public final void setNavigationState(int state) {
    this.navMode = state;
    if (state == 0) {
      this.navigationPanel.setVisibility(View.GONE);
      com.google.android.gms.internal.mlkit_common.a_2.q(40, "event_content_user_in_navigation", this.eventBus);
    } else {
      this.navigationPanel.setVisibility(View.VISIBLE);
      com.google.android.gms.internal.mlkit_common.a_2.q(40, "event_content_not_navigation", this.eventBus);
    }
		// Both branches hide the start button and the hint.
		this.startNavButton.setVisibility(View.INVISIBLE);

		this.hintImage.setVisibility(View.INVISIBLE);
  }

  /**
   * Moves the user's marker and accuracy circle, creating both on the first call, and re-snaps to
   * the route while navigating.
   */
  public final void updateUserMarker(LatLng latLng, Location location) {
    GoogleMap map = this.googleMap;
    // Without a map nothing is drawn; onMapReady draws lastLocation later.
    if (map == null) {
      return;
    }

		Marker userMarker = this.locationMarker;

		// Marker and circle are created together, so the else branch can rely on accuracyCircle
		// existing.
		if (userMarker == null) {
			this.locationMarker = map.addMarker(
										new MarkerOptions()
										.flat(true)
										.rotation(location.getBearing())
										.icon(BitmapDescriptorFactory.fromResource(2131689527))
										.anchor(0.5f, 0.5f)
										.position(latLng)
										.zIndex(150.0F));

			this.accuracyCircle = this.googleMap.addCircle(
							new CircleOptions()
							.center(latLng)
							.radius(location.getAccuracy() / 2.0F)
							.strokeColor(ContextCompat.getColor(getActivity(), 2131099859))
							.strokeWidth(DeviceTools.getInstance().dpToPx(getContext(), 2.0F))
							.zIndex(150.0F)
			);
		} else {
			userMarker.setPosition(latLng);
			this.locationMarker.setRotation(location.getBearing());

			this.accuracyCircle.setCenter(latLng);
			this.accuracyCircle.setRadius(location.getAccuracy() / 2.0F);
		}
		// While navigating, the user's position is snapped onto the current floor's route points
		// if there are any.
		if (this.navMode == 0) {
			List routePoints = MuseumDataManager.getInstance().getPoisForCurrentKey();
			if (routePoints != null)
				snapToRoute(routePoints);
		}
	}

  public final void updateLocation(Location location) {

    if (location == null)
      return;

    // The location is kept even when the fragment is hidden, so onMapReady or a later update can
    // still use it.
    this.lastLocation = location;
    if ((getActivity() != null) && (isVisible())) {
      // Drawing happens on the UI thread and only while the fragment is attached and visible.
      getActivity().runOnUiThread(new MapInitTask(this,1));
    }
  }

  /**
   * Compares the member's plan id with the displayed floor's plan id, and as a side effect writes
   * "planId, numberF" for the displayed floor into floorInfoText.
   */
  public final boolean isMemberOnCurrentFloor(GroupMember member) {
    String memberPlanId = member.getFloorPlanId();
    this.floorInfoText.setText(MuseumDataManager.getInstance().getDefaultBuildingInfo().second + ", "
        + MuseumDataManager.getInstance().getDefaultBuildingInfo().first + "F");
    return MuseumDataManager.getInstance().getDefaultBuildingInfo().second.equals(memberPlanId);
  }

	// 사용자 위치를 경로 위의 가장 가까운 점에 맞추고 루트 마커와 카메라를 옮긴다
	public final void snapToRoute(List<LatLng> path) {
		// locationMarker must exist; each consecutive pair of path points forms a segment, and the
		// user is projected onto it in raw latitude/longitude.
		LatLng userPosition = this.locationMarker.getPosition();
		LatLng snapPoint = null;
		LatLng previous = null;
		double bestDistance = -1.0;
		double heading = -1.0;
		for (LatLng point : path) {
			double distance;
			if (previous != null) {
				double deltaLng = point.longitude - previous.longitude;
				double deltaLat = point.latitude - previous.latitude;
				double lengthSquared = deltaLat * deltaLat + deltaLng * deltaLng;
				// 구간 위로의 투영 비율
				double ratio = ((userPosition.latitude - previous.latitude) * deltaLat + (userPosition.longitude - previous.longitude) * deltaLng) / lengthSquared;
				double snapLng = deltaLng * ratio + previous.longitude;
				double snapLat = deltaLat * ratio + previous.latitude;
				double cross = Math.abs(((previous.latitude - userPosition.latitude) * deltaLng - (previous.longitude - userPosition.longitude) * deltaLat) / lengthSquared);
				// Perpendicular distance is the segment length times cross; for the example, cross
				// = |(-1*2 - (-1)*0)/4| = 0.5 and distance = 2 * 0.5 = 1.
				distance = Math.sqrt(lengthSquared) * cross;
				// 구간 밖이면 끝점 중 하나로 맞춘다
				if (!(ratio >= 0.0) || !(ratio <= 1.0)) {
					double startDeltaLng = userPosition.longitude - previous.longitude;
					double startValue = android.support.v4.media.a_2.B(userPosition.latitude, previous.latitude, startDeltaLng * startDeltaLng);
					snapLng = point.longitude;
					double endDeltaLng = userPosition.longitude - snapLng;
					snapLat = point.latitude;
					double endValue = android.support.v4.media.a_2.B(userPosition.latitude, snapLat, endDeltaLng * endDeltaLng);
					if (startValue < endValue) {
						distance = Math.sqrt(startValue);
						snapLng = previous.longitude;
						snapLat = previous.latitude;
					} else {
						distance = Math.sqrt(endValue);
					}
				}
				// Only a strictly smaller distance replaces the best snap point and heading;
				// otherwise the previous best is carried on.
				if (bestDistance == -1.0 || bestDistance > distance) {
					snapPoint = new LatLng(snapLat, snapLng);
					heading = Geometry.heading(previous, point);
				} else {
					distance = bestDistance;
				}
			} else {
				// The first point has no segment yet, so bestDistance stays -1 until the first
				// segment is measured.
				distance = bestDistance;
			}
			bestDistance = distance;
			previous = point;
		}

		// Paths with fewer than two points give no snap point and leave the marker and camera
		// unchanged.
		if (snapPoint == null)
			return;
		// The route marker is offset from the snap point by the best distance along the segment
		// heading.
		LatLng markerPosition = Geometry.offset(snapPoint, bestDistance, heading);
		if (this.routeMarker == null) {
			GoogleMap map = this.googleMap;
			this.routeMarker = MarkerFactory.addMarkerWithIcon(R.drawable.routemarker,
					new MarkerOptions().position(markerPosition).rotation((float) heading).flat(true), map);
			// The route marker is visible only when the displayed floor is the user's floor.
			this.routeMarker.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().first.equals(MuseumDataManager.getInstance().getCurrentFloorKey()));
		} else {
			this.routeMarker.setPosition(markerPosition);
			this.routeMarker.setRotation((float) heading);
			// 마커의 위치와 회전값을 지정한다
			this.routeMarker.setVisible(MuseumDataManager.getInstance().getDefaultBuildingInfo().first.equals(MuseumDataManager.getInstance().getCurrentFloorKey()));
		}
		// The camera follows the route marker at zoom 20, tilted 20 degrees and turned to the
		// route heading.
		CameraPosition cameraPosition = (new CameraPosition.Builder()).target(markerPosition).zoom(20.0F).bearing((float) heading).tilt(20.0F).build();

		this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

		if(this.recording) {
			Location snapLocation = new Location("One");
			snapLocation.setLatitude(markerPosition.latitude);
			snapLocation.setLongitude(markerPosition.longitude);

			Location userLocation = new Location("Two");
			userLocation.setLatitude(userPosition.latitude);
			userLocation.setLongitude(userPosition.longitude);

			// distanceTo gives metres between the snapped and the raw position.
			float distanceBetween = snapLocation.distanceTo(userLocation);

			// Values over 1000 are divided by 1,000,000, e.g. 2500 becomes 0.0025.
			if (distanceBetween > 1000.0F) {
				distanceBetween = distanceBetween / 1000000.0F;
			}

			this.recordedPoints.add(new String[]{String.valueOf(markerPosition.latitude), String.valueOf(markerPosition.longitude), String.valueOf(userPosition.latitude), String.valueOf(userPosition.longitude), String.valueOf(distanceBetween)});
		}

	}
}
