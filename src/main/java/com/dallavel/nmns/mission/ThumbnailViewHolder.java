/*
 * Holds the thumbnail image of one nine-grid cell; NineGridAdapter fills the field after
 * construction.
 */
package com.dallavel.nmns.mission;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;

    public ThumbnailViewHolder(View view) {
        super(view);
    }
}
