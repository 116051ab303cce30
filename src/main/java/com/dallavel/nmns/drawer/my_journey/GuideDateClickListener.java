package com.dallavel.nmns.drawer.my_journey;

import android.view.View;

import com.dallavel.nmns.model.user_info.visit_history.VisitHistoryShowingData;

import java.util.ArrayList;

/**
 * Click listener that selects a single guide date
 */
public final class GuideDateClickListener implements View.OnClickListener {
    // Variables
    public final GuideHistoryAdapter adapter;
    /**
     * Item this listener selects when its date header is tapped.
     */
    public final VisitHistoryShowingData data;

    // Constructor
    public GuideDateClickListener(GuideHistoryAdapter adapter, VisitHistoryShowingData data) {
        // Save adapter and data
        this.adapter = adapter;
        this.data = data;
    }

    // Callback when view clicked
    @Override
    public void onClick(View view) {
        // Select only this item
        this.adapter.selectedItems.clear();
        // Clearing first keeps at most one guide date selected at a time.
        this.adapter.selectedItems.add(this.data);

        // Refresh list
        this.adapter.notifyDataSetChanged();

        // Forward selection to the history fragment
        HistorySelectionListener listener = this.adapter.fragment.listener;
        // The listener is cast to VisitHistoryFragment, so any other listener implementation would
        // throw here.
        if (listener != null) {
            // Create list if needed
            if (((VisitHistoryFragment) listener).items == null) {
                ((VisitHistoryFragment) listener).items = new ArrayList<>();
            }

            // Clear previous selection
            ((VisitHistoryFragment) listener).items.clear();

            // Store this item
            ((VisitHistoryFragment) listener).items.add(this.data);
        }
    }
}
