/*
 * Holds the views of one grid item for a RecyclerView. The constructor sets none of the five view
 * fields, so whoever creates the holder must assign them before binding.
 */
package com.dallavel.nmns.mission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class NineGridViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;

    public NineGridViewHolder(View itemView) {
        super(itemView);
    }
}
