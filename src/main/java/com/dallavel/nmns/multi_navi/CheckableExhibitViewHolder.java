/*
 * Holds the views of one selectable exhibit row: icon, checkbox, title, sequence number and floor.
 * The constructor leaves them null until they are assigned after inflation.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckableExhibitViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public CheckBox checkBox;
    public TextView title;
    public TextView number;
    public TextView floor;

    public CheckableExhibitViewHolder(View view) {
        super(view);
    }
}
