/*
 * Refreshes the mission list screen after data has loaded: it shows either the list or the empty
 * message, then hides the progress view.
 */
package com.dallavel.nmns.mission;

import android.view.View;

import com.dallavel.nmns.R;

public final class MissionListUpdateRunnable implements Runnable {

    public final MissionListFragment fragment;

    public MissionListUpdateRunnable(MissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.missionList.size() > 0) {
            // The adapter is set again on every run, which attaches it the first time;
            // notifyDataSetChanged then redraws the rows.
            this.fragment.recyclerView.setAdapter(this.fragment.adapter);
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.rootView.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            this.fragment.rootView.findViewById(R.id.message).setVisibility(View.VISIBLE);
        }
        // The progress view is hidden in both branches.
        this.fragment.rootView.findViewById(R.id.dialog_progress).setVisibility(View.GONE);
    }
}
