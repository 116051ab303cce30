/*
 * Decodes one frame of a four-frame spinner animation into the adapter's shared bitmaps array and
 * shows it in the given ImageView. The index chooses the frame, and the bitmap is requested at
 * half the view's measured size before it is stored and displayed.
 */
package com.dallavel.nmns;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dallavel.nmns.tool.DeviceTools;

public final class SpinnerFrameRunnable implements Runnable {
    /**
     * Selects both the drawable and the slot: 0, 1 and 2 map to the first three frames, and any
     * other value, such as 3, 7 or -1, falls through to the fourth frame and slot 3.
     */
    public final int index;

    public final GuidePagerAdapter holder;

    public final ImageView imageView;

    public SpinnerFrameRunnable(GuidePagerAdapter holder, ImageView imageView, int index) {
        this.index = index;
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0: {
                Bitmap[] bitmaps = this.holder.bitmaps;
                DeviceTools tools = DeviceTools.getInstance();
                // The host is cast to MainTabActivity, so this throws ClassCastException if the
                // adapter is hosted by another type.
                Resources resources = ((MainTabActivity) this.holder.host).getResources();
                // The target size is half the measured size, so a 400x300 view requests 200x150;
                // before layout both measured values are 0 and the request becomes 0x0.
                bitmaps[0] = tools.decodeSampledBitmap(resources, R.mipmap.spinner_001, this.imageView.getMeasuredWidth() / 2, this.imageView.getMeasuredHeight() / 2);
                this.imageView.setImageBitmap(this.holder.bitmaps[0]);
                break;
            }
            case 1: {
                Bitmap[] bitmaps = this.holder.bitmaps;
                DeviceTools tools = DeviceTools.getInstance();
                Resources resources = ((MainTabActivity) this.holder.host).getResources();
                bitmaps[1] = tools.decodeSampledBitmap(resources, R.mipmap.spinner_002, this.imageView.getMeasuredWidth() / 2, this.imageView.getMeasuredHeight() / 2);
                this.imageView.setImageBitmap(this.holder.bitmaps[1]);
                break;
            }
            case 2: {
                Bitmap[] bitmaps = this.holder.bitmaps;
                DeviceTools tools = DeviceTools.getInstance();
                Resources resources = ((MainTabActivity) this.holder.host).getResources();
                bitmaps[2] = tools.decodeSampledBitmap(resources, R.mipmap.spinner_003, this.imageView.getMeasuredWidth() / 2, this.imageView.getMeasuredHeight() / 2);
                this.imageView.setImageBitmap(this.holder.bitmaps[2]);
                break;
            }
            default: {
                Bitmap[] bitmaps = this.holder.bitmaps;
                DeviceTools tools = DeviceTools.getInstance();
                Resources resources = ((MainTabActivity) this.holder.host).getResources();
                bitmaps[3] = tools.decodeSampledBitmap(resources, R.mipmap.spinner_004, this.imageView.getMeasuredWidth() / 2, this.imageView.getMeasuredHeight() / 2);
                this.imageView.setImageBitmap(this.holder.bitmaps[3]);
                break;
            }
        }

    }

}
