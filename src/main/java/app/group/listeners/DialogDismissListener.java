package app.group.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dallavel.nmns.group_location.GroupMap;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The group map's click listener, one kind per control (GroupMap.onCreateView):
 * 0 the sheet's close button hides the sheet; 1 start route and 2 route info and 7 the header ask
 * the route again (updateNavigation, as GroupMapClickListener3's kinds 2 and 7); 3 the exhibit panel opens/closes the sheet;
 * 4 my location re-centres the camera on the user; 5 the language and play buttons pick the audio
 * language or toggle playback; 6 the toolbar back and 9 the back button send a back-key release;
 * 8 the title opens/closes the floor list; 10 the floor-change notice's button goes to the floor
 * the route continues on (selectedFloorNum) and hides the notice.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final GroupMap map;
    public final int kind;

    public DialogDismissListener(GroupMap map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        BottomSheetBehavior<?> sheet = map.sheetBehavior;
        switch (kind) {
            case 0:
                if (sheet != null) {
                    sheet.setHideable(true);
                    sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                return;
            case 1:
            case 2:
            case 7:
                GroupMap.updateNavigation(map);
                return;
            case 3:
                if (sheet != null) {
                    sheet.setState(sheet.getState() == BottomSheetBehavior.STATE_EXPANDED
                            ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
                }
                return;
            case 4:
                map.lastCameraTarget = null;
                map.moveCameraToFloor();
                return;
            case 5:
                if (view == map.chineseAudioButton) {
                    map.selectedLanguage = "CH";
                } else if (view == map.englishAudioButton) {
                    map.selectedLanguage = "EN";
                } else if (view == map.japaneseAudioButton) {
                    map.selectedLanguage = "JP";
                } else if (map.activePlayer != null && map.activePlayer.getPlayWhenReady()) {
                    GroupMap.pauseAudio(map);
                    return;
                }
                GroupMap.playAudio(map);
                return;
            case 6:
            case 9:
                new Handler(Looper.getMainLooper()).post(new KeyBackRunnable(this, kind == 6 ? 0 : 1));
                return;
            case 8:
                ViewGroup floors = map.floorButtons;
                if (floors != null && floors.getTag() instanceof Integer) {
                    boolean expand = !map.getFloorListExpanded();
                    map.setFloorListExpanded(expand);
                    floors.getLayoutParams().height = expand ? (Integer) floors.getTag() : 0;
                    floors.requestLayout();
                }
                return;
            default:
                if (map.progressTimer != null) {
                    map.progressTimer.cancel();
                    map.progressTimer = null;
                }
                map.floorSwitchInProgress = false;
                if (map.selectedFloorNum != null) {
                    map.loadFloorPlan(com.dallavel.nmns.manager.MuseumDataManager.getInstance().getBuildingUuid(), map.selectedFloorNum);
                }
                if (map.noticeTimer != null) {
                    map.noticeTimer.cancel();
                    map.noticeTimer = null;
                }
                if (map.noticeCard != null) {
                    map.noticeCard.setVisibility(View.GONE);
                }
                return;
        }
    }
}
