/*
 * On a map tap, collapses the voice guide fragment's expanded details panel with an animation and
 * clears the expanded flag. Taps while the panel is collapsed change nothing.
 */
package com.dallavel.nmns.multi_navi;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.animation.AccelerateInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import com.dallavel.nmns.R;
import com.dallavel.nmns.located_navi.HeightAnimatorUpdateListener;

public final class VoiceMapClickListener implements GoogleMap.OnMapClickListener {
    public final ModelVoiceGuideMapFragment fragment;

    public VoiceMapClickListener(ModelVoiceGuideMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        // collapse the expanded details panel
        if(this.fragment.isDetailsExpanded) {
            // The measured height is read once before the animation and given both to
            // HeightAnimatorUpdateListener (code 5) and to the layout as its tag. The animator
            // itself only produces progress values from 0 to 100.
            int measuredHeight = this.fragment.floorListLayout.getMeasuredHeight();
            ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, 100});
            HeightAnimatorUpdateListener updateListener = new HeightAnimatorUpdateListener(measuredHeight, 5, this);
            animator.addUpdateListener(updateListener);
            animator.setInterpolator(new AccelerateInterpolator());
            Resources resources = this.fragment.getResources();
            int duration = resources.getInteger(R.integer.group_reveal_duration);
            animator.setDuration((long)duration);
            animator.setTarget(this.fragment.floorListLayout);
            this.fragment.floorListLayout.setTag(measuredHeight);
            animator.start();
            // The flag is cleared right after start, not at animation end, so a second tap during
            // the animation does not start another one.
            this.fragment.isDetailsExpanded = false;
        }

        int mapMode = this.fragment.navigationState;
    }
}
