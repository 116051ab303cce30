package com.dallavel.nmns.drawer.my_journey;

import com.dallavel.nmns.R;
import com.dallavel.nmns.model.user_info.visit_history.VisitDateHistory;

/**
 * Runnable that update new visit history
 */
public final class UpdateHistoryRunnable implements Runnable {
    // Task type
    public final int tabIndex;

    // Variables
    public final VisitHistoryFragment fragment;
    /**
     * Histories passed to populateHistory on run.
     */
    public final VisitDateHistory[] histories;

    // Constructor
    public UpdateHistoryRunnable(VisitHistoryFragment fragment, VisitDateHistory[] histories, int tabIndex) {
        // Save task type
        this.tabIndex = tabIndex;

        this.fragment = fragment;
        this.histories = histories;
    }

    @Override
    public void run() {
        // Both tab indexes and any other value do the same work and select the left tab.
        switch (this.tabIndex) {
            default:
            case 0:
                // Update user history
                this.fragment.populateHistory(this.histories);
                // Set current tab to current
                this.fragment.tabGroup.check(R.id.radio_button_fragment_user_history_left);
                break;
            case 1:
                // Update user history
                this.fragment.populateHistory(this.histories);
                // Set current tab to current
                this.fragment.tabGroup.check(R.id.radio_button_fragment_user_history_left);
                break;
        }
    }
}
