/*
 * Rebuilds the search screen's keyword chips whenever the observed keyword list changes. Each
 * keyword gets an inflated chip view added to chipGroup, with a NaviClickListener2 of kind 4 that
 * carries the keyword text. A null or empty list leaves the existing chips in place, because they
 * are removed only when there is something to show.
 */
package com.dallavel.nmns.located_navi;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.chip.Chip;
import com.dallavel.nmns.R;
import com.dallavel.nmns.network.retrofit.beans.Keyword;

import java.util.List;

public final class PoiKeywordObserver implements Observer {
    public final PoiSearchFragment fragment;

    public PoiKeywordObserver(PoiSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // The unchecked cast assumes the observed value is a list of Keyword objects.
        List<Keyword> keywordList = (List<Keyword>) o;
        if (keywordList != null && !keywordList.isEmpty()) {
            fragment.chipGroup.removeAllViews();

            for (int i = 0; i < keywordList.size(); i++) {
                String keyword = keywordList.get(i).getKeyword();
                View view = fragment.getLayoutInflater().inflate(R.layout.poi_keyword_item, null);
                ((Chip) view.findViewById(R.id.chip)).setText(keyword);
                fragment.chipGroup.addView(view);
                view.setOnClickListener(new NaviClickListener2(4, fragment, keyword));
            }

        }
    }
}
