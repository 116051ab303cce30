/*
 * Handles a click on a visit history row by posting a TaskRunnable, built with 4, the fragment
 * behind the adapter's callback and the clicked item, to MainTabActivity's misc thread.
 */
package com.dallavel.nmns.drawer.my_journey;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.TaskRunnable;
import com.dallavel.nmns.model.user_info.visit_history.VisitHistoryShowingData;

public final class VisitDetailClickListener implements View.OnClickListener {
    public final ExhibitHistoryAdapter adapter;
    public final VisitHistoryShowingData item;

    public VisitDetailClickListener(ExhibitHistoryAdapter adapter, VisitHistoryShowingData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        HistoryCallback callback = this.adapter.fragment.callback;
        if (callback != null) {
            // The callback must be a VisitHistoryFragment and its activity a MainTabActivity, or a
            // cast throws. A detached fragment has no activity, and the click is then dropped.
            Fragment fragment = (VisitHistoryFragment) callback;
            if (fragment.getActivity() != null) {
                ((MainTabActivity) fragment.getActivity()).postToMiscThread(new TaskRunnable(4, fragment, this.item));
            }
        }
    }
}
