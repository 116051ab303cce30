package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Carries the image, title, number and floor views of one theme exhibit row; ThemeExhibitAdapter
 * fills them right after inflation, since the constructor leaves them null.
 */
public final class ThemeExhibitViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView titleView;
    public TextView numberView;
    public TextView floorView;

    public ThemeExhibitViewHolder(View view) {
        super(view);
    }
}
