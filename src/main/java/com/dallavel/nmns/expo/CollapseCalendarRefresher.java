/*
 * Attaches the activity's adapter to its recycler view, asks it to redraw every item, and then
 * hides the list container.
 */
package com.dallavel.nmns.expo;

import android.view.View;

public final class CollapseCalendarRefresher implements Runnable {

    public final CollapseCalendarActivity activity;

    public CollapseCalendarRefresher(
            final CollapseCalendarActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.recyclerView.setAdapter(activity.adapter);
        activity.adapter.notifyDataSetChanged();
        activity.listContainer.setVisibility(View.GONE);
    }
}
