/*
 * Plain holder for a POI exhibit row. The constructor leaves the image, title, floor and index
 * views null, and ExhibitAdapter assigns them after inflating.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PoiExhibitViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;
    public TextView floor;
    public TextView index;

    public PoiExhibitViewHolder(View v) {
        super(v);
    }
}
