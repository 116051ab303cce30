/*
 * In mode 0, prepares member geofences for the activity; in any other mode, builds the navigation
 * drawer if the user is not logged in and no drawer exists yet. If no geofence data is cached,
 * mode 0 only starts a background fetch and passes the pending member list to the fetch callback.
 * Otherwise, for a logged-in user with a server login token, it builds a Geofence for each trigger
 * of every fence whose first target is "MEMBER". Triggers without a time limit are collected at
 * once; time-limited ones go to uuidRemovalTask either now or after a delay.
 */
package com.dallavel.nmns;

import android.text.TextUtils;

import com.google.android.gms.location.Geofence;
import com.dallavel.nmns.manager.GeoFenceFeedbackListener;
import com.dallavel.nmns.manager.GeoFenceManager;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.geo_fence.GeoFence;
import com.dallavel.nmns.model.geo_fence.GeoFenceTriggerData;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ApiRequests;
import com.dallavel.nmns.network.HomeDataTask;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class GeofenceSetupTask implements Runnable
{
	public final int mode;
	public final MainTabActivity activity;
	public final boolean isLoggedIn;

	public GeofenceSetupTask( MainTabActivity context, boolean isLoggedIn, int mode )
	{
		this.mode = mode;
		activity = context;
		this.isLoggedIn = isLoggedIn;
	}
	
	@Override
	public final void run()
	{
		boolean isLoggedIn = this.isLoggedIn;
		MainTabActivity act = activity;
		
		switch ( mode )
		{
			case 0:
			{
				ArrayList memberFences = new ArrayList<>();
				if ( MuseumDataManager.getInstance().geoFenceData == null )
				{
					// Geofence data is not loaded yet, fetch it first
					GeoFenceManager manager = GeoFenceManager.getInstance();
					androidx.camera.camera2.interop.f_2 callback = new androidx.camera.camera2.interop.f_2( 17, act, memberFences );
					ApiRequests requests = ApiRequests.getInstance();
					GeoFenceFeedbackListener listener = new GeoFenceFeedbackListener( manager, callback );
					// HomeDataTask runs in mode 2 on a new thread, and this branch then returns
					// without touching activeGeoFences.
					new Thread( new HomeDataTask( requests, act, listener, 2 ) ).start();
				}
				else if ( isLoggedIn )
				{
					UserLoginInfo info = UserLoginManager.getInstance().getLoginInfo( act );
					// A null login record counts as having no token, and so does an empty token.
					boolean hasLoginToken = info != null && !TextUtils.isEmpty( info.getServerLoginToken() );
					ArrayList immediateGeofences = new ArrayList<>();
					// Only the first entry of geoFenceData is read.
					for ( GeoFence fence : MuseumDataManager.getInstance().geoFenceData[0].getGeoFences() )
					{
						// Fences with an empty trigger array are skipped. Only the first trigger's
						// target decides whether the whole fence counts as a member fence.
						if ( fence.getTriggerData().length != 0 )
						{
							String target = fence.getTriggerData()[0].getTarget();
							fence.getTitle();
							target.equals( "MEMBER" );
							if ( target.equals( "MEMBER" ) && hasLoginToken )
							{
								fence.getTitle();
								for ( int index = 0; index < fence.getTriggerData().length; index++ )
								{
									GeoFenceTriggerData data = fence.getTriggerData()[index];
									// The fence is added once per trigger, so a fence with three
									// triggers appears three times.
									memberFences.add( fence );
									GeoFenceManager.getInstance();
									Geofence geofence = GeoFenceManager.buildGeofence( fence, index );
									if ( !data.isTimeLimitPush() )
									{
										immediateGeofences.add( geofence );
									}
									else
									{
										// Time-limited pushes are added once their start time is reached
										DateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.TAIWAN );
										try
										{
											// For example, a start time ten minutes ahead gives a
											// delay of about 600000 ms and schedules a delayed
											// GeofenceRemovalTask. A start an hour ago with an end
											// tomorrow makes the call at once. A start and an end
											// that are both past do nothing.
											long delay = format.parse( data.getStartTime() ).getTime() - System.currentTimeMillis();
											if ( delay < 0L )
											{
												if ( format.parse( data.getEndTime() ).getTime() - System.currentTimeMillis() > 0L )
												{
													act.uuidRemovalTask( geofence );
												}
											}
											else
											{
												act.postToMiscThreadDelayed( new GeofenceRemovalTask( act, geofence, 0 ), delay );
											}
										}
										catch ( ParseException e )
										{
											// If a time does not parse, only this trigger is
											// skipped and the loop continues.
											e.printStackTrace();
										}
									}
								}
							}
						}
					}
					// When no member fence is found, the previous activeGeoFences contents are
					// kept.
					if ( memberFences.size() > 0 )
					{
						ArrayList activeFences = act.activeGeoFences;
						activeFences.clear();
						activeFences.addAll( memberFences );
					}
				}
				return;
			}
			default:
				if ( !isLoggedIn )
				{
					if ( act.drawerLayout == null )
					{
						act.setupNavigation();
					}
				}
		}
	}
}
