/*
 * Dispatches clicks on the group map screen to an action chosen by kind: kinds 0 to 9 each have a
 * branch, and any other value runs the floor-switch branch. Every branch reads and writes fields
 * of one shared GroupMap fragment. Kinds 1 and 3 schedule a BackPressRunnable built with this
 * listener, which reaches the map through this object's map field. Kind 5 maps selectedLanguage to
 * one of three players and plays, pauses or resets through GroupMap's helpers. The floor branches
 * load plans through MuseumDataManager and keep the heading and user markers in step with the
 * navigation path.
 */
package app.group.listeners;

import android.view.View;

import androidx.media3.common.Player;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dallavel.nmns.R;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.mission.TaskRunnable;
import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.BuildingFloors;
import com.dallavel.nmns.multi_navi.NaviMarkerUtils;
import com.dallavel.nmns.view.DelayedAction;

import java.util.List;
import java.util.Timer;

public final class GroupMapViewClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values above 9 fall into the default floor-switch branch.
     */
    public final int kind;
    /**
     * The fragment whose views, players, markers and flags each branch reads or changes.
     */
    public final GroupMap map;

    public GroupMapViewClickListener(GroupMap map, int kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final void onClick(View view) {
        GroupMap map = this.map;
        switch (this.kind) {
            case 0: {
                // A null behavior, a sheet in any other state, or a map without content leaves the
                // click with no effect.
                BottomSheetBehavior behavior = map.sheetBehavior;
                // Expand the sheet only from the collapsed state
                if (behavior != null && behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED && map.getHasContent()) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                return;
            }
            case 1:
                // While the fragment is attached, the back release runs on the activity's UI
                // thread. Once getActivity() returns null, it goes through the root view's message
                // queue instead.
                if (map.getActivity() != null) {
                    map.getActivity().runOnUiThread(new BackPressRunnable(this, 0));
                } else {
                    map.rootView.post(new BackPressRunnable(this, 1));
                }
                return;
            case 2:
                // Kinds 2 and 7 both recompute navigation through the same static helper.
                GroupMap.updateNavigation(map);
                return;
            case 3:
                if (map.getActivity() != null) {
                    map.getActivity().runOnUiThread(new BackPressRunnable(this, 0));
                } else {
                    map.rootView.post(new BackPressRunnable(this, 1));
                }
                return;
            case 4:
                // A click while detached is dropped. Otherwise this listener and the clicked view
                // are handed to a DelayedAction on the activity's misc thread.
                if (map.getActivity() != null) {
                    ((MainTabActivity) map.getActivity()).postToMiscThread(new DelayedAction(15, this, view));
                }
                return;
            case 5:
                // Branches on which of the four audio views was clicked. A view matching none of
                // them does nothing.
                if (view.getId() == map.playButton.getId()) {
                    // An unrecognised language code keeps the previous activePlayer, so play or
                    // pause then acts on whichever player was chosen last.
                    switch (map.selectedLanguage) {
                        case "CH":
                            map.activePlayer = map.chinesePlayer;
                            break;
                        case "EN":
                            map.activePlayer = map.englishPlayer;
                            break;
                        case "JP":
                            map.activePlayer = map.japanesePlayer;
                            break;
                        default:
                            break;
                    }
                    Player currentPlayer = map.activePlayer;
                    // A player set to play when ready counts as playing, so the tap pauses it. A
                    // null or idle player starts playback instead.
                    if (currentPlayer != null && currentPlayer.getPlayWhenReady()) {
                        GroupMap.pauseAudio(map);
                    } else {
                        GroupMap.playAudio(map);
                    }
                } else if (view.getId() == map.chineseAudioButton.getId()) {
                    // Tapping the language already selected toggles it: a playing player is reset
                    // and an idle one starts, while a null player ignores the tap. A new language
                    // first resets the old player and sets selectedLanguage before playAudio, so
                    // the matching track starts.
                    if (map.selectedLanguage.equals("CH")) {
                        Player chinesePlayer = map.chinesePlayer;
                        if (chinesePlayer != null) {
                            if (chinesePlayer.getPlayWhenReady()) {
                                map.resetAudioPlayer();
                            } else {
                                GroupMap.playAudio(map);
                            }
                        }
                    } else {
                        map.resetAudioPlayer();
                        map.selectedLanguage = "CH";
                        GroupMap.playAudio(map);
                    }
                    // The tapped button gets group_audio_zh_selected and the other two get
                    // group_audio_en_selected. The English and Japanese branches below repeat this
                    // pattern for their own button.
                    map.chineseAudioButton.setImageResource(R.drawable.group_audio_zh_selected);
                    map.englishAudioButton.setImageResource(R.drawable.group_audio_en_selected);
                    map.japaneseAudioButton.setImageResource(R.drawable.group_audio_en_selected);
                } else if (view.getId() == map.englishAudioButton.getId()) {
                    if (map.selectedLanguage.equals("EN")) {
                        Player englishPlayer = map.englishPlayer;
                        if (englishPlayer != null) {
                            if (englishPlayer.getPlayWhenReady()) {
                                map.resetAudioPlayer();
                            } else {
                                GroupMap.playAudio(map);
                            }
                        }
                    } else {
                        map.resetAudioPlayer();
                        map.selectedLanguage = "EN";
                        GroupMap.playAudio(map);
                    }
                    map.chineseAudioButton.setImageResource(R.drawable.group_audio_en_selected);
                    map.englishAudioButton.setImageResource(R.drawable.group_audio_zh_selected);
                    map.japaneseAudioButton.setImageResource(R.drawable.group_audio_en_selected);
                } else if (view.getId() == map.japaneseAudioButton.getId()) {
                    if (map.selectedLanguage.equals("JP")) {
                        Player japanesePlayer = map.japanesePlayer;
                        if (japanesePlayer != null) {
                            if (japanesePlayer.getPlayWhenReady()) {
                                map.resetAudioPlayer();
                            } else {
                                GroupMap.playAudio(map);
                            }
                        }
                    } else {
                        map.resetAudioPlayer();
                        map.selectedLanguage = "JP";
                        GroupMap.playAudio(map);
                    }
                    map.chineseAudioButton.setImageResource(R.drawable.group_audio_en_selected);
                    map.englishAudioButton.setImageResource(R.drawable.group_audio_en_selected);
                    map.japaneseAudioButton.setImageResource(R.drawable.group_audio_zh_selected);
                }
                return;
            case 6: {
                LatLng center = GroupMap.DEFAULT_LOCATION;
                // Sets isClosing, hides the map and detail loading views, then pops the fragment
                // back stack. getActivity() is dereferenced without a null check, so the fragment
                // must be attached.
                map.isClosing = true;
                map.rootView.findViewById(R.id.group_maploading).setVisibility(View.GONE);
                map.sheetLayout.findViewById(R.id.poi_detail_view_loading).setVisibility(View.GONE);
                map.getActivity().getSupportFragmentManager().popBackStack();
                return;
            }
            case 7:
                GroupMap.updateNavigation(map);
                return;
            case 8: {
                // The expanded height is read back from the view's tag, which must hold an
                // Integer. Alpha returns to fully opaque before the view toggles between VISIBLE
                // and GONE.
                map.floorButtons.getLayoutParams().height = (Integer) map.floorButtons.getTag();
                map.floorButtons.setAlpha(1.0f);
                View detailsView = map.floorButtons;
                detailsView.setVisibility(detailsView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                return;
            }
            case 9: {
                GoogleMap googleMap = map.googleMap;
                if (googleMap != null) {
                    // Re-centres on DEFAULT_LOCATION at zoom 20, then loads the plan of the floor
                    // whose number is the string "1". With no floor data or no such floor, only
                    // the camera moves, and nothing happens before googleMap is set.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(GroupMap.DEFAULT_LOCATION, 20.0f));
                    String buildingId = MuseumDataManager.getInstance().buildingId;
                    BuildingFloors floors = MuseumDataManager.getInstance().getBuildingFloors(map.getActivity(), buildingId);
                    BuildingFloor groundFloor = null;
                    if (floors != null) {
                        for (BuildingFloor floor : floors.getData()) {
                            if (floor.getNumber().equals("1")) {
                                groundFloor = floor;
                                break;
                            }
                        }
                    }
                    if (groundFloor != null) {
                        map.loadFloorPlan(groundFloor.getFloorPlanId(), "1");
                    }
                }
                return;
            }
            default: {
                // Ends a floor switch by cancelling the progress timer and clearing
                // floorSwitchInProgress first, even when no floor is selected.
                Timer timer = map.progressTimer;
                if (timer != null) {
                    timer.cancel();
                }
                map.floorSwitchInProgress = false;
                if (map.selectedFloorNum != null) {
                    // Loads the selected floor's plan, schedules TaskRunnable kind 27 on the misc
                    // thread 30000 ms (30 s) later, and turns on routeTracking.
                    map.loadFloorPlan(MuseumDataManager.getInstance().getFloorPlanId(map.selectedFloorNum), map.selectedFloorNum);
                    ((MainTabActivity) map.getActivity()).postToMiscThreadDelayed(new TaskRunnable(this, 27), 30000);
                    map.routeTracking = true;
                    // The path is a list of LatLng points for the selected floor, and its first
                    // point positions the heading marker. A null path leaves the markers
                    // untouched.
                    List path = MuseumDataManager.getInstance().getNavigationPath(map.selectedFloorNum);
                    if (path != null) {
                        if (map.navigationStarted) {
                            // The heading marker is created lazily at the first path point and is
                            // flat, so it lies on the map surface.
                            if (map.headingMarker == null) {
                                GoogleMap googleMap = map.googleMap;
                                map.headingMarker = NaviMarkerUtils.addMarker(R.mipmap.group_heading_marker,
                                        new MarkerOptions().position((LatLng) path.get(0)).flat(true), googleMap);
                            }
                            if (path.size() >= 2) {
                                // Needs at least two points to take the bearing from the first
                                // toward the second. A one-point path keeps the earlier rotation.
                                double bearing = app.util.Geometry.heading((LatLng) path.get(0), (LatLng) path.get(1));
                                map.headingMarker.setRotation((float) bearing);
                            }
                            map.headingMarker.setPosition((LatLng) path.get(0));
                            // The marker shows only while the floor being displayed matches the
                            // selected floor.
                            map.headingMarker.setVisible(map.floorSelection.floorNumber.equals(map.selectedFloorNum));
                        } else {
                            // Before navigation starts, the user's location marker is shown and
                            // the heading marker is hidden.
                            Marker locationMarker = map.userMarker;
                            if (locationMarker != null) {
                                locationMarker.setVisible(true);
                            }
                            Marker navigationMarker = map.headingMarker;
                            if (navigationMarker != null) {
                                navigationMarker.setVisible(false);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
