/*
 * Decodes one intro-page image at reduced size, stores it in the adapter's shared bitmap array and
 * shows it in the given ImageView. The adapter posts this only when that page's slot is still
 * null, so a decoded image is reused by later page instantiations instead of being decoded again.
 */
package com.dallavel.nmns;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dallavel.nmns.tool.DeviceTools;

public final class BitmapLoadRunnable implements Runnable {
    /**
     * Selects both the array slot and the drawable. Values 0, 1 and 2 map to slots 0 to 2 and
     * pages 1 to 3; any other value falls to slot 3 and page 4.
     */
    public final int mode;
    public final GuidePagerAdapter owner;
    public final ImageView imageView;

    public BitmapLoadRunnable(GuidePagerAdapter guidePagerAdapter, ImageView view, int i) {
        this.mode = i;
        this.owner = guidePagerAdapter;
        this.imageView = view;
    }

    @Override
    public final void run() {
        int i = this.mode;
        GuidePagerAdapter guidePagerAdapter = this.owner;
        Bitmap[] bitmapArr = guidePagerAdapter.bitmaps;
        switch (i) {
            case 0:
                ImageView imageView2 = this.imageView;
                // Requests half the view's measured size, e.g. a 1080 by 1920 view asks for about
                // 540 by 960. The host must be a MainTabActivity or the cast throws.
                bitmapArr[0] = DeviceTools.getInstance().decodeSampledBitmap(((MainTabActivity) guidePagerAdapter.host).getResources(), R.drawable.intro_page_1, imageView2.getMeasuredWidth() / 2, imageView2.getMeasuredHeight() / 2);
                imageView2.setImageBitmap(guidePagerAdapter.bitmaps[0]);
                return;
            case 1:
                ImageView imageView3 = this.imageView;
                bitmapArr[1] = DeviceTools.getInstance().decodeSampledBitmap(((MainTabActivity) guidePagerAdapter.host).getResources(), R.drawable.intro_page_2, imageView3.getMeasuredWidth() / 2, imageView3.getMeasuredHeight() / 2);
                imageView3.setImageBitmap(guidePagerAdapter.bitmaps[1]);
                return;
            case 2:
                ImageView imageView4 = this.imageView;
                bitmapArr[2] = DeviceTools.getInstance().decodeSampledBitmap(((MainTabActivity) guidePagerAdapter.host).getResources(), R.drawable.intro_page_3, imageView4.getMeasuredWidth() / 2, imageView4.getMeasuredHeight() / 2);
                imageView4.setImageBitmap(guidePagerAdapter.bitmaps[2]);
                return;
            default:
                ImageView imageView5 = this.imageView;
                bitmapArr[3] = DeviceTools.getInstance().decodeSampledBitmap(((MainTabActivity) guidePagerAdapter.host).getResources(), R.drawable.intro_page_4, imageView5.getMeasuredWidth() / 2, imageView5.getMeasuredHeight() / 2);
                imageView5.setImageBitmap(guidePagerAdapter.bitmaps[3]);
                return;
        }
    }
}
