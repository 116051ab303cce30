/*
 * Runnable bound to a BrightStoneMapFragment whose mode picks one of two jobs. Mode 0 cancels its
 * own queued posts and, while followUser is false, passes code 31 to the eventBus. Any other mode
 * requests the map once and moves the user marker to lastLocation.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.model.LatLng;

public final class MapInitTask implements Runnable {
    public final BrightStoneMapFragment fragment;
    public final int mode;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BrightStoneMapFragment brightStoneMapFragment = this.fragment;
                // removeCallbacks(this) drops only queued posts of this same instance, so a repeat
                // already queued does not run.
                brightStoneMapFragment.handler.removeCallbacks(this);
                // followUser guards getMapAsync so the map callback is requested at most
                // once per fragment.
                if (!brightStoneMapFragment.followUser) {
                    com.google.android.gms.internal.mlkit_common.a_2.q(31, "", brightStoneMapFragment.eventBus);
                }
                break;
            default:
                BrightStoneMapFragment brightStoneMapFragment2 = this.fragment;
                if (!brightStoneMapFragment2.followUser) {
                    // followUser is set before getMapAsync, so a later run skips the request.
                    brightStoneMapFragment2.followUser = true;
                    brightStoneMapFragment2.mapFragment.getMapAsync(brightStoneMapFragment2);
                }
                // lastLocation must be non-null here; it passes both as a LatLng built from its
                // coordinates and as the Location itself.
                brightStoneMapFragment2.updateUserMarker(new LatLng(brightStoneMapFragment2.lastLocation.getLatitude(), brightStoneMapFragment2.lastLocation.getLongitude()), brightStoneMapFragment2.lastLocation);
                break;
        }
    }

    public MapInitTask(BrightStoneMapFragment brightStoneMapFragment, int i) {
        this.mode = i;
        this.fragment = brightStoneMapFragment;
    }
}
