/*
 * Row holder for MyScheduleAdapter that keeps the row's binding object and its adapter. The item
 * view handed to RecyclerView is eventItemBinding.b cast to ConstraintLayout, so that object must
 * be one, or the constructor throws ClassCastException.
 */
package com.dallavel.nmns.drawer.my_events;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.d_2;

public final class EventItemViewHolder extends RecyclerView.ViewHolder {

    public final d_2 binding;

    public final MyScheduleAdapter adapter;


    public EventItemViewHolder(MyScheduleAdapter adapter, d_2 eventItemBinding) {
        super((ConstraintLayout) eventItemBinding.b);
        this.adapter = adapter;
        this.binding = eventItemBinding;
    }

}
