/*
 * Collapses the floor selector on a map tap by animating from its measured height, and keeps that
 * starting height in the view's tag.
 */
package app.group.listeners;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.located_navi.HeightAnimatorUpdateListener;

/**
 * A map tap while the floor list is expanded animates the floor buttons' height closed, then clears
 * floorListExpanded so later taps skip the animation.
 */
public final class GroupMapMapClickListener implements GoogleMap.OnMapClickListener {
    public final GroupMap groupMap;

    public GroupMapMapClickListener(GroupMap groupMap) {
        this.groupMap = groupMap;
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        GroupMap groupMap = this.groupMap;
        if (groupMap.getFloorListExpanded()) {
            // The measured height is passed to the update listener and also stored as an Integer
            // tag on floorButtons, so the expanded height stays available on the view.
            int measuredHeight = groupMap.floorButtons.getMeasuredHeight();
            // The animator's values run from 0 to 100 over 150 ms with acceleration; setTarget
            // points it at floorButtons.
            ValueAnimator ofInt = ValueAnimator.ofInt(0, 100);
            ofInt.addUpdateListener(new HeightAnimatorUpdateListener(measuredHeight, 7, this));
            ofInt.setInterpolator(new AccelerateInterpolator());
            ofInt.setDuration(150);
            ofInt.setTarget(groupMap.floorButtons);
            groupMap.floorButtons.setTag(Integer.valueOf(measuredHeight));
            ofInt.start();
            // The flag is cleared right after start, not at animation end, so a second tap within
            // the 150 ms does not start another collapse.
            groupMap.setFloorListExpanded(false);
        }
        int i = groupMap.viewMode;
    }
}
