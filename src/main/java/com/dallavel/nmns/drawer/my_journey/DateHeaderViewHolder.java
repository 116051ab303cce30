/*
 * Holds the views of a date header row. The constructor only stores the row view, so the adapter
 * must assign these fields after inflating before binding.
 */
package com.dallavel.nmns.drawer.my_journey;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for a date header row
 */
public final class DateHeaderViewHolder extends RecyclerView.ViewHolder {
    // Variables
    public TextView titleText;
    public RelativeLayout selectContainer;
    /**
     * Shows a blue check when the row is selected, otherwise a grey add icon.
     */
    public ImageView checkIcon;

    // Constructor
    public DateHeaderViewHolder(@NonNull View view) {
        super(view);
    }
}
