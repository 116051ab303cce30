package pagertasks;

import android.view.View;

import com.dallavel.nmns.homepage.ActivityPagerFragment;

/**
 * Shows the activity pager's empty state on the UI thread (kind 0): the title line, which then
 * carries the no-activity message, in place of the list.
 */
public final class ShowEmptyRunnable implements Runnable {
    public final ActivityPagerFragment fragment;
    public final int kind;

    public ShowEmptyRunnable(ActivityPagerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.titleView != null) {
            fragment.titleView.setVisibility(View.VISIBLE);
        }
        if (fragment.recyclerView != null) {
            fragment.recyclerView.setVisibility(View.GONE);
        }
    }
}
