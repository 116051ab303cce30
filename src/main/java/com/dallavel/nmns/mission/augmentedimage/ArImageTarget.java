/*
 * Glide target that takes a loaded bitmap and starts a coroutine on the main dispatcher in
 * GlobalScope, running ArImageSessionConfigurer with the owning MissionARScanFragment and that
 * bitmap. Because GlobalScope is used, the coroutine is not tied to the fragment's lifecycle.
 */
package com.dallavel.nmns.mission.augmentedimage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class ArImageTarget extends CustomTarget<Bitmap> {
    public final MissionARScanFragment fragment;

    public ArImageTarget(MissionARScanFragment missionARScanFragment) {
        this.fragment = missionARScanFragment;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // hand the loaded bitmap to a coroutine that registers it as an image target
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ArImageSessionConfigurer(this.fragment, resource));
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
