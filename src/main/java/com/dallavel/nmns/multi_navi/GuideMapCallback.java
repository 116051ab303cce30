/*
 * Clears the guide map fragment's loadingPois flag once the camera animation started by
 * MapUpdateRunnable ends, whether it finishes or is cancelled, so the fragment is never left
 * marked as loading.
 */
package com.dallavel.nmns.multi_navi;

import com.google.android.gms.maps.GoogleMap;

public final class GuideMapCallback implements GoogleMap.CancelableCallback {

    public final MapUpdateRunnable owner;

    public GuideMapCallback(MapUpdateRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        // The fragment is reached through two owners: this callback's MapUpdateRunnable, then that
        // runnable's MultiTaskRunnable2, whose target must be a ModelGuideMapFragment.
        final ModelGuideMapFragment fragment = (ModelGuideMapFragment) owner.owner.target;
        fragment.loadingPois = false;
    }

    @Override
    public void onCancel() {
        final ModelGuideMapFragment fragment = (ModelGuideMapFragment) owner.owner.target;
        fragment.loadingPois = false;
    }
}
