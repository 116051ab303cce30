/*
 * Holds the icon, sequence number, title and floor views of one timed-guide exhibit row. All of
 * them stay null until they are assigned after inflation.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TimeSettingExhibitViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView number;
    public TextView title;
    public TextView floor;

    public TimeSettingExhibitViewHolder(View view) {
        super(view);
    }
}
