/*
 * Holds the views of one guide history row. For each item the adapter makes either the network
 * icon or the placeholder visible and hides the other.
 */
package com.dallavel.nmns.drawer.my_journey;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.view.CircleNetworkImageView;

/**
 * View holder for a guide history item
 */
public final class GuideItemViewHolder extends RecyclerView.ViewHolder {
    // Views
    public ImageView placeholderIcon;
    /**
     * Visible only for theme guides, which load their icon URL into it.
     */
    public CircleNetworkImageView icon;
    /**
     * Gets the guide type label and the localized title.
     */
    public TextView titleText;

    // Constructor
    public GuideItemViewHolder(@NonNull View view) {
        super(view);
    }
}
