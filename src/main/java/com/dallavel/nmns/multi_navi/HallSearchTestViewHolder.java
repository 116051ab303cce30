/*
 * Caches the thumbnail, title and checkbox views of one exhibit row. HallSearchTestAdapter fills
 * these fields after inflating the row, so later binds need no further view lookups.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HallSearchTestViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public TextView titleView;
    public CheckBox checkBox;

    public HallSearchTestViewHolder(View itemView) {
        super(itemView);
    }
}
