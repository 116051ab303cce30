/*
 * Shows the fragment's list once its data is ready: it attaches the fragment's adapter to the
 * recycler view, signals a data change, then hides the loading layout. It touches views, so it
 * must run on the main thread.
 */
package app.museum.ui;

import android.view.View;

import com.dallavel.nmns.homepage.ActivityPagerFragment;

public final class ListRefreshRunnable implements Runnable {
    public final ActivityPagerFragment fragment;

    public ListRefreshRunnable(ActivityPagerFragment activityPagerFragment) {
        this.fragment = activityPagerFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ActivityPagerFragment activityPagerFragment = this.fragment;
        activityPagerFragment.recyclerView.setAdapter(activityPagerFragment.adapter);
        activityPagerFragment.adapter.notifyDataSetChanged();
        activityPagerFragment.loadingLayout.setVisibility(View.GONE);
    }
}
