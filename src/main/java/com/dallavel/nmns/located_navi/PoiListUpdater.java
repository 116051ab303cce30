/*
 * Shows a POI list in PoiSearchFragment. Kind 0 puts it in historyList; any other kind puts it in
 * resultList and keeps the new adapter in the fragment's adapter field. In that case titleView is
 * shown only when the list is empty. Each run builds a fresh PoiSearchAdapter rather than updating
 * an existing one, and it must run on the UI thread since it sets adapters.
 */
package com.dallavel.nmns.located_navi;

import android.view.View;

import java.util.List;

public final class PoiListUpdater implements Runnable {
    public final int kind;
    public final PoiSearchFragment fragment;
    public final List list;
    public PoiListUpdater(PoiSearchFragment fragment, List list, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.list = list;
    }
    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                PoiSearchFragment f = fragment;
                List l = list;
                f.getActivity();
                PoiSearchAdapter p = new PoiSearchAdapter(f, l);
                f.historyList.setAdapter(p);
                break;
            default:
                PoiSearchFragment f1 = fragment;
                List l1 = list;
                // size() is never negative, so this branch runs exactly when the list is empty.
                if (l1.size() <= 0) {
                    f1.titleView.setVisibility(View.VISIBLE);
                } else {
                    f1.titleView.setVisibility(View.GONE);
                }
                f1.getActivity();
                PoiSearchAdapter p1 = new PoiSearchAdapter(f1, l1);
                f1.adapter = p1;
                f1.resultList.setAdapter(f1.adapter);
                f1.adapter.notifyDataSetChanged();
        }
    }
}
