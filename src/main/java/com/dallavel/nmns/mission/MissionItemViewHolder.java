/*
 * Row holder for mission items. Its four view fields start out null and must be assigned by the
 * code that creates the holder before any binding.
 */
package com.dallavel.nmns.mission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MissionItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public TextView titleView;

    public TextView descriptionView;

    public ImageView iconView;

    public MissionItemViewHolder(View itemView) {
        super(itemView);
    }

}
