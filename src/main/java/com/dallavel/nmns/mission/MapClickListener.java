/*
 * Handles map taps: if the info panel is expanded, it collapses it with a short animation and
 * clears the expanded flag.
 */
package com.dallavel.nmns.mission;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.located_navi.HeightAnimatorUpdateListener;

public final class MapClickListener implements GoogleMap.OnMapClickListener {
    public final MissionNavigationFragmentTest fragment;

    public MapClickListener(MissionNavigationFragmentTest fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        // collapses the info panel when the map is tapped
        if (this.fragment.isInfoPanelExpanded) {
            // The current measured height goes both to the update listener and into the panel's
            // tag. The animator itself only counts from 0 to 100 over 150 ms, and the listener
            // receives each of those values.
            int measuredHeight = this.fragment.infoPanel.getMeasuredHeight();
            ValueAnimator animator = ValueAnimator.ofInt(0, 100);
            animator.addUpdateListener(new HeightAnimatorUpdateListener(measuredHeight, 2, this));
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(150L);
            animator.setTarget(this.fragment.infoPanel);
            this.fragment.infoPanel.setTag(Integer.valueOf(measuredHeight));
            animator.start();
            // The flag is cleared as soon as the animation starts, so a second tap during those
            // 150 ms does not start another collapse.
            this.fragment.isInfoPanelExpanded = false;
        }
        int mapMode = this.fragment.mapMode;
    }
}
