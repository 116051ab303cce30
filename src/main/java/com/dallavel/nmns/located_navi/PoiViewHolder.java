/*
 * Row holder for the POI list that keeps the distance, icon and title views PoiRecyclerAdapter
 * looks up once per row and reuses on every bind.
 */
package com.dallavel.nmns.located_navi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Its fields stay null until PoiRecyclerAdapter.onCreateViewHolder fills them.
 */
public final class PoiViewHolder extends RecyclerView.ViewHolder {

    public TextView distanceView;

    public ImageView iconView;

    public TextView titleView;

    public PoiViewHolder(View view) {
        super(view);
    }
}
