/*
 * Routes clicks from the map screen's controls to one of eight actions on the shared map fragment.
 * The action is chosen by the mode fixed at construction, and any value outside 0–7 behaves like
 * 0. Each branch reads or writes the fragment's fields directly (follow toggle, file index, CSV
 * writer, analysis rows, map, user location, route, selected point), so each mode relies on the
 * fragment having set those fields first. The actions export analysis rows to a CSV file in
 * external storage, close the screen, hand the route to the AR navigation activity, recentre the
 * camera on the user or on a fixed location, and show or hide the floor list.
 */
package com.dallavel.nmns.located_navi;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.building.BuildingFloor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class CameraControlClickListener implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick. Modes 2 and 3 differ only in that mode 2 calls cleanUp
     * first.
     */
    public final int mode;
    public final CAMEOMapFragment fragment;

    public CameraControlClickListener(CAMEOMapFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Stays 0 (View.VISIBLE) unless mode 6 finds the floor list shown, in which case it
        // becomes 8 (View.GONE).
        int i = 0;
        CAMEOMapFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                CAMEOMapFragment.onActionClicked(fragment);
                return;
            case 1:
                // Export runs only while the follow toggle is off. When the toggle is checked, the
                // click does nothing.
                if (!fragment.followToggle.isChecked()) {
                    try {
                        // The name embeds the fragment's running index: index 3 gives
                        // AnalysisData3.csv in the external storage root.
                        String fileName = "AnalysisData" + fragment.fileIndex + ".csv";
                        String esd = Environment.getExternalStorageDirectory().getAbsolutePath();
                        String ePath = esd + File.separator + fileName;
                        File eFile = new File(ePath);
                        // Advance the index until the file name is not taken
                        while (eFile.exists() && !eFile.isDirectory()) {
                            // The incremented index is stored on the fragment, so the next export
                            // starts its search from the last number used instead of from the
                            // start.
                            fragment.fileIndex++;
                            fileName = "AnalysisData" + fragment.fileIndex + ".csv";
                            ePath = esd + File.separator + fileName;
                            eFile = new File(ePath);
                        }
                        if (eFile.exists() && !eFile.isDirectory()) {
                            csv.CsvWriter appendWriter = new csv.CsvWriter(new FileWriter(ePath, true));
                            fragment.dataHolder = appendWriter;
                        } else {
                            // Opening without the append flag creates a new file or truncates an
                            // existing one.
                            csv.CsvWriter newWriter = new csv.CsvWriter(new FileWriter(ePath));
                            fragment.dataHolder = newWriter;
                        }
                        // The writer is closed whether or not the write succeeds.
                        try {
                            fragment.dataHolder.writeAll(fragment.analysisData);
                        } finally {
                            fragment.dataHolder.close();
                        }
                        return;
                    } catch (IOException e3) {
                        e3.toString();
                        e3.printStackTrace();
                        return;
                    }
                }
                return;
            case 2:
                LatLng latLng = CAMEOMapFragment.DEFAULT_LOCATION;
                // Releases the fragment's resources, then runs the same close sequence as mode 3.
                fragment.cleanUp();
                // Order of steps: the task moves to the background, the fragment is detached, and
                // the hosting activity finishes last.
                fragment.getActivity().moveTaskToBack(true);
                fragment.getParentFragmentManager().beginTransaction().detach(fragment).commit();
                fragment.getActivity().finish();
                return;
            case 3:
                fragment.getActivity().moveTaskToBack(true);
                fragment.getParentFragmentManager().beginTransaction().detach(fragment).commit();
                fragment.getActivity().finish();
                return;
            case 4:
                Bundle bundle = new Bundle();
                // The route, current floor plan id, user location and destination point travel in
                // a sticky EventBus event. A sticky event stays available to a subscriber that
                // registers after the post, which covers the activity started on the next line.
                bundle.putSerializable("navi route ar", fragment.route);
                bundle.putString(" user floor plan id", MuseumDataManager.getInstance().getUserCurrentFloorPlanId());
                bundle.putParcelable("user location", fragment.userLocation);
                bundle.putSerializable("navi end poi", fragment.selectedPoi);
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessage(91, bundle));
                fragment.startActivity(new Intent(fragment.getActivity(), ARNavActivity3.class));
                return;
            case 5:
                GoogleMap map = fragment.map;
                Location location = fragment.userLocation;
                // Recentring needs both the map and a known user location. If either is missing,
                // the click is ignored.
                if (map != null) {
                    if (location != null) {
                        location.getLatitude();
                        fragment.userLocation.getLongitude();
                        LatLng sydLat = new LatLng(fragment.userLocation.getLatitude(), fragment.userLocation.getLongitude());
                        fragment.updateUserMarker(sydLat, fragment.userLocation);
                        // Zoom 20 is used by both recentring modes, 5 and 7.
                        fragment.map.animateCamera(CameraUpdateFactory.newLatLngZoom(sydLat, 20.0f));
                        // After the camera moves, the shown floor is switched to the data
                        // manager's current building and floor key.
                        fragment.switchFloor(MuseumDataManager.getInstance().getBuildingUuid(), MuseumDataManager.getInstance().getCurrentFloorKey(), false);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                View view2 = fragment.floorListLayout;
                if (view2.isShown()) {
                    i = 8;
                }
                // Toggles the list: shown becomes GONE, and anything else becomes VISIBLE,
                // including a list hidden only because a parent view is hidden.
                view2.setVisibility(i);
                return;
            case 7:
                GoogleMap bkiMap = fragment.map;
                if (bkiMap != null) {
                    LatLng dorndolatLng = CAMEOMapFragment.DEFAULT_LOCATION;
                    bkiMap.animateCamera(CameraUpdateFactory.newLatLngZoom(dorndolatLng, 20.0f));
                    // Loads the floors for building key "2" and keeps the first floor whose number
                    // is "1". If none matches, the camera still moves but the floor stays
                    // unchanged.
                    BuildingFloor[] bkiFloors = MuseumDataManager.getInstance().loadBuildingFloors(fragment.getActivity(), "2").getData();
                    BuildingFloor bkiOF = null;
                    for (BuildingFloor bkiF : bkiFloors) {
                        if (bkiF.getNumber().equals("1")) {
                            bkiOF = bkiF;
                            break;
                        }
                    }
                    if (bkiOF != null) {
                        String buildingFloorPlanId = bkiOF.getFloorPlanId();
                        fragment.switchFloor(buildingFloorPlanId, "1", true);
                        return;
                    }
                    return;
                }
                return;
            default:
                CAMEOMapFragment.onActionClicked(fragment);
                return;
        }
    }
}
