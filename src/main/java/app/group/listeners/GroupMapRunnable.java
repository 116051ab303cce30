/*
 * Runs one of four UI updates on a GroupMap, chosen by the action code given at construction:
 * sizing the bottom sheet peek, deciding whether route tracking stays on, resetting the audio
 * player panel, or hiding the sheet's progress bar. It reads and writes the map's public fields
 * and views directly, so it must run on the UI thread.
 */
package app.group.listeners;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.multi_navi.MultiTaskRunnable;

import app.util.Geometry;

public final class GroupMapRunnable implements Runnable {

    public final int action;
    public final GroupMap map;

    public GroupMapRunnable(GroupMap map, int action) {
        this.action = action;
        this.map = map;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // When the sheet has content, its peek height is set to the header height.
                // Otherwise it is set to the full sheet height. Both values depend on a completed
                // measure pass.
                if (map.getHasContent()) {
                    // The hidden section is shown only when there is content, so the header alone
                    // forms the peek and the rest stays below it.
                    map.sheetLayout.findViewById(R.id.sectionHidden).setVisibility(View.VISIBLE);
                    map.sheetBehavior.setPeekHeight(map.headerLayout.getMeasuredHeight());
                } else {
                    map.sheetLayout.findViewById(R.id.sectionHidden).setVisibility(View.GONE);
                    map.sheetBehavior.setPeekHeight(map.sheetLayout.getMeasuredHeight());
                }
                break;
            case 1:
                // Only view mode 0 is checked; in any other mode routeTracking is left as it is.
                if (map.viewMode == 0) {
                    LatLng currentPosLatLng = new LatLng(map.currentLocation.getLatitude(), map.currentLocation.getLongitude());
                    LatLng targetLatLng = map.lastCameraTarget;
                    if (targetLatLng != null) {
                        // If the camera target is more than 6 units, as Geometry.distance
                        // measures, from the current position and the fragment is still attached,
                        // a MultiTaskRunnable with code 10 is posted to the UI thread and the
                        // break skips clearing routeTracking. A null target, a near target or a
                        // detached fragment all fall through to set routeTracking to false.
                        if (Geometry.distance(currentPosLatLng, targetLatLng) > 6 && map.getActivity() != null) {
                            map.getActivity().runOnUiThread(new MultiTaskRunnable(this, 10));
                            break;
                        }
                    }
                    map.routeTracking = false;
                }
                break;
            case 2:
                // Shows the player, hides its loading spinner and resets both time labels to 0:00.
                map.audioPanel.findViewById(R.id.layoutAudioPlayer).setVisibility(View.VISIBLE);
                map.audioPanel.findViewById(R.id.progressBar).setVisibility(View.GONE);
                map.currentTimeView.setText("0:00");
                map.totalTimeView.setText("0:00");
                break;
            default:
                // Any action other than 0, 1 or 2 hides the sheet's progress bar.
                map.sheetLayout.findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }
}
