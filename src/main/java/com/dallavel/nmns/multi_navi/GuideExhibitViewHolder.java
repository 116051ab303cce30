/*
 * Row holder for ExhibitDeleteAdapter; its image, checkbox and title fields are null until the
 * adapter's onCreateViewHolder assigns them after construction.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GuideExhibitViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public CheckBox checkBox;
    public TextView title;

    public GuideExhibitViewHolder(View view) {
        super(view);
    }
}
