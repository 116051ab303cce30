/*
 * Rebuilds the POI list of BPSelectFragment when a building is picked in its spinner. Each
 * selection restarts the list with the POI given at construction. For the fragment's own building,
 * that one entry is shown through the fragment's PoiListAdapter. For another building, the floors
 * stored in MuseumDataManager go to BPSelectFragment.showBuildingPois. When no floors are stored,
 * they are requested through RouteService instead.
 */
package com.dallavel.nmns.located_navi;

import android.view.View;
import android.widget.AdapterView;

import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.building.Building;
import com.dallavel.nmns.model.building.BuildingFloors;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.network.RouteService;
import app.callbacks.ApiCallback;

import java.util.ArrayList;
import java.util.List;

public final class BuildingSelectListener implements AdapterView.OnItemSelectedListener {
    public final BPSelectFragment fragment;
    /**
     * The spinner position indexes this list directly, so its order must match the items shown in
     * the building spinner.
     */
    public final List buildings;
    public final POI poi;

    public BuildingSelectListener(BPSelectFragment fragment, ArrayList buildings, POI poi) {
        this.fragment = fragment;
        this.buildings = buildings;
        this.poi = poi;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        Building b = (Building) buildings.get(position);
        // Clearing before adding keeps the fixed POI as the only first entry on every selection,
        // with no duplicates left from the last one.
        fragment.poiList.clear();
        fragment.poiList.add(poi);
        if (b.getId().equals(fragment.buildingId)) {
            PoiListAdapter adapter = fragment.poiAdapter;
            if (adapter == null) {
                // The adapter is created on first use and attached to poiSpinner; later selections
                // swap its items and notify it instead of building a new one.
                fragment.poiAdapter = adapter = new PoiListAdapter(fragment.poiList, fragment.getActivity());
                fragment.poiSpinner.setAdapter(adapter);
            } else {
                adapter.items = fragment.poiList;
                adapter.notifyDataSetChanged();
            }
        } else {
            BuildingFloors f = MuseumDataManager.getInstance().loadBuildingFloors(fragment.getActivity(), b.getId());
            // With no stored floors, the ApiCallback is given this listener and the building so
            // the asynchronous fetch can be handled later.
            if(f == null) {
                RouteService s = RouteService.getInstance();
                ApiCallback apiCallback = new ApiCallback(this, 18, b, false);
                s.fetchLocationAsync(fragment.getActivity(), b.getId(), apiCallback);
            } else {
                BPSelectFragment.showBuildingPois(fragment, fragment.poiList, f);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        String str = fragment.tag;
    }

}
