/*
 * Receives the result of the link request started by a swipe refresh. A success is passed, with
 * the key used for the request, to a task posted on the host activity's background thread. A
 * failure may show a server error message and schedules a follow-up task five seconds later.
 */
package selections;

import com.android.volley.VolleyError;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.selections.SelectionsAppFragment;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.selections.GetLinkFeedback;
import com.dallavel.nmns.multi_navi.DeferredTask;
import com.dallavel.nmns.multi_navi.MultiTaskRunnable;

public final class LinkFeedbackCallback implements ResponseCallback {
    public final SelectionsAppFragment fragment;
    public final String link;

    public LinkFeedbackCallback(SelectionsAppFragment selectionsAppFragment, String str) {
        this.fragment = selectionsAppFragment;
        this.link = str;
    }

    @Override
    public final void onSuccess2(Object obj) {
        GetLinkFeedback getLinkFeedback = (GetLinkFeedback) obj;
        // The fragment may be detached by the time the response arrives, and getActivity() is then
        // null, so the result is dropped rather than cast and posted.
        if (this.fragment.getActivity() != null) {
            ((MainTabActivity) this.fragment.getActivity()).postToMiscThread(new DeferredTask(14, this.link, this, getLinkFeedback));
        }
    }

    @Override
    public final void onError(VolleyError volleyError, boolean z) {
        SelectionsAppFragment selectionsAppFragment = this.fragment;
        // Show the server error only once
        if (!selectionsAppFragment.refreshing) {
            selectionsAppFragment.refreshing = true;
            // The flag is set before the visibility check, so an error that arrives while the
            // fragment is hidden still uses up the single message.
            if (selectionsAppFragment.isVisible()) {
                com.google.gson.internal.d_2.f().p(this.fragment.getActivity(), R.string.got_error_from_server);
            }
        }
        // The retry is skipped, like the success path, when the fragment has no activity;
        // otherwise it is posted with a 5000 ms delay.
        if (this.fragment.getActivity() != null) {
            ((MainTabActivity) this.fragment.getActivity()).postToMiscThreadDelayed(new MultiTaskRunnable(this, 7), 5000);
        }
    }
}
