/*
 * Shows one slot of a shared bitmap array in an ImageView when run: index 0, 1 or 2 picks that
 * slot, and any other index picks slot 3. The array needs at least four entries, and a null slot
 * clears the image. As view code, it must run on the UI thread.
 */
package com.dallavel.nmns;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapSlotSetter implements Runnable {
    public final int index;
    public final ImageView imageView;
    public final Bitmap[] bitmaps;

    public BitmapSlotSetter(ImageView imageView, Bitmap[] bitmaps, int index) {
        this.index = index;
        this.imageView = imageView;
        this.bitmaps = bitmaps;
    }

    @Override
    public void run() {

        switch (index) {
            case 0: {
                this.imageView.setImageBitmap(this.bitmaps[0]);
                break;
            }
            case 1: {
                this.imageView.setImageBitmap(this.bitmaps[1]);
                break;
            }
            case 2: {
                this.imageView.setImageBitmap(this.bitmaps[2]);
                break;
            }
            default: {
                this.imageView.setImageBitmap(this.bitmaps[3]);
                break;
            }
        }

    }
}
