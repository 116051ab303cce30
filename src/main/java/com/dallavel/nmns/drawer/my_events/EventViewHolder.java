/*
 * Caches a row's date and note views and attaches the adapter's shared listeners. The checkbox is
 * looked up and wired only for type 1.
 */
package com.dallavel.nmns.drawer.my_events;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;

public final class EventViewHolder extends RecyclerView.ViewHolder {
    public final TextView dateView;
    public final TextView noteView;
    /**
     * Stays null for type 0 rows.
     */
    public CheckBox checkBox;

    public EventViewHolder(EventListAdapter adapter, View view, int type) {
        super(view);
        dateView = view.findViewById(R.id.date_text);
        noteView = view.findViewById(R.id.note_text);
        if (type == 1) {
            checkBox = view.findViewById(R.id.checkbox);
            checkBox.setOnCheckedChangeListener(adapter.checkedListener);
        }
        view.setOnClickListener(adapter.clickListener);
    }
}
