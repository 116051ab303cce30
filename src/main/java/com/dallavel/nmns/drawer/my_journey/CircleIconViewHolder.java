/*
 * Holds one RecyclerView row's circular network avatar and name label; both start null because the
 * constructor only passes the row view to the base class.
 */
package com.dallavel.nmns.drawer.my_journey;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.view.CircleNetworkImageView;

public final class CircleIconViewHolder extends RecyclerView.ViewHolder {
    public CircleNetworkImageView avatar;
    public TextView nameView;

    public CircleIconViewHolder(View itemView) {
        super(itemView);
    }
}
