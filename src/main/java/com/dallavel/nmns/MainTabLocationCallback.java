/*
 * Takes each batch of fused location results and, unless navigation is active, makes one location
 * from it the activity's current position. It shares that position through MuseumDataManager and
 * then sends it to each listener that is present. In order, it adjusts the FHK floor, records the
 * location, checks geofences, posts an EventBus message, and updates the located-navigation tab,
 * three map fragments found by tag, and the fragment in the main container chosen by class name.
 * Container fragments that are detached or hidden get no camera move; camera moves for the rest
 * are posted to the UI thread.
 */
package com.dallavel.nmns;

import android.hardware.GeomagneticField;
import android.location.Location;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.group.listeners.MapCameraRunnable;
import app.group.listeners.MoveCameraRunnable;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.located_navi.BrightStoneMapFragment;
import com.dallavel.nmns.located_navi.CAMEOMapFragment;
import com.dallavel.nmns.located_navi.LocatedNaviFragment;
import com.dallavel.nmns.located_navi.SecMapsFragment;
import com.dallavel.nmns.manager.DataCacheManager.BUILDINGNAME;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.mission.MissionNavigationFragmentTest;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment;
import com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment;
import com.dallavel.nmns.tool.BuildingZones;

import java.util.List;
import java.util.Objects;

public final class MainTabLocationCallback extends LocationCallback
{
	public final MainTabActivity activity;

	public MainTabLocationCallback( MainTabActivity mainActivity )
	{
		activity = mainActivity;
	}

