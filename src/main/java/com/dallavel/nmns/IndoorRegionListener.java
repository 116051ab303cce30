/*
 * Forwards region-exit events to the activity's misc thread as a TaskRunner with selector 11.
 * Region entry is ignored.
 */
package com.dallavel.nmns;

import com.alrirex.android.sdk.IARegion;

import app.task.TaskRunner;

public final class IndoorRegionListener implements IARegion.Listener
{
	public final MainTabActivity activity;

	public IndoorRegionListener( MainTabActivity mainTabActivity )
	{
		this.activity = mainTabActivity;
	}

	@Override
	public final void onExitRegion( IARegion aRegion )
	{
		// The exited region travels along with the task.
		TaskRunner taskRunner = new TaskRunner( 11, this, aRegion );
		this.activity.postToMiscThread( taskRunner );
	}

	@Override
	public final void onEnterRegion( IARegion region )
	{
	}
}
