/*
 * Holds a POI row's title, description, icon and layout views for a RecyclerView. The constructor
 * only passes the row up, so every field stays null until it is assigned.
 */
package com.dallavel.nmns.located_navi;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PoiListViewHolder extends RecyclerView.ViewHolder {
    public TextView titleTextView;
    public TextView descTextView;
    public ImageView iconImageView;
    public RelativeLayout itemView;

    public PoiListViewHolder(View view) {
        super(view);
    }
}
