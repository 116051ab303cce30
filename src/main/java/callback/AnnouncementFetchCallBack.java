package callback;

import com.android.volley.VolleyError;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.nmns_account.EditorActionListener;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.multi_navi.KeywordSearchFragment;
import com.dallavel.nmns.multi_navi.MultiTaskRunnable2;
import com.google.gson.internal.d_2;

/**
 * The keyword search's answer (kind 23), target the search field's listener: MultiTaskRunnable2 0
 * makes the exhibits found the search page's list (SearchResultUpdater shows it, or the no-result
 * text). A failed request shows that the service is not available.
 */
public final class AnnouncementFetchCallBack implements ResponseCallback {
    public final EditorActionListener target;
    public final int kind;

    public AnnouncementFetchCallBack(EditorActionListener target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess2(Object result) {
        new MultiTaskRunnable2(0, this, result).run();
    }

    @Override
    public void onError(VolleyError error, boolean canRefreshLogin) {
        KeywordSearchFragment fragment = (KeywordSearchFragment) target.fragment;
        if (fragment.getActivity() != null) {
            d_2.f().p(fragment.getActivity(), R.string.data_service_not_available);
        }
    }
}
