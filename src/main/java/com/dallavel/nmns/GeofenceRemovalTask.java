/*
 * Wraps a call to the activity's uuidRemovalTask for one geofence so the call can be posted to run
 * later. Every mode value, including unknown ones, leads to that same call.
 */
package com.dallavel.nmns;

import com.google.android.gms.location.Geofence;

public final class GeofenceRemovalTask implements Runnable
{
	public final int mode;
	public final MainTabActivity activity;
	public final Geofence geofence;

	public GeofenceRemovalTask( MainTabActivity context, Geofence geofence, int mode )
	{
		this.mode = mode;
		this.activity = context;
		this.geofence = geofence;
	}

	@Override
	public final void run()
	{
		Geofence geofence = this.geofence;
		MainTabActivity activity = this.activity;

		switch ( mode )
		{
			case 0:
				activity.uuidRemovalTask( geofence );
				break;
			case 1:
				activity.uuidRemovalTask( geofence );
				break;
			default:
				activity.uuidRemovalTask( geofence );
		}
	}
}
