package com.dallavel.nmns.host;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Rows of the app's lists as their adapters make them. */
public final class Lists {
    private Lists() {
    }

    /** The row at the position as the list shows it: made and bound by the list's adapter. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
