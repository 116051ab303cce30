/*
 * Puts a bitmap into the fragment's image view, stretches the view to its parent's width (-1 is
 * MATCH_PARENT) and uses the activity data's title as content description. Both mode branches
 * perform the same three steps.
 */
package com.dallavel.nmns.expo;

import android.graphics.Bitmap;

public final class DetailImageSetter implements Runnable {

	public final int mode;
	public final DetailExpoPageFragment fragment;
	public final Bitmap bitmap;

	public DetailImageSetter(final DetailExpoPageFragment fragment, final Bitmap bitmap, final int mode) {
		this.mode = mode;
		this.fragment = fragment;
		this.bitmap = bitmap;
	}

	@Override
	public final void run()
	{
		switch (mode) {
			case 0:
				fragment.imageView.getLayoutParams().width = -1;
				fragment.imageView.setImageBitmap(bitmap);
				fragment.imageView.setContentDescription(fragment.activityData.getTitle());

				break;
			default:
				fragment.imageView.getLayoutParams().width = -1;
				fragment.imageView.setImageBitmap(bitmap);
				fragment.imageView.setContentDescription(fragment.activityData.getTitle());
		}
	}
}
