package com.dallavel.nmns.mission.augmentedimage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import imagetarget.ResourceTarget;
import kotlinx.coroutines.d0_2;
import kotlinx.coroutines.l0_2;
import kotlinx.coroutines.y0_2;

/**
 * Image-loading target that passes each loaded bitmap on to configure the AR scan session.
 */
public final class ArImageTarget extends ResourceTarget {
    public final MissionARScanFragment fragment;

    public ArImageTarget(MissionARScanFragment missionARScanFragment) {
        this.fragment = missionARScanFragment;
    }

    @Override
    public final void onResourceReady(Object resource) {
        // The resource is assumed to be a Bitmap; any other type fails the cast.
        Bitmap bitmap = (Bitmap) resource;
        // hand the loaded bitmap to a coroutine that registers it as an image target
        d0_2.r(y0_2.a, l0_2.a, null, new MissionARScanFragmentConfigureSessionOnResourceReadyClosure1x1(this.fragment, bitmap, null), 2);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
