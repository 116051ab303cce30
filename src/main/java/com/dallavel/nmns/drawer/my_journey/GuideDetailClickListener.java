/*
 * Handles a tap on a guide history item. It works only when the guide fragment's selection
 * listener is set, and it treats that listener as the VisitHistoryFragment. If that fragment still
 * has an activity, it opens a VisitGuideDetailFragment that carries the item. It then reports a
 * behavior event whose label is built from the item's date, time stamp and id. The event is
 * reported even when the activity is gone and no page opens.
 */
package com.dallavel.nmns.drawer.my_journey;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.model.user_info.visit_history.VisitHistoryShowingData;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;

/**
 * Click listener that show details of activity
 */
public final class GuideDetailClickListener implements View.OnClickListener {
    // Variables
    public final GuideHistoryAdapter adapter;

    /**
     * The tapped item; it goes both into the detail page's arguments and into the event label.
     */
    public final VisitHistoryShowingData data;

    public GuideDetailClickListener(GuideHistoryAdapter adapter, VisitHistoryShowingData data) {
        this.adapter = adapter;
        this.data = data;
    }

    // Callback when view clicked
    @Override
    public void onClick(View view) {
        // Check if select listener is set
        HistorySelectionListener listener = this.adapter.fragment.listener;
        // A null listener skips both the page change and the event report.
        if (listener != null) {
            // Go to next page
            if (((VisitHistoryFragment) listener).getActivity() != null) {
                // Get activity
                MainTabActivity mainTabActivity = (MainTabActivity) ((VisitHistoryFragment) listener).getActivity();

                // Create fragment
                Fragment fragment = new VisitGuideDetailFragment();

                // Set data to fragment
                Bundle bundle = new Bundle();
                // putSerializable accepts the item only because it implements Serializable.
                bundle.putSerializable("arg_key_visit_showing_data", this.data);
                fragment.setArguments(bundle);

                // Open fragment
                mainTabActivity.addFragment(fragment);
            }

            // Get options
            String option = (this.data.getDate() + this.data.getTimeStamp()).replace("-", "").replace(":", "");

            // Create label
            String label = android.support.v4.media.a_2.y("member_records_guide_", option, "_")
                    .append(this.data.getId())
                    .toString();

            // Report user behavior
            UserBehaviorLogger.reportEvent(
                0,
                0,
                label,
                "\u6703\u54e1\u670d\u52d9/\u6b77\u7a0b\u56de\u9867",
                "\u9EDE\u9078\u5C0E\u89BD",
                null,
                "\u53C3\u89C0\u524D");
        }
    }
}
