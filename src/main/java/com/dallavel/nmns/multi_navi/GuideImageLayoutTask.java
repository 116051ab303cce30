/*
 * Sizes the voice guide fragment's exhibit image view for a loaded bitmap and then shows the
 * bitmap, as a Runnable that can be posted. A bitmap wider than half the screen makes the view
 * fill the parent width with wrap-content height. A narrower one gets an explicit size of screen
 * width minus 32dp, with the height kept in the bitmap's aspect ratio. The two modes differ only
 * for wide images: mode 0 turns adjustViewBounds on, while any other mode sets CENTER_INSIDE
 * instead.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dallavel.nmns.tool.DeviceTools;

public final class GuideImageLayoutTask implements Runnable {
    public final int mode;
    public final ModelVoiceGuideMapFragment fragment;
    public final Bitmap image;

    public GuideImageLayoutTask(ModelVoiceGuideMapFragment fragment, Bitmap bitmap, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.image = bitmap;
    }

    @Override
    public final void run() {
        ModelVoiceGuideMapFragment fragment;
        Bitmap bitmap;
        int bitmapWidth;
        int halfScreenWidth;
        Context context;
        switch (mode) {
            case 0:
                bitmap = image;
                bitmapWidth = bitmap.getWidth();
                fragment = this.fragment;
                halfScreenWidth = fragment.screenWidth / 2;
                if (bitmapWidth > halfScreenWidth) {
                    fragment.exhibitImage.setAdjustViewBounds(true);
                    // -1 is MATCH_PARENT and -2 is WRAP_CONTENT in ViewGroup.LayoutParams.
                    fragment.exhibitImage.getLayoutParams().width = -1;
                    fragment.exhibitImage.getLayoutParams().height = -2;
                } else {
                    // small images are scaled up to the screen width minus a 32dp margin
                    fragment.exhibitImage.setAdjustViewBounds(false);
                    DeviceTools deviceTools = DeviceTools.getInstance();
                    context = fragment.getContext();
                    float margin = 32.0F;
                    int marginPx = deviceTools.dpToPxInt(context, margin);
                    int targetWidth = fragment.screenWidth - marginPx;
                    // Example: a 1080px screen at density 2.625 turns 32dp into 84px, giving width
                    // 996. A 400x300 bitmap then gets height 996*300/400 = 747. Multiplying before
                    // dividing means only the final result is truncated.
                    int targetHeight = targetWidth * bitmap.getHeight() / bitmap.getWidth();
                    fragment.exhibitImage.getLayoutParams().width = targetWidth;
                    fragment.exhibitImage.getLayoutParams().height = targetHeight;
                    fragment.exhibitImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }

                fragment.exhibitImage.setImageBitmap(bitmap);
                return;
            default:
                bitmap = image;
                bitmapWidth = bitmap.getWidth();
                fragment = this.fragment;
                halfScreenWidth = fragment.screenWidth / 2;
                if (bitmapWidth > halfScreenWidth) {
                    fragment.exhibitImage.getLayoutParams().width = -1;
                    fragment.exhibitImage.getLayoutParams().height = -2;
                    // On this path adjustViewBounds is left as it was. CENTER_INSIDE scales the
                    // image down uniformly to fit, without cropping and without enlarging it.
                    fragment.exhibitImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } else {
                    fragment.exhibitImage.setAdjustViewBounds(false);
                    DeviceTools deviceTools = DeviceTools.getInstance();
                    context = fragment.getContext();
                    int marginPx = deviceTools.dpToPxInt(context, 32.0F);
                    int layoutParamsWidth = fragment.screenWidth - marginPx;
                    int layoutParamsHeight = layoutParamsWidth * bitmap.getHeight() / bitmap.getWidth();
                    fragment.exhibitImage.getLayoutParams().width = layoutParamsWidth;
                    fragment.exhibitImage.getLayoutParams().height = layoutParamsHeight;
                    fragment.exhibitImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }

                fragment.exhibitImage.setImageBitmap(bitmap);
                return;
        }
    }
}
