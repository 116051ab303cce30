package app.group.listeners;

import android.view.View;

import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;

/**
 * This runnable applies bottom-sheet and audio view states on the place-selection map. The kind
 * chooses which update is made.
 */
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
                // The sheet's collapsed height follows the content. With content, it is the info
                // layout's measured height. Without, the extra view is hidden and the whole
                // sheet's height is used. Both depend on views that have already been measured.
                if (f.hasDetails) {
                    f.bottomSheet.findViewById(2131297729).setVisibility(View.VISIBLE);
                    f.sheetBehavior.setPeekHeight(f.infoLayout.getMeasuredHeight());
                    return;
                } else {
                    f.bottomSheet.findViewById(2131297729).setVisibility(View.GONE);
                    int heightOfBottomSheet = f.bottomSheet.getMeasuredHeight();
                    f.sheetBehavior.setPeekHeight(heightOfBottomSheet);
                    return;
                }
            case 1:
                GroupSelectCollectionPlaceMapFragment f3 = this.fragment;
                f3.audioControls.findViewById(2131297952).setVisibility(View.VISIBLE);
                f3.audioControls.findViewById(2131297690).setVisibility(View.GONE);
                // The audio controls are reset to the play state, and both the position and the
                // duration read 0:00.
                f3.positionText.setText("0:00");
                f3.durationText.setText("0:00");
                return;
            default:
                GroupSelectCollectionPlaceMapFragment f2 = this.fragment;
                f2.bottomSheet.findViewById(2131297690).setVisibility(View.GONE);
                return;
        }
    }
}
