/*
 * Click handler for an exhibit row. It makes the row's item the only selected one, both in the
 * adapter and in the owning VisitHistoryFragment's selectedItems, then redraws the list.
 */
package com.dallavel.nmns.drawer.my_journey;

import android.view.View;

import com.dallavel.nmns.model.user_info.visit_history.VisitHistoryShowingData;

import java.util.ArrayList;

public final class ExhibitItemClickListener implements View.OnClickListener {
    public final ExhibitHistoryAdapter adapter;
    public final VisitHistoryShowingData item;

    public ExhibitItemClickListener(ExhibitHistoryAdapter adapter, VisitHistoryShowingData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ExhibitHistoryAdapter adapter = this.adapter;
        // Clearing before adding keeps the selection to one item, and notifyDataSetChanged lets
        // every row redraw its marked state.
        adapter.selectedItems.clear();
        adapter.selectedItems.add(this.item);
        adapter.notifyDataSetChanged();
        HistoryCallback callback = adapter.fragment.callback;
        if (callback != null) {
            // The callback must be a VisitHistoryFragment or this cast throws. Its list is created
            // on first use.
            VisitHistoryFragment fragment = (VisitHistoryFragment) callback;
            if (fragment.selectedItems == null) {
                fragment.selectedItems = new ArrayList<>();
            }
            fragment.selectedItems.clear();
            fragment.selectedItems.add(this.item);
        }
    }
}
