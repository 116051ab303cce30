/*
 * Sets the isAwaitingLocation flag on the activity reached through the listener. Mode 0 sets it to
 * true; any other mode value sets it to false.
 */
package com.dallavel.nmns;

public final class FlagSetterTask implements Runnable
{
	public final int mode;
	public final MainTabLocationListener holder;

	public FlagSetterTask( MainTabLocationListener context, int mode )
	{
		this.mode = mode;
		this.holder = context;
	}
	
	@Override
	public final void run()
	{
		switch ( mode )
		{
			case 0:
				holder.activity.isAwaitingLocation = true;
				break;
			default:
				holder.activity.isAwaitingLocation = false;
		}
	}
}
