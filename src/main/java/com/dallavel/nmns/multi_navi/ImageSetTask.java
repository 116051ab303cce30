/*
 * Sets the bitmap on an ImageView when run, so it has to run on the main thread. Type 0 also
 * clears the view's background so only the bitmap shows, while type 1 and every other value only
 * set the bitmap.
 */
package com.dallavel.nmns.multi_navi;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageSetTask implements Runnable
{
    public final int type;
    public final ImageView imageView;
    public final Bitmap bitmap;

    public ImageSetTask(ImageView imageView, Bitmap bitmap, int type) {
        this.type = type;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ImageView imageView = this.imageView;
                imageView.setImageBitmap(this.bitmap);
                imageView.setBackground(null);
                return;
            case 1:
                this.imageView.setImageBitmap(this.bitmap);
                return;
            default:
                this.imageView.setImageBitmap(this.bitmap);
                return;
        }
    }
}