	@Override
	public final void onLocationResult( LocationResult result )
	{
		super.onLocationResult( result );

		List<Location> locations = result.getLocations();
		// A null or empty batch returns at once and leaves lastLocation unchanged.
		if ( locations == null )
		{
			return;
		}
		else if ( locations.size() < 1 )
		{
			return;
		}

		Location location = ( Location ) android.support.v4.media.a_2.e( 1, locations );
		MainTabActivity act = activity;

		// While navigation is active, updates are dropped entirely, so lastLocation and every
		// listener keep the older fix.
		if ( !act.isNavigationActive )
		{
			Objects.toString( location );
			act.lastLocation = location;
			// The bearing is replaced with act.currentBearing before the location is shared.
			location.setBearing( act.currentBearing );
			MuseumDataManager.getInstance().previousUserLocation = location;
			Location lastLocation = act.lastLocation;
			float latitude = (float) lastLocation.getLatitude();
			lastLocation = act.lastLocation;
			float longitude = (float) lastLocation.getLongitude();
			lastLocation = act.lastLocation;
			float altitude = (float) lastLocation.getAltitude();
			new GeomagneticField( latitude, longitude, altitude, System.currentTimeMillis() );
			// In the FHK building, a fix inside the FHK building zone forces the plan to "fhk_1f" and
			// updates the floor key to match.
			if ( MuseumDataManager.getInstance().currentBuildingId.equals( MuseumDataManager.getInstance().getBuildingIdByName( BUILDINGNAME.FHK.toString() ) ) )
			{
				Location current = act.lastLocation;
				LatLng position = new LatLng( current.getLatitude(), current.getLongitude() );
				if ( app.util.SharedHelpers.isInside( position, BuildingZones.fhkBuildingZone ) )
				{
					MuseumDataManager.getInstance().buildingUuid = "fhk_1f";
					// The floor key is looked up from the same "fhk_1f" plan id, so the plan and
					// the floor stay in step.
					String floorNumber = MuseumDataManager.getInstance().getFloorNumberByPlanId( "fhk_1f" );
					MuseumDataManager.getInstance().currentFloorKey = floorNumber;
				}

				// In FHK, the location is recorded whether or not it fell inside the zone; outside
				// FHK, BuildingZones.isInZoneForType decides.
				act.recordCurrentLocation();
			}
			else if ( BuildingZones.isInZoneForType() )
			{
				act.recordCurrentLocation();
			}

			if ( act.lastLocation != null )
			{
				MainTabActivity.checkGeofences( act, new LatLng( act.lastLocation.getLatitude(), act.lastLocation.getLongitude() ) );
			}

			org.greenrobot.eventbus.EventBus bus = act.eventBus;
			if ( bus != null )
			{
				int eventType;
				// Type 27 marks active navigation and 26 inactive; the flag is read again here
				// rather than reusing the earlier check.
				if ( act.isNavigationActive )
				{
					eventType = 27;
				}
				else
				{
					eventType = 26;
				}
				bus.post( new EventMessage( eventType, act.lastLocation ) );
			}

			TabHost tabHost = act.tabHost;
			if ( tabHost != null )
			{
				if ( tabHost.getCurrentTabTag() != null )
				{
					String tabTag = act.tabHost.getCurrentTabTag();
					// Only the located-navigation tab is updated here. Its fragment is looked up
					// by the tab tag itself, and a map that is not ready skips the update.
					boolean matches = tabTag.equals( "tab_name_located_navigation" );
					if ( matches )
					{
						tabTag = act.tabHost.getCurrentTabTag();
						FragmentManager manager = act.getSupportFragmentManager();
						LocatedNaviFragment fragment = (LocatedNaviFragment) manager.findFragmentByTag( tabTag );
						if ( fragment != null )
						{
							if ( fragment.isMapReady )
							{
								fragment.updateUserLocation( act.lastLocation );
							}
						}
					}
				}
			}

			// The three fragments found by tag are updated whether or not they are visible.
			Fragment secMapsFragment = act.getSupportFragmentManager().findFragmentByTag( "SecMapsFragment" );
			if ( secMapsFragment != null )
			{
				SecMapsFragment fragment = (SecMapsFragment) secMapsFragment;
				fragment.updateUserLocation( act.lastLocation );
			}

			Fragment brightStoneFragment = act.getSupportFragmentManager().findFragmentByTag( "BrightStoneMapFragment" );
			if ( brightStoneFragment != null )
			{
				BrightStoneMapFragment fragment = (BrightStoneMapFragment) brightStoneFragment;
				fragment.updateLocation( act.lastLocation );
			}

			Fragment cameoFragment = act.getSupportFragmentManager().findFragmentByTag( "CAMEOMapFragment" );
			if ( cameoFragment != null )
			{
				CAMEOMapFragment fragment = (CAMEOMapFragment) cameoFragment;
				fragment.onLocationUpdate( act.lastLocation );
			}

			Fragment centerFragment = act.getSupportFragmentManager().findFragmentById( R.id.main_tab_activity_view_fl );
			if ( centerFragment != null )
			{
				// Matching uses the simple class name, so a renamed class or a subclass no longer
				// matches and gets no updates.
				String simpleName = centerFragment.getClass().getSimpleName();
				if ( simpleName.equals( "MissionNavigationFragmentTest" ) )
				{
					MissionNavigationFragmentTest test = (MissionNavigationFragmentTest) centerFragment;
					test.onLocationUpdate( act.lastLocation );
				}
				else if ( simpleName.equals( "GroupMap" ) )
				{
					GroupMap map = (GroupMap) centerFragment;
					// The fix is stored on the fragment even when it is hidden or detached, so it
					// holds the latest position when shown again.
					Location newLocation = map.currentLocation = act.lastLocation;
					if ( map.getActivity() != null )
					{
						if ( map.isVisible() )
						{
							// The camera move is posted to the UI thread because this callback
							// runs on the misc handler looper when registered as in
							// LocationConnectionCallbacks.
							MoveCameraRunnable runnable = new MoveCameraRunnable(map, newLocation);
							map.getActivity().runOnUiThread( runnable );
						}
					}
				}
				else if ( simpleName.equals( "GroupSelectCollectionPlaceMapFragment" ) )
				{
					GroupSelectCollectionPlaceMapFragment fragment = ( GroupSelectCollectionPlaceMapFragment ) centerFragment;
					Location newLocation = fragment.userLocation = act.lastLocation;
					if ( fragment.getActivity() != null )
					{
						if ( fragment.isVisible() )
						{
							MapCameraRunnable runnable = new MapCameraRunnable(fragment, newLocation);
							fragment.getActivity().runOnUiThread( runnable );
						}
					}
				}
				else if ( simpleName.equals( "ModelGuideMapFragment" ) )
				{
					ModelGuideMapFragment fragment = (ModelGuideMapFragment) centerFragment;
					Location newLocation = fragment.currentLocation = act.lastLocation;
					if ( fragment.getActivity() != null )
					{
						if ( fragment.isVisible() )
						{
							// Selector 18 here and 23 below are passed to TaskRunnable along with
							// the fragment and the fix, and the runnable runs on the UI thread.
							TaskRunnable runnable = new TaskRunnable(18, fragment, newLocation);
							fragment.getActivity().runOnUiThread( runnable );
						}
					}
				}
				else if ( simpleName.equals( "ModelVoiceGuideMapFragment" ) )
				{
					ModelVoiceGuideMapFragment fragment = ( ModelVoiceGuideMapFragment ) centerFragment;
					Location newLocation = fragment.currentLocation = act.lastLocation;
					if ( fragment.getActivity() != null )
					{
						if ( fragment.isVisible() )
						{
							TaskRunnable runnable = new TaskRunnable(23, fragment, newLocation);
							fragment.getActivity().runOnUiThread( runnable );
						}
					}
				}
			}
		}
	}
}
