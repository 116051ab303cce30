/*
 * Turns clicks on the BrightStone map screen into actions on its fragment, using the kind each
 * listener is built with to choose the action. The kinds toggle the floor list, fly to the default
 * centre on the first floor, switch the map type, start or stop recording points and export them
 * to a CSV file, close the activity, hand the current route to the AR navigation screen, or
 * recenter on the last known location. The fragment holds all the state. The listener keeps only
 * the kind and the fragment.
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

public final class BrightStoneClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Kinds 0 to 7 have their own cases, and any other value
     * recenters on the user.
     */
    public final int kind;
    public final BrightStoneMapFragment fragment;

    public BrightStoneClickListener(BrightStoneMapFragment brightStoneMapFragment, int i) {
        this.kind = i;
        this.fragment = brightStoneMapFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                View panelView = this.fragment.floorListLayout;
                // Visibility 8 is GONE and 0 is VISIBLE, so each click flips the floor list
                // between hidden and shown.
                panelView.setVisibility(panelView.isShown() ? 8 : 0);
                return;
            }

            case 1: {
                BrightStoneMapFragment mapFragment = fragment;
                // Nothing happens until the map is ready.
                if (mapFragment.googleMap != null) {
                    mapFragment.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(BrightStoneMapFragment.DEFAULT_CENTER, 20.0f));
                    // Floors come from building "2", and the loop keeps the first floor numbered
                    // "1". When none matches, the camera still moves but the floor stays as it
                    // was.
                    BuildingFloor[] buildingFloorArr = MuseumDataManager.getInstance().loadBuildingFloors(mapFragment.getActivity(), "2").getData();
                    BuildingFloor firstFloor = null;
                    for (BuildingFloor floor : buildingFloorArr) {
                        if (floor.getNumber().equals("1")) {
                            firstFloor = floor;
                            break;
                        }
                    }
                    if (firstFloor != null) {
                        mapFragment.switchFloor(firstFloor.getFloorPlanId(), "1", true);
                        return;
                    }
                    return;
                }
                return;
            }

            // Kinds 2 and 3 run the same toggle.
            case 2:
                BrightStoneMapFragment.toggleMapType(fragment);
                return;

            case 3:
                BrightStoneMapFragment.toggleMapType(fragment);
                return;

            case 4: {
                BrightStoneMapFragment mapFragment = fragment;
                // The toggle's state after the click decides what happens. Unchecked stops
                // recording and exports the points, and checked only starts recording.
                if (!mapFragment.toggleButton.isChecked()) {
                    mapFragment.recording = false;
                    try {
                        String fileName = "AnalysisData" + mapFragment.fileIndex + ".csv";
                        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + fileName;
                        File file = new File(filePath);
                        // Steps past existing files so an earlier export isn't overwritten. For
                        // example, with AnalysisData0.csv and AnalysisData1.csv present and
                        // fileIndex 0, the loop stops at 2, and fileIndex stays 2 for the next
                        // export.
                        while (file.exists() && !file.isDirectory()) {
                            mapFragment.fileIndex++;
                            fileName = "AnalysisData" + mapFragment.fileIndex + ".csv";
                            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + fileName;
                            file = new File(filePath);
                        }
                        if (!file.exists() || file.isDirectory()) {
                            mapFragment.csvWriter = new csv.CsvWriter(new FileWriter(filePath));
                        } else {
                            mapFragment.csvWriter = new csv.CsvWriter(new FileWriter(filePath, true));
                        }
                        // The finally block closes the writer even if writeAll throws. The
                        // IOException is then caught below, printed, and the click ends.
                        try {
                            mapFragment.csvWriter.writeAll(mapFragment.recordedPoints);
                        } finally {
                            mapFragment.csvWriter.close();
                        }
                        return;
                    } catch (IOException e) {
                        e.toString();
                        e.printStackTrace();
                        return;
                    }
                } else {
                    mapFragment.recording = true;
                    return;
                }
            }

            // Kinds 5 and 6 both close the hosting activity.
            case 5:
                fragment.getActivity().finish();
                return;

            case 6:
                fragment.getActivity().finish();
                return;

            case 7: {
                Bundle bundle = new Bundle();
                BrightStoneMapFragment mapFragment = fragment;
                // The keys are used verbatim, including the leading space on the floor plan key.
                // The event is posted sticky before the activity starts, so the AR screen can
                // still receive it after it registers.
                bundle.putSerializable("navi route ar", mapFragment.navigationalRoute);
                bundle.putString(" user floor plan id", mapFragment.floorPlanId);
                bundle.putParcelable("user location", mapFragment.lastLocation);
                bundle.putSerializable("navi end poi", mapFragment.selectedPoi);
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessage(91, bundle));
                mapFragment.startActivity(new Intent(mapFragment.getActivity(), ARNavActivity3.class));
                return;
            }

            // Needs both the map and a last location. It redraws the user marker, zooms to 20 on
            // that point, and switches to the building and floor key the data manager currently
            // holds.
            default: {
                BrightStoneMapFragment mapFragment = fragment;
                GoogleMap googleMap = mapFragment.googleMap;
                Location location = mapFragment.lastLocation;
                if (googleMap != null && location != null) {
                    LatLng latLng = new LatLng(mapFragment.lastLocation.getLatitude(), mapFragment.lastLocation.getLongitude());
                    mapFragment.updateUserMarker(latLng, mapFragment.lastLocation);
                    mapFragment.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20.0f));
                    mapFragment.switchFloor(MuseumDataManager.getInstance().getBuildingUuid(), MuseumDataManager.getInstance().getCurrentFloorKey(), false);
                    return;
                }
                return;
            }
        }
    }
}
