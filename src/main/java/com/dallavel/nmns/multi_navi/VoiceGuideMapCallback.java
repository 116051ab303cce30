package com.dallavel.nmns.multi_navi;

import com.google.android.gms.maps.GoogleMap;

/**
 * Re-runs marker clustering on the voice guide map after a camera animation completes, and skips
 * it while the fragment has no cluster manager. A cancelled animation triggers nothing.
 */
public final class VoiceGuideMapCallback implements GoogleMap.CancelableCallback {

    public final ModelVoiceGuideMapFragment fragment;

    public VoiceGuideMapCallback(ModelVoiceGuideMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        if (fragment.clusterManager != null) {
            fragment.clusterManager.cluster();
        }
    }

    @Override
    public void onCancel() {}
}
