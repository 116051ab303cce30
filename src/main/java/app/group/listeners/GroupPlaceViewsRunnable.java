/*
 * Runnable that adjusts the bottom sheet and audio views of GroupSelectCollectionPlaceMapFragment.
 * Kind chooses between sizing the sheet's peek height, putting the audio controls into a loading
 * state, and hiding the sound-button loading view. Measured heights are only valid after a layout
 * pass, so kind 0 gives meaningful sizes only when run after layout.
 */
package app.group.listeners;

import android.view.View;

import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;

public final class GroupPlaceViewsRunnable implements Runnable {
    public final int kind;
    public final GroupSelectCollectionPlaceMapFragment fragment;

    public GroupPlaceViewsRunnable(GroupSelectCollectionPlaceMapFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                GroupSelectCollectionPlaceMapFragment f = this.fragment;
                // With details, the content layout is shown and the peek height equals the info
                // layout's measured height. Without details, the content is hidden and the whole
                // sheet's measured height becomes the peek height.
                if (f.hasDetails) {
                    f.bottomSheet.findViewById(R.id.poi_info_view_ll_content_layout).setVisibility(View.VISIBLE);
                    f.sheetBehavior.setPeekHeight(f.infoLayout.getMeasuredHeight());
                    return;
                } else {
                    f.bottomSheet.findViewById(R.id.poi_info_view_ll_content_layout).setVisibility(View.GONE);
                    int heightOfBottomSheet = f.bottomSheet.getMeasuredHeight();
                    f.sheetBehavior.setPeekHeight(heightOfBottomSheet);
                    return;
                }
            case 1:
                GroupSelectCollectionPlaceMapFragment f3 = this.fragment;
                // Shows the sound loading indicator, hides the button loader and resets both time
                // labels to 0:00.
                f3.audioControls.findViewById(R.id.sound_layout_loading).setVisibility(View.VISIBLE);
                f3.audioControls.findViewById(R.id.poi_detail_view_sound_btns_loading).setVisibility(View.GONE);
                f3.positionText.setText("0:00");
                f3.durationText.setText("0:00");
                return;
            default:
                GroupSelectCollectionPlaceMapFragment f2 = this.fragment;
                f2.bottomSheet.findViewById(R.id.poi_detail_view_sound_btns_loading).setVisibility(View.GONE);
                return;
        }
    }
}
