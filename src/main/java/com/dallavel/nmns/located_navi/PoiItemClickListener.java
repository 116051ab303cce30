/*
 * Handles a tap on one row of PoiSearchAdapter's results. It starts a LocatedNaviTask for the
 * row's POI on a new thread and stores the tapped POI's category, floor plan id and floor number
 * on PoiSearchFragment. It then hands them to the shared map fragment or to MainTabActivity, and
 * closes the search screen by popping the back stack.
 */
package com.dallavel.nmns.located_navi;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.building.POI;

import java.util.List;

public final class PoiItemClickListener implements View.OnClickListener {
    public final PoiSearchAdapter adapter;
    public final POI poi;
    public final int position;
    public PoiItemClickListener(PoiSearchAdapter a, POI b, int i) {
        adapter = a;
        poi = b;
        position = i;
    }
    @Override
    public final void onClick(View view) {
        POI p = poi;
        new Thread(new LocatedNaviTask(p, 3)).start();
        PoiSearchFragment fragment = adapter.fragment;
        fragment.categoryId = ((POI) adapter.pois.get(position)).getPOICategory();
        // resultCache maps a result POI to its plan id; with no entry, the plan id is looked up
        // from the POI's floor number.
        fragment.planId = (String) fragment.resultCache.get(adapter.pois.get(position));
        if (fragment.planId == null) {
            fragment.planId = MuseumDataManager.getInstance().getFloorPlanIdByNumber(p.getFloorNum());
        }
        // searchKeyword receives the floor number derived from the plan id, not the typed search
        // text.
        fragment.searchKeyword = MuseumDataManager.getInstance().getFloorNumberByPlanId(fragment.planId);
        List pois = adapter.pois;
        if (PoiSearchFragment.sharedMapFragment != null) {
            PoiSearchFragment.sharedMapFragment.selectPoiCategory((POI) pois.get(position), fragment.categoryId, fragment.planId, fragment.searchKeyword);
            // sharedMapFragment is static and cleared after one use, so the next selection goes to
            // MainTabActivity unless it is set again.
            PoiSearchFragment.sharedMapFragment = null;
            FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
            manager.popBackStack();
        } else {
            // The listener is cast to MainTabActivity, so the fragment's listener must be that
            // activity.
            NaviListener listener = fragment.listener;
            ((MainTabActivity) listener).navigateToPoi((POI) pois.get(position), fragment.categoryId, fragment.planId, fragment.searchKeyword);
            FragmentManager manager1 = fragment.getActivity().getSupportFragmentManager();
            manager1.popBackStack();
        }
    }
}
