/*
 * Handles the POI spinner of BPSelectFragment, reading the chosen POI from the fragment's poiList
 * by position.
 */
package com.dallavel.nmns.located_navi;

import android.view.View;
import android.widget.AdapterView;

import com.dallavel.nmns.model.building.POI;

public final class PoiSelectListener implements AdapterView.OnItemSelectedListener {
    public final BPSelectFragment fragment;
    public PoiSelectListener(BPSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // The position indexes poiList directly, so poiList must hold the spinner's items in the
        // same order.
        POI poi = (POI) fragment.poiList.get(position);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        String str = fragment.tag;
    }
}
