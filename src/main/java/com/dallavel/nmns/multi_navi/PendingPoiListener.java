/*
 * Once the camera settles, finds the guide POI whose id matches the fragment's pendingPoiId. It
 * posts TaskRunner code 29 for that POI one second later and resets the id to "-1", the value
 * meaning nothing is pending.
 */
package com.dallavel.nmns.multi_navi;

import android.os.Handler;

import com.google.android.gms.maps.GoogleMap;
import com.dallavel.nmns.model.building.POI;

import java.util.ArrayList;

import app.task.TaskRunner;

public final class PendingPoiListener implements GoogleMap.OnCameraIdleListener {
    public final GuideMapFragment fragment;

    public PendingPoiListener(GuideMapFragment guideMapFragment) {
        this.fragment = guideMapFragment;
    }

    public final void onCameraIdle() {
        if (!this.fragment.pendingPoiId.equals("-1")) {
            for (POI poi : (ArrayList<POI>) this.fragment.buildGuidePois(this.fragment.themeGuide.getGuideResult().getExhibits())) {
                if (poi.getId().equals(this.fragment.pendingPoiId)) {
                    // new Handler() binds to the current thread's looper, which is the main thread
                    // for map callbacks.
                    new Handler().postDelayed(new TaskRunner(29, this, poi), 1000);
                    // After the reset, later camera idles skip the search; the loop still runs
                    // over the remaining POIs, comparing them with "-1".
                    this.fragment.pendingPoiId = "-1";
                }
            }
        }
    }
}
