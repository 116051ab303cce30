/*
 * Holds the image, index, title and floor views of one exhibit row, which the adapter fills on
 * each bind.
 */
package com.dallavel.nmns.drawer.my_journey;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for exhibit view
 */
public final class ExhibitViewHolder extends RecyclerView.ViewHolder {
    // Views
    public ImageView image;
    /**
     * Shows the one-based position and a dot, e.g. position 0 gives "1.".
     */
    public TextView indexText;
    public TextView titleText;
    public TextView floorText;

    // Constructor
    public ExhibitViewHolder(View view) {
        super(view);
    }
}
