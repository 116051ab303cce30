package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder with an icon and title; fields are set by the adapter after inflation.
 */
public final class IconTitleViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;

    public IconTitleViewHolder(View view) {
        super(view);
    }
}
