package com.dallavel.nmns.multi_navi;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Glide target that puts the loaded bitmap into the row thumbnail.
 */
public final class BitmapImageTarget extends q0.c_2 {

    public final ExhibitItemViewHolder2 holder;

    public BitmapImageTarget(ExhibitItemViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public final void b(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        holder.thumbnail.setImageBitmap(bitmap);
    }

    /**
     * Nothing is done on clear, so the last bitmap stays shown.
     */
    @Override
    public final void h(Drawable placeholder) {
    }
}
