/*
 * Glide target that puts a loaded bitmap into a theme guide row's thumbnail. It keeps the row's
 * view holder, so the image lands in the row this target was made for.
 */
package com.dallavel.nmns.multi_navi;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapImageTarget extends CustomTarget<Bitmap> {

    /**
     * Row whose thumbnail receives the bitmap. It is fixed when the target is built.
     */
    public final ThemeGuideViewHolder holder;

    public BitmapImageTarget(ThemeGuideViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        holder.getThumbnail().setImageBitmap(bitmap);
    }

    /**
     * Nothing is done when Glide clears the request, so the thumbnail is left as it is.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
