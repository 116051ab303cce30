/*
 * Hides the activity's persVisBottomBar on a long press, using GONE so the bar also gives up its
 * layout space.
 */
package com.dallavel.nmns;

import android.view.View;

public final class HideViewLongClickListener implements View.OnLongClickListener {
    public final MainTabActivity activity;

    public HideViewLongClickListener(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.activity.findViewById(R.id.persVisBottomBar).setVisibility(View.GONE);
        // Returning false reports the long press as not consumed.
        return false;
    }
}
