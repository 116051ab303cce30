/*
 * Decodes four thumbnail drawables one after another into a shared Bitmap array. Each image is
 * handed to its ImageView on the UI thread as soon as it is decoded, so the images appear in order
 * rather than all at once. Decoding runs on whichever thread calls run; only the view updates go
 * through runOnUiThread.
 */
package com.dallavel.nmns;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dallavel.nmns.tool.DeviceTools;

public final class BitmapLoadTask implements Runnable
{
	public final MainTabActivity activity;
	/**
	 * The array must have at least four slots, because indexes 0 to 3 are written here and read by
	 * the slot setters.
	 */
	public final Bitmap[] bitmaps;
	public final ImageView firstImage;
	public final ImageView secondImage;
	public final ImageView thirdImage;
	public final ImageView fourthImage;

	public BitmapLoadTask( MainTabActivity context, Bitmap[] bitmaps, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage )
	{
		activity = context;
		this.bitmaps = bitmaps;
		this.firstImage = firstImage;
		this.secondImage = secondImage;
		this.thirdImage = thirdImage;
		this.fourthImage = fourthImage;
	}

	@Override
	public final void run()
	{
		boolean lockLocation = MainTabActivity.keepLocationAlive;
		MainTabActivity activity = this.activity;

		Bitmap[] bitmaps = this.bitmaps;
		// The target size is half the screen width by an eighth of the screen height, using
		// integer division: for a 1080×1920 screen that is 540 by 1920/4/2 = 240.
		bitmaps[0] = DeviceTools.getInstance()
				.decodeSampledBitmap(activity.getResources(), R.drawable.prefer_ic_thumb_3,
						activity.screenWidth / 2,
						activity.screenHeight / 4 / 2);

		// The setter is built after slot 0 is filled, so the posted update sees the decoded
		// bitmap.
		BitmapSlotSetter setter1 = new BitmapSlotSetter(firstImage, bitmaps, 0);
		activity.runOnUiThread(setter1);

		bitmaps = this.bitmaps;
		bitmaps[1] = DeviceTools.getInstance()
				.decodeSampledBitmap(activity.getResources(), R.drawable.prefer_ic_thumb_4,
						activity.screenWidth / 2,
						activity.screenHeight / 4 / 2);

		BitmapSlotSetter setter2 = new BitmapSlotSetter(secondImage, bitmaps, 1);
		activity.runOnUiThread(setter2);

		bitmaps = this.bitmaps;
		bitmaps[2] = DeviceTools.getInstance()
				.decodeSampledBitmap(activity.getResources(), R.drawable.prefer_ic_thumb_5,
						activity.screenWidth / 2,
						activity.screenHeight / 4 / 2);

		BitmapSlotSetter setter3 = new BitmapSlotSetter(thirdImage, bitmaps, 2);
		activity.runOnUiThread(setter3);

		bitmaps = this.bitmaps;
		bitmaps[3] = DeviceTools.getInstance()
				.decodeSampledBitmap(activity.getResources(), R.drawable.prefer_ic_thumb_6,
						activity.screenWidth / 2,
						activity.screenHeight / 4 / 2);

		BitmapSlotSetter setter4 = new BitmapSlotSetter(fourthImage, bitmaps, 3);
		activity.runOnUiThread(setter4);
	}
}
