/*
 * Closes the map screen's open panels when the map background is tapped. A tap first shrinks the
 * floor list if it is expanded, then steps the bottom sheet down. An expanded sheet that shows
 * details only collapses. An expanded sheet without details is collapsed through the fragment, and
 * the selected marker's info window is hidden.
 */
package app.group.listeners;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.located_navi.HeightAnimatorUpdateListener;

public final class CollectionPlaceMapClickListener implements GoogleMap.OnMapClickListener {
    public final GroupSelectCollectionPlaceMapFragment fragment;

    public CollectionPlaceMapClickListener(GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment) {
        this.fragment = groupSelectCollectionPlaceMapFragment;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnMapClickListener
    public void onMapClick(LatLng latLng) {
        GroupSelectCollectionPlaceMapFragment f = this.fragment;

        // listExpanded is cleared right after the animation starts, so a second tap during the 150
        // ms slide finds it false and starts no second animation.
        if (f.listExpanded) {
            int startHeight = f.floorList.getMeasuredHeight();
            ValueAnimator slideAnimator = ValueAnimator.ofInt(0, 100);

            slideAnimator.addUpdateListener(new HeightAnimatorUpdateListener(startHeight, View.GONE, this));
            slideAnimator.setInterpolator(new AccelerateInterpolator());
            slideAnimator.setDuration(150);
            slideAnimator.setTarget(f.floorList);
            // The starting height is stored on the list's tag as well as being handed to the
            // update listener.
            f.floorList.setTag(startHeight);
            slideAnimator.start();

            f.listExpanded = false;
        }

        BottomSheetBehavior sheetBehavior = f.sheetBehavior;
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            // Returning here skips the collapsed-state check below, so a sheet with details drops
            // only one level per tap.
            if (f.hasDetails) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            }
            f.collapseSheet();
            if (f.selectedMarker != null) {
                f.selectedMarker.hideInfoWindow();
            }
        }

        if (f.sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            f.collapseSheet();
        }
    }
}
