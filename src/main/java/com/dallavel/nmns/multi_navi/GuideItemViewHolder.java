/*
 * Holds one row of a guide list; the constructor only passes the row view up, so the five view
 * fields stay null until something assigns them.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GuideItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView titleView;
    public TextView subtitleView;
    public CheckBox checkBox;
    public TextView detailView;
    public GuideItemViewHolder(View itemView) {
        super(itemView);
    }
}
