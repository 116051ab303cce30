/*
 * Holds one row's image, title, number and floor views. ModelGuideMapAdapter.onCreateViewHolder
 * assigns each field after construction.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ExhibitItemHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView floor;
    public TextView number;
    public TextView title;

    public ExhibitItemHolder(View itemView) {
        super(itemView);
    }
}
