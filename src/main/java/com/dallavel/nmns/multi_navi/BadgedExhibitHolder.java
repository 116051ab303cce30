/*
 * Holds one exhibit row's views. The fields stay null until
 * VoiceGuideMapAdapter.onCreateViewHolder looks each one up and assigns it.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class BadgedExhibitHolder extends RecyclerView.ViewHolder {

    public ImageView badge;
    public ImageView image;
    public TextView floor;
    public TextView number;
    public TextView title;

    public BadgedExhibitHolder(View itemView) {
        super(itemView);
    }
}
