/*
 * Plain holder for a custom guide check row. The constructor leaves the image, title, floor and
 * index views null, so they must be assigned after construction.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CustomguideCheckViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;
    public TextView floor;
    public TextView index;

    public CustomguideCheckViewHolder(View v) {
        super(v);
    }
}
