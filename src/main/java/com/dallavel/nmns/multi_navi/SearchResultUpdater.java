/*
 * Shows the result of a keyword search. It hides the full-screen loading view, installs a new
 * ExhibitListAdapter over the search fragment's exhibits, and shows or hides the empty-result
 * view. The fragment is reached through two casts: state.target to AnnouncementFetchCallBack, then
 * its target to EditorActionListener, whose fragment must be a KeywordSearchFragment.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.nmns_account.EditorActionListener;
import com.dallavel.nmns.model.guide.CustomizeGuideSearchFeedback;

import callback.AnnouncementFetchCallBack;

/**
 * 將搜尋結果寫入列表 Adapter，並控制搜尋 Loading 與空結果提示畫面的顯示狀態。
 */
public final class SearchResultUpdater implements Runnable {
    public final MultiTaskRunnable2 state;

    public SearchResultUpdater(MultiTaskRunnable2 state) {
        this.state = state;
    }

    @Override
    public final void run() {
        AnnouncementFetchCallBack target = (AnnouncementFetchCallBack) state.target;
        ((KeywordSearchFragment) ((EditorActionListener) target.target).fragment).rootView.findViewById(R.id.fullscreen_loading_container)
                .setVisibility(View.GONE);

        AnnouncementFetchCallBack target1 = (AnnouncementFetchCallBack) state.target;
        KeywordSearchFragment searchFragment = (KeywordSearchFragment) ((EditorActionListener) target1.target).fragment;
        searchFragment.resultList.setAdapter(new ExhibitListAdapter(searchFragment, searchFragment.exhibits));
        ((KeywordSearchFragment) ((EditorActionListener) target1.target).fragment).exhibits.size();
        // Emptiness is judged from the response data in state.object, not from the fragment's
        // exhibits list that the adapter shows.
        if (((CustomizeGuideSearchFeedback) this.state.object).getData().length == 0) {
            ((KeywordSearchFragment) ((EditorActionListener) target1.target).fragment).emptyView.setVisibility(View.VISIBLE);
        } else {
            ((KeywordSearchFragment) ((EditorActionListener) target1.target).fragment).emptyView.setVisibility(View.GONE);
        }
    }
}
