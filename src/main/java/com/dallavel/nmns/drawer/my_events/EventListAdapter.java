/*
 * Binds an array of customised events to a RecyclerView, showing each event's time and note. Each
 * adapter instance uses one view type for all rows: 0 for a plain row, 1 for a row with a
 * checkbox. Every holder shares the adapter's single click and check listeners. Position tags on
 * the row and checkbox let those listeners find the event behind a view; CheckChangeHandler mode 0
 * uses the checkbox tag to update the fragment's notice list.
 */
package com.dallavel.nmns.drawer.my_events;

import com.dallavel.nmns.R;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.model.event.CustomizeEventJsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class EventListAdapter extends RecyclerView.Adapter<EventViewHolder> {
    /**
     * SimpleDateFormat is not thread-safe; in this class it is used only in onBindViewHolder.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    /**
     * Fixed for the whole list; getItemViewType returns it for every position.
     */
    public final int viewType;
    /**
     * Mode 0 makes CheckChangeHandler treat this adapter as its target and update
     * `fragment.notices`.
     */
    public final CheckChangeHandler checkedListener = new CheckChangeHandler(this, 0);
    public final CustomizeNoticeFragment fragment;
    public final CustomizeEventJsonObject[] events;
    public final com.google.android.material.internal.i_2 clickListener =
            new com.google.android.material.internal.i_2(this, 1);

    public EventListAdapter(CustomizeNoticeFragment fragment, CustomizeEventJsonObject[] events, int viewType) {
        this.fragment = fragment;
        this.events = events;
        this.viewType = viewType;
    }

    @Override
    public final int getItemCount() {
        // A null array shows an empty list rather than failing.
        return events == null ? 0 : events.length;
    }

    @Override
    public final int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public final void onBindViewHolder(EventViewHolder holder, int position) {
        Date date = new Date();
        // The event time is treated as milliseconds since the epoch.
        date.setTime(events[position].getCustomizeEventTime());
        String dateString = dateFormat.format(date);
        holder.dateView.setText(dateString);
        String note = events[position].getCustomizeEventNote();
        holder.noteView.setText(note);
        // Tags let the shared listeners map a clicked view back to its index; the tags are reset
        // on every bind, so recycled views carry their current position.
        holder.itemView.setTag(Integer.valueOf(position));
        if (viewType == 1) {
            holder.checkBox.setTag(position);
        }
    }

    @Override
    public final EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new EventViewHolder(this,
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false), this.viewType);
        }
        if (viewType == 1) {
            return new EventViewHolder(this,
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_checkable, parent, false), this.viewType);
        }
        // Only types 0 and 1 are supported; any other type returns null.
        return null;
    }
}
