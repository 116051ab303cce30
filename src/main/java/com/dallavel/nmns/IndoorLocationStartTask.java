/*
 * Recreates the activity's indoor location manager and attaches the activity's region listener to
 * it. It also attaches the activity's location listener, but only when an indoor handler exists.
 * The old manager is destroyed first, so two instances never report at once.
 */
package com.dallavel.nmns;

import android.os.Handler;

import com.alrirex.android.sdk.IALocationListener;
import com.alrirex.android.sdk.IALocationManager;
import com.alrirex.android.sdk.IALocationRequest;
import com.alrirex.android.sdk.IARegion;

public final class IndoorLocationStartTask implements Runnable
{
	public final MainTabActivity activity;

	public IndoorLocationStartTask( MainTabActivity context )
	{
		this.activity = context;
	}

	@Override
	public final void run()
	{
		if ( activity.indoorLocationManager != null )
		{
			activity.indoorLocationManager.destroy();
		}

		IALocationManager aLocationManager = IALocationManager.create( activity );
		activity.indoorLocationManager = aLocationManager;
		aLocationManager = activity.indoorLocationManager;
		IARegion.Listener listener = activity.regionListener;
		aLocationManager.registerRegionListener( listener );
		aLocationManager = activity.indoorLocationManager;
		aLocationManager.lockIndoors( false );
		Handler startHandler = activity.indoorHandler;
		// With no indoor handler, no location updates are requested here, and only region events
		// are delivered.
		if ( startHandler != null )
		{
			aLocationManager = activity.indoorLocationManager;
			IALocationRequest locationRequest = IALocationRequest.create();
			IALocationListener aLocationListener = activity.locationListener;
			// Updates are delivered on the handler's looper, not on the thread that ran this task.
			aLocationManager.requestLocationUpdates( locationRequest, aLocationListener, startHandler.getLooper() );
		}
	}
}
