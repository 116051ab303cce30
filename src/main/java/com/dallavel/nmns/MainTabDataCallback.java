/*
 * Handles two kinds of results for the main activity: building-data responses and the location
 * settings check. Loaded buildings go to the misc thread as TaskRunner 12. A failed load with
 * nothing cached schedules a retry after a second. A passed settings check starts indoor location
 * on the UI thread, then requests location and Bluetooth permissions.
 */
package com.dallavel.nmns;

import android.view.View;

import app.task.DelayedTask;
import app.task.TaskRunner;

import com.android.volley.VolleyError;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.building.AllBuildings;

public final class MainTabDataCallback implements OnSuccessListener, ResponseCallback
{
	public final MainTabActivity activity;

	public MainTabDataCallback( MainTabActivity act )
	{
		activity = act;
	}

	@Override
	public void onSuccess2( Object o )
	{
		AllBuildings buildings = (AllBuildings) o;
		TaskRunner task = new TaskRunner(12, this, buildings);
		activity.postToMiscThread( task );
	}

	@Override
	public void onError( VolleyError error, boolean isCancelled )
	{
		// An error that arrives after buildings are already cached is ignored, and no retry is
		// scheduled.
		if ( MuseumDataManager.getInstance().getAllBuildings() == null )
		{
			if ( !activity.isIntroShown && !activity.isPoiPending )
			{
				View container = activity.findViewById( R.id.main_tab_activity_view_fl );
				if ( container != null )
				{
					// The flag is set before the call, so later failures skip this block while the
					// retries continue.
					activity.isPoiPending = true;

					com.google.gson.internal.d_2.f().p(
							activity,
							R.string.strNoWifi
					);
				}
			}

			// Retry loading the building data after a second
			DelayedTask task = new DelayedTask(this, 9);
			activity.postToMiscThreadDelayed( task, 1000 );
		}
	}

	@Override
	public void onSuccess( Object o )
	{
		LocationSettingsResponse response = (LocationSettingsResponse) o;

		MainTabActivity act = activity;

		IndoorLocationStartTask task = new IndoorLocationStartTask(act);
		act.runOnUiThread( task );

		act.requestLocationPermission();
		act.requestBluetoothPermission();
	}
}
