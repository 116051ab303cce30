/*
 * Info-window click listener for the collection-place map. Tapping any marker's info window brings
 * the fragment's bottom sheet back into view. It does this by collapsing the sheet only if the
 * sheet is hidden, and leaves any other sheet state untouched.
 */
package app.group.listeners;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;

public final class InfoWindowCollapser implements GoogleMap.OnInfoWindowClickListener {
    public final GroupSelectCollectionPlaceMapFragment fragment;

    public InfoWindowCollapser(GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment) {
        this.fragment = groupSelectCollectionPlaceMapFragment;
    }

    /**
     * The clicked marker is not read; only the sheet's current state decides what happens.
     */
    @Override
    public final void onInfoWindowClick(Marker marker) {
        // Bring a hidden bottom sheet back to its collapsed state
        if (this.fragment.sheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            this.fragment.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
