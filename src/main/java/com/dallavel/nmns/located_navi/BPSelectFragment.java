package com.dallavel.nmns.located_navi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.GoogleApiClient;

import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.building.AllBuildings;
import com.dallavel.nmns.model.building.Building;
import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.BuildingFloors;
import com.dallavel.nmns.model.building.POI;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a building and a POI in it (or a place found by name) as one end of a route; tag names
 * which end.
 */
public class BPSelectFragment extends Fragment {
    public String tag = "";
    /** The name this screen's log lines and messages go under. */
    public String logTag = "BPSelectFragment";
    public String buildingId;
    public final ArrayList<POI> poiList = new ArrayList<>();
    public PoiListAdapter poiAdapter;
    public Spinner buildingSpinner;
    public Spinner poiSpinner;
    public PlaceAutocompleteAdapter autocompleteAdapter;
    public GoogleApiClient googleApiClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bp_select_fragment, container, false);
        if (getArguments() != null) {
            this.tag = getArguments().getString("tag", "");
            this.buildingId = getArguments().getString("buildingId");
        }
        this.buildingSpinner = view.findViewById(R.id.building_spinner);
        this.poiSpinner = view.findViewById(R.id.poi_spinner);
        this.poiSpinner.setOnItemSelectedListener(new PoiSelectListener(this));
        // The buildings to pick from; the fixed first entry of the POI list is the current POI,
        // if one was given.
        ArrayList<Building> buildings = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        AllBuildings allBuildings = MuseumDataManager.getInstance().getAllBuildings();
        if (allBuildings != null && allBuildings.getBuildings() != null) {
            for (Building building : allBuildings.getBuildings()) {
                buildings.add(building);
                names.add(building.getName());
            }
        }
        POI fixedPoi = getArguments() == null ? null : (POI) getArguments().getSerializable("poi");
        this.buildingSpinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, names));
        this.buildingSpinner.setOnItemSelectedListener(new BuildingSelectListener(this, buildings, fixedPoi));
        return view;
    }

    /** Fills the POI list with the POIs shown on each floor of a building and shows them. */
    public static void populateFloorPois(BPSelectFragment fragment, List poiList, BuildingFloors floors) {
        if (floors != null && floors.getData() != null) {
            for (BuildingFloor floor : floors.getData()) {
                List<POI> pois = floor.getShouldShowPOIList();
                if (pois != null) {
                    poiList.addAll(pois);
                }
            }
        }
        if (fragment.poiAdapter == null) {
            fragment.poiAdapter = new PoiListAdapter(poiList, fragment.getActivity());
            fragment.poiSpinner.setAdapter(fragment.poiAdapter);
        } else {
            fragment.poiAdapter.items = poiList;
            fragment.poiAdapter.notifyDataSetChanged();
        }
    }

    /** Shows the POIs of a building whose floors are already known. */
    public static void showBuildingPois(BPSelectFragment fragment, List poiList, BuildingFloors floors) {
        populateFloorPois(fragment, poiList, floors);
    }
}
