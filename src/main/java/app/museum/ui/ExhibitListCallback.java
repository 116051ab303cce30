/*
 * Receives the exhibit list response and shows it: on success the result is cast to
 * ExhibitListFeedback, and its data array becomes a new ExhibitListAdapter on the fragment's
 * recycler view, replacing any earlier adapter.
 */
package app.museum.ui;

import com.android.volley.VolleyError;
import com.dallavel.nmns.homepage.ExhibitPagerFragment;
import com.dallavel.nmns.manager.RequestCallback;
import com.dallavel.nmns.model.ExhibitListFeedback;

public final class ExhibitListCallback implements RequestCallback {
    public final ExhibitPagerFragment fragment;

    public ExhibitListCallback(ExhibitPagerFragment exhibitPagerFragment) {
        this.fragment = exhibitPagerFragment;
    }

    @Override // com.dallavel.nmns.manager.RequestCallback
    public final void onError(VolleyError volleyError, boolean z) {
    }

    @Override // com.dallavel.nmns.manager.RequestCallback
    public final void onSuccess2(Object obj) {
        ExhibitListFeedback exhibitListFeedback = (ExhibitListFeedback) obj;
        ExhibitPagerFragment exhibitPagerFragment = this.fragment;
        exhibitPagerFragment.getActivity();
        ExhibitListAdapter exhibitListAdapter = new ExhibitListAdapter(exhibitPagerFragment, exhibitListFeedback.getData());
        exhibitPagerFragment.recyclerView.setAdapter(exhibitListAdapter);
    }
}
