/*
 * On a swipe, shows the spinner and reads the current key from the shared data store. It then runs
 * the request on a new thread, with a LinkFeedbackCallback that carries that same key into the
 * result handling.
 */
package selections;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dallavel.nmns.drawer.selections.SelectionsAppFragment;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.network.ApiRequests;
import com.dallavel.nmns.network.ExhibitTask;

public final class SelectionsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SelectionsAppFragment fragment;

    public SelectionsRefreshListener(SelectionsAppFragment selectionsAppFragment) {
        this.fragment = selectionsAppFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.swipeRefreshLayout.setRefreshing(true);
        String str = AppDataStore.getInstance().currentKey;
        ApiRequests instance = ApiRequests.getInstance();
        FragmentActivity activity = this.fragment.getActivity();
        LinkFeedbackCallback linkFeedbackCallback = new LinkFeedbackCallback(this.fragment, str);
        // Every call starts its own thread, keeping the network work off the UI thread.
        new Thread(new ExhibitTask(instance, str, activity, linkFeedbackCallback, 2)).start();
    }
}
