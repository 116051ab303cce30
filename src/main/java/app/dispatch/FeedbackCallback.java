/*
 * Handles the response to a hall feedback request made for one cid on behalf of a
 * HallSurroundFragment. An error may show a load-error hint and schedules a repeat of the request.
 * A success hides the loading view, caches the result under the cid in the shared AppDataStore
 * map, and passes non-null data on to the UI and misc threads.
 */
package app.dispatch;

import com.android.volley.VolleyError;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.hall_viewing.HallSurroundFragment;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.guide.ExhhallFeedback;

import java.util.HashMap;

public final class FeedbackCallback implements ResponseCallback {
    public final HallSurroundFragment fragment;
    public final String cid;

    public FeedbackCallback(HallSurroundFragment fragment, String cid) {
        this.fragment = fragment;
        this.cid = cid;
    }

    @Override
    public final void onError(VolleyError error, boolean cancelled) {
        HallSurroundFragment surroundFragment = fragment;
        // The hint shows only while loading is false; setting it to true keeps later errors from
        // showing it again.
        if (!surroundFragment.loading) {
            surroundFragment.loading = true;
            if (surroundFragment.isVisible()) {
                com.google.gson.internal.d_2.f().p(surroundFragment.getActivity(), R.string.data_load_error_hint);
            }
        }

        // Retry after a delay
        if (surroundFragment.getActivity() != null) {
            ((MainTabActivity) surroundFragment.getActivity()).postToMiscThreadDelayed(new RunnableTask(this, 0), 5000);
        }
    }

    @Override
    public final void onSuccess2(Object obj) {
        ExhhallFeedback data = (ExhhallFeedback) obj;
        HallSurroundFragment surroundFragment = fragment;
        surroundFragment.rootView.post(new RunnableTask(this, 1));
        AppDataStore instance = AppDataStore.getInstance();
        // The map is created on first use, and a null result is stored under the cid too.
        if (instance.placeholderMap == null) {
            instance.placeholderMap = new HashMap();
        }

        instance.placeholderMap.put(cid, data);
        if (data != null) {
            // Only the cid still current in the store updates the screen, so a late response for
            // another hall is cached but not shown.
            if (cid.equals(AppDataStore.getInstance().currentKey) && surroundFragment.getActivity() != null) {
                surroundFragment.getActivity().runOnUiThread(new androidx.browser.trusted.d_2(16, surroundFragment, data));
            }

            data.setCid(cid);

            if (surroundFragment.getActivity() != null) {
                ((MainTabActivity) surroundFragment.getActivity()).postToMiscThread(new androidx.browser.trusted.d_2(17, data, cid));
            }
        }
    }
}
