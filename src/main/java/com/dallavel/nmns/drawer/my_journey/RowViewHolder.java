/*
 * Holds one RecyclerView row's container layout, icon and title; all three start null because the
 * constructor only passes the row view to the base class.
 */
package com.dallavel.nmns.drawer.my_journey;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public ImageView iconView;
    public TextView titleView;

    public RowViewHolder(View itemView) {
        super(itemView);
    }
}
