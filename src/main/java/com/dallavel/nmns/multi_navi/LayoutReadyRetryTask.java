/*
 * Waits until the map fragment's view has a non-zero measured size, then loads markers for a
 * guide, polling by reposting itself on the given handler. Mode 0 works on a ModelGuideMapFragment
 * and calls showFloorMarkers. Any other mode works on a ModelVoiceGuideMapFragment and calls
 * fetchMarkers. Both pass the guide id, name and auto-focus flag unchanged.
 */
package com.dallavel.nmns.multi_navi;

import android.os.Handler;

import androidx.fragment.app.Fragment;

public final class LayoutReadyRetryTask implements Runnable {
    public final int mode;
    public final Fragment fragment;
    public final Handler handler;
    public final String guideId;
    public final String guideName;
    public final boolean autoFocus;

    public LayoutReadyRetryTask(Fragment fragment, Handler handler, String guideId, String guideName, boolean autoFocus, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.handler = handler;
        this.guideId = guideId;
        this.guideName = guideName;
        this.autoFocus = autoFocus;
    }

    // retries every 100 ms until the map view has been measured
    @Override
    public final void run() {
        int width;
        int height;
        boolean measured;
        switch (mode) {
            case 0: {
                // The cast requires mode 0 to be paired with a ModelGuideMapFragment, otherwise a
                // ClassCastException is thrown.
                ModelGuideMapFragment mfragment = (ModelGuideMapFragment) this.fragment;
                width = mfragment.mapFragment.getView().getMeasuredWidth();
                height = mfragment.mapFragment.getView().getMeasuredHeight();
                // Both dimensions must be non-zero; before its first layout pass a view reports 0
                // for them.
                if (width != 0 && height != 0) {
                    measured = true;
                } else {
                    measured = false;
                }

                if (measured) {
                    mfragment.showFloorMarkers(this.guideId, this.guideName, this.autoFocus);
                } else if (mfragment.getActivity() != null) {
                    this.handler.postDelayed(this, 100L);
                }

                return;
            }
            default: {
                ModelVoiceGuideMapFragment voiceFragment = (ModelVoiceGuideMapFragment) this.fragment;
                width = voiceFragment.mapFragment.getView().getMeasuredWidth();
                height = voiceFragment.mapFragment.getView().getMeasuredHeight();
                if (width != 0 && height != 0) {
                    measured = true;
                } else {
                    measured = false;
                }

                if (measured) {
                    voiceFragment.fetchMarkers(this.guideId, this.guideName, this.autoFocus);
                } else if (voiceFragment.getActivity() != null) {
                    this.handler.postDelayed(this, 100L);
                }
            }
        }
    }
}
