/*
 * Runs one of two follow-up steps for a FeedbackCallback, chosen by kind: 0 repeats the hall
 * feedback request on a new thread, and 1 or any other kind hides the fragment's loading animation
 * view.
 */
package app.dispatch;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.hall_viewing.HallSurroundFragment;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.network.ApiRequests;
import com.dallavel.nmns.network.ExhibitTask;

public final class RunnableTask implements Runnable {
    public final int kind;
    public final FeedbackCallback feedbackCallback;

    public RunnableTask(FeedbackCallback feedbackCallback, int kind) {
        this.kind = kind;
        this.feedbackCallback = feedbackCallback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Request the hall feedback again on a background thread
                HallSurroundFragment surroundFragment = feedbackCallback.fragment;
                // Uses the store's current key rather than the old callback's cid, so the retry
                // follows the hall selected now; the new FeedbackCallback carries that key.
                String cid = AppDataStore.getInstance().currentKey;
                ApiRequests apiRequests = ApiRequests.getInstance();
                FragmentActivity activity = surroundFragment.getActivity();
                FeedbackCallback callback = new FeedbackCallback(surroundFragment, cid);
                new Thread(new ExhibitTask(apiRequests, cid, activity, callback, 0)).start();
                return;
            default:
                // FeedbackCallback queues this case with rootView.post, so the view change runs on
                // the UI thread.
                feedbackCallback.fragment.rootView.findViewById(R.id.vew_lottie_loading).setVisibility(View.GONE);
                return;
        }
    }
}
