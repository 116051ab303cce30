/*
 * Maps one integer action code, fixed at construction, to the reaction when a view on the mission
 * navigation screen is clicked. Each listener holds only a fragment and a code. onClick switches
 * on the code and reads or writes that fragment's fields (panel, bottom sheet, markers, audio
 * players, timers) directly, so the fragment owns all the state. Several branches post work to the
 * activity's misc thread through a cast to MainTabActivity, so the fragment's activity must be
 * that type. Any code outside 0 to 10 falls into a final branch that ends navigation.
 */
package com.dallavel.nmns.mission

import android.view.KeyEvent
import android.view.View
import androidx.activity.a_2
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.internal.d_2
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.multi_navi.MarkerFactory
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger
import app.util.Geometry

/**
 * One instance serves one action code. The listener itself is handed to the runnables it posts,
 * together with the fragment it was built with.
 */
class MissionNavigationActionListener(
    val fragment: MissionNavigationFragmentTest,
    private val actionCode: Int
) : View.OnClickListener {
    /**
     * Dispatches only on actionCode. The clicked view is read only by the audio branch, which
     * compares its id with the fragment's buttons, and by the runnable branch, which forwards it.
     */
    override fun onClick(view: View) {

        when (actionCode) {
            ACTION_PUSH_ACTION_BUTTON -> {
                // Reuses the fragment's back-key handling with a null event, so onKeyUp must
                // accept a null event on this path.
                fragment.onKeyUp(KeyEvent.KEYCODE_BACK, null)
            }

            ACTION_START_AR_FROM_NINEGRID -> {
                fragment.openArNavigation()
                // The flag is set only after openArNavigation returns, so code running inside that
                // call still sees the earlier value.
                fragment.arNavigationStarted = true
            }

            ACTION_TOGGLE_PANEL_VISIBILITY -> {
                // Restore height
                val originalHeight = fragment.panelView.tag as Int
                fragment.panelView.layoutParams.height = originalHeight
                fragment.panelView.setAlpha(1f)

                // Toggle visibility
                fragment.panelView.visibility =
                    if (fragment.panelView.visibility == View.VISIBLE) View.GONE else View.VISIBLE

                // Update flag
                fragment.isPanelVisible = fragment.panelView.visibility == View.VISIBLE
            }

            ACTION_HIDE_ROUTE_AND_SHOW_MARKER -> {
                // routeTimer may be null. isTimerActive is cleared either way, before the end
                // point is checked.
                fragment.routeTimer?.cancel()
                fragment.isTimerActive = false

                val targetPoiNumber = fragment.endPointId
                // Without an end point, this branch only stops the timer.
                if (targetPoiNumber != null) {
                    fragment.setFloorTitle(
                        MuseumDataManager.getInstance()
                            .getFloorPlanIdByNumber(targetPoiNumber)
                    )

                    (fragment.activity as MainTabActivity).postToMiscThreadDelayed(
                        a_2(this, 28),
                        30000
                    )
                    // Marked as loading right after the delayed task is queued. Nothing in this
                    // branch clears the flag.
                    fragment.isRouteLoading = true

                    val positions = MuseumDataManager
                        .getInstance()
                        .getPoisByKey(targetPoiNumber)

                    // A null list leaves every marker as it was. positions[0] is read below, so a
                    // non-null list must hold at least one position.
                    if (positions != null) {
                        if (fragment.isMarkerMode) {
                            val map = fragment.googleMap

                            // The end marker is created once and then reused on later clicks.
                            // After that, only its position, rotation and visibility are
                            // refreshed.
                            var marker = fragment.routeEndMarker
                            if (marker == null) {
                                marker = MarkerFactory.createMarker(
                                    R.mipmap.group_heading_marker,
                                    MarkerOptions()
                                        .position(positions[0])
                                        .flat(true),
                                    map
                                )
                                fragment.routeEndMarker = marker
                            }

                            // Point the marker from the first position towards the second
                            if (positions.size >= 2) {
                                // With a single position, the marker keeps the rotation it already
                                // had.
                                val heading = Geometry.heading(
                                    positions[0],
                                    positions[1]
                                )
                                marker.rotation = heading.toFloat()
                            }

                            marker.position = positions[0]

                            // Visible only when targetPoiNumber equals the default building's id.
                            // For any other target, the marker is moved but hidden.
                            marker.isVisible = MuseumDataManager.getInstance()
                                .getDefaultBuildingInfo().buildingId == targetPoiNumber
                        } else {
                            // Outside marker mode, the user's marker and accuracy circle are shown
                            // and the end marker is hidden. The ?. calls skip any of them that is
                            // null.
                            fragment.userMarker?.isVisible = true
                            fragment.userAccuracyCircle?.isVisible = true
                            fragment.routeEndMarker?.isVisible = false
                        }
                    }
                }
            }

            ACTION_TOGGLE_SHEET_STATE -> {
                // A null sheet behavior returns from onClick at once.
                val sheetBehavior = fragment.sheetBehavior
                        ?: return
                // This branch only expands. A sheet in any state other than collapsed is left
                // alone, and so is a collapsed one when expandOnCollapse is false.
                if (sheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED && fragment.expandOnCollapse) {
                    sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            ACTION_RESET_NAVIGATION_WITH_DIALOG -> {
                // resetNavigation runs right after the dialog call, whether or not the dialog was
                // shown.
                if (fragment.showLeaveDialog) {
                    d_2.f().p(
                        fragment.activity,
                        R.string.dialog_leave_not_searched
                    )
                }
                run { fragment.resetNavigation() }
            }

            ACTION_LOG_POI_ACTIVITY -> {
                // An exception in prepareRoute skips the report below. Any exception in this block
                // is caught and nothing is reported.
                try {
                    // For exhibits, exhibits[0] must exist. floorNum "-1" and "-2" are written as
                    // B1 and B2, and any other value gets an F suffix, e.g. "3" becomes 3F.
                    MissionNavigationFragmentTest.prepareRoute(fragment)

                    // Report user activity
                    fragment.currentPoi.let { currentPoi ->
                        UserBehaviorLogger.reportActivity(
                            5,
                            0,
                            "map_navi_" + currentPoi.categoryEn + "_" + currentPoi.id,
                            "館區地圖/" + currentPoi.category,
                            "導航至POI",
                            if (currentPoi.isExhibit) currentPoi.exhibits[0].ehTitleZh + "-" + currentPoi.exhibits[0].eaTitleZh + "-" + (if (currentPoi.floorNum == "-1") "B1" else if (currentPoi.floorNum == "-2") "B2" else currentPoi.floorNum + "F") else "",
                            if (currentPoi.isExhibit) "" + currentPoi.exhibits[0].eId else "",
                            if (currentPoi.isExhibit) "" + currentPoi.exhibits[0].titleZh else "",
                            currentPoi.id,
                            currentPoi.name,
                            "參觀中"
                        )
                    }


                    Gson().toJson(fragment.currentPoi)
                } catch (e: Exception) {
                }
            }

            ACTION_RESET_NAVIGATION_ALT_WITH_DIALOG -> {
                // Same steps as ACTION_RESET_NAVIGATION_WITH_DIALOG.
                if (fragment.showLeaveDialog) {
                    d_2.f().p(
                        fragment.activity,
                        R.string.dialog_leave_not_searched
                    )
                }
                run { fragment.resetNavigation() }
            }

            ACTION_RESUME_ID_TRAFFIC_RUNNABLE -> {
                // Posting is skipped when the fragment is detached. The runnable receives this
                // listener and the clicked view.
                if (fragment.activity != null) {
                    (fragment.activity as MainTabActivity).postToMiscThreadDelayed(
                        MissionTaskRunnable(
                            5,
                            this,
                            view
                        ), 0
                    )
                }
            }

            ACTION_UPDATE_PLAYER_AND_LOG -> {
                // The play button first points currentPlayer at the player for selectedLanguage. A
                // language other than CH, EN or JP leaves currentPlayer as it was.
                if (view.id == fragment.playButton.id) {
                    when (fragment.selectedLanguage) {
                        "CH" -> fragment.currentPlayer = fragment.chPlayer
                        "EN" -> fragment.currentPlayer = fragment.enPlayer
                        "JP" -> fragment.currentPlayer = fragment.jpPlayer
                    }
                    val player = fragment.currentPlayer
                    if (player != null) {
                        // A playing player is paused and the pause is reported with the same
                        // exhibit and floor fields as the navigation report. A paused or null
                        // player only refreshes the UI.
                        if (player.playWhenReady) {
                            MissionNavigationFragmentTest.pausePlayer(
                                fragment
                            )
                            UserBehaviorLogger.reportActivity(
                                4,
                                0,
                                "map_audio_pause_" + fragment.currentPoi.categoryEn + "_" + fragment.currentPoi.id,
                                "館區地圖/" + fragment.currentPoi.category,
                                "暫停語音",
                                if (fragment.currentPoi.isExhibit) fragment.currentPoi.exhibits[0].ehTitleZh + "-" + fragment.currentPoi.exhibits[0].eaTitleZh + "-" + (if (fragment.currentPoi.floorNum == "-1") "B1" else if (fragment.currentPoi.floorNum == "-2") "B2" else fragment.currentPoi.floorNum + "F") else "",
                                if (fragment.currentPoi.isExhibit) "" + fragment.currentPoi.exhibits[0].eId else "",
                                if (fragment.currentPoi.isExhibit) "" + fragment.currentPoi.exhibits[0].titleZh else "",
                                fragment.currentPoi.id,
                                fragment.currentPoi.name,
                                "參觀中"
                            )
                        } else {
                            MissionNavigationFragmentTest.updatePlayerUi(
                                fragment
                            )
                        }
                    } else {
                        MissionNavigationFragmentTest.updatePlayerUi(
                            fragment
                        )
                    }
                } else if (view.id == fragment.chAudioButton.id) {
                    // Tapping the language already selected resets a playing player and otherwise
                    // refreshes the UI. A null player gets neither. Tapping another language
                    // resets the audio before selectedLanguage changes, so updatePlayerUi sees the
                    // new language.
                    if (fragment.selectedLanguage == "CH") {
                        val player = fragment.chPlayer
                        if (player != null) {
                            if (player.playWhenReady) {
                                fragment.resetAudioPlayer()
                            } else {
                                MissionNavigationFragmentTest.updatePlayerUi(
                                    fragment
                                )
                            }
                        }
                    } else {
                        fragment.resetAudioPlayer()
                        fragment.selectedLanguage = "CH"
                        MissionNavigationFragmentTest.updatePlayerUi(
                            fragment
                        )
                    }
                    // The checked icon follows the tapped button even when its player is null. The
                    // report goes out on every tap with the language in lower case, e.g. "CH"
                    // gives an event name starting map_audio_ch_.
                    fragment.chAudioButton.setImageResource(R.drawable.mission_audio_checked)
                    fragment.enAudioButton.setImageResource(R.drawable.mission_audio_normal)
                    fragment.jpAudioButton.setImageResource(R.drawable.mission_audio_normal)
                    UserBehaviorLogger.reportActivity(
                        0,
                        0,
                        "map_audio_" + fragment.selectedLanguage.lowercase() + "_" + fragment.currentPoi.categoryEn + "_" + fragment.currentPoi.id,
                        "館區地圖/" + fragment.currentPoi.category,
                        "點選語音導覽-" + fragment.selectedLanguage.lowercase(),
                        if (fragment.currentPoi.isExhibit) fragment.currentPoi.exhibits[0].ehTitleZh + "-" + fragment.currentPoi.exhibits[0].eaTitleZh + "-" + (if (fragment.currentPoi.floorNum == "-1") "B1" else if (fragment.currentPoi.floorNum == "-2") "B2" else fragment.currentPoi.floorNum + "F") else "",
                        if (fragment.currentPoi.isExhibit) "" + fragment.currentPoi.exhibits[0].eId else "",
                        if (fragment.currentPoi.isExhibit) "" + fragment.currentPoi.exhibits[0].titleZh else "",
                        fragment.currentPoi.id,
                        fragment.currentPoi.name,
                        "參觀中"
                    )
                } else if (view.id == fragment.enAudioButton.id) {
                    // Same flow as the CH button, with EN and enPlayer.
                    if (fragment.selectedLanguage == "EN") {
                        val player = fragment.enPlayer
                        if (player != null) {
                            if (player.playWhenReady) {
                                fragment.resetAudioPlayer()
                            } else {
                                MissionNavigationFragmentTest.updatePlayerUi(
                                    fragment
                                )
                            }
                        }
                    } else {
                        fragment.resetAudioPlayer()
                        fragment.selectedLanguage = "EN"
                        MissionNavigationFragmentTest.updatePlayerUi(
                            fragment
                        )
                    }
                    fragment.chAudioButton.setImageResource(R.drawable.mission_audio_normal)
                    // EN is marked checked and the other two buttons are reset, as in the CH
                    // branch.
                    fragment.enAudioButton.setImageResource(R.drawable.mission_audio_checked)
                    fragment.jpAudioButton.setImageResource(R.drawable.mission_audio_normal)
                    UserBehaviorLogger.reportActivity(
                        0,
                        0,
                        "map_audio_" + fragment.selectedLanguage.lowercase() + "_" + fragment.currentPoi.categoryEn + "_" + fragment.currentPoi.id,
                        "館區地圖/" + fragment.currentPoi.category,
                        "點選語音導覽-" + fragment.selectedLanguage.lowercase(),
                        if (fragment.currentPoi.isExhibit) fragment.currentPoi.exhibits[0].ehTitleZh + "-" + fragment.currentPoi.exhibits[0].eaTitleZh + "-" + (if (fragment.currentPoi.floorNum == "-1") "B1" else if (fragment.currentPoi.floorNum == "-2") "B2" else fragment.currentPoi.floorNum + "F") else "",
                        if (fragment.currentPoi.isExhibit) "" + fragment.currentPoi.exhibits[0].eId else "",
                        if (fragment.currentPoi.isExhibit) "" + fragment.currentPoi.exhibits[0].titleZh else "",
                        fragment.currentPoi.id,
                        fragment.currentPoi.name,
                        "參觀中"
                    )
                } else if (view.id == fragment.jpAudioButton.id) {
                    // Same flow as the CH button, with JP and jpPlayer.
                    if (fragment.selectedLanguage == "JP") {
                        val player = fragment.jpPlayer
                        if (player != null) {
                            if (player.playWhenReady) {
                                fragment.resetAudioPlayer()
                            } else {
                                MissionNavigationFragmentTest.updatePlayerUi(
                                    fragment
                                )
                            }
                        }
                    } else {
                        fragment.resetAudioPlayer()
                        fragment.selectedLanguage = "JP"
                        MissionNavigationFragmentTest.updatePlayerUi(
                            fragment
                        )
                    }
                    fragment.chAudioButton.setImageResource(R.drawable.mission_audio_normal)
                    fragment.enAudioButton.setImageResource(R.drawable.mission_audio_normal)
                    fragment.jpAudioButton.setImageResource(R.drawable.mission_audio_checked)
                    UserBehaviorLogger.reportActivity(
                        0,
                        0,
                        "map_audio_" + fragment.selectedLanguage.lowercase() + "_" + fragment.currentPoi.categoryEn + "_" + fragment.currentPoi.id,
                        "館區地圖/" + fragment.currentPoi.category,
                        "點選語音導覽-" + fragment.selectedLanguage.lowercase(),
                        if (fragment.currentPoi.isExhibit) fragment.currentPoi.exhibits[0].ehTitleZh + "-" + fragment.currentPoi.exhibits[0].eaTitleZh + "-" + (if (fragment.currentPoi.floorNum == "-1") "B1" else if (fragment.currentPoi.floorNum == "-2") "B2" else fragment.currentPoi.floorNum + "F") else "",
                        if (fragment.currentPoi.isExhibit) "" + fragment.currentPoi.exhibits[0].eId else "",
                        if (fragment.currentPoi.isExhibit) "" + fragment.currentPoi.exhibits[0].titleZh else "",
                        fragment.currentPoi.id,
                        fragment.currentPoi.name,
                        "參觀中"
                    )
                }
            }

            ACTION_PUSH_ACTION_BUTTON_TASK -> {
                // Same route preparation and report as ACTION_LOG_POI_ACTIVITY, but outside a try,
                // so an exception here propagates out of onClick.
                MissionNavigationFragmentTest.prepareRoute(fragment)
                UserBehaviorLogger.reportActivity(
                    5,
                    0,
                    "map_navi_" + fragment.currentPoi.categoryEn + "_" + fragment.currentPoi.id,
                    "館區地圖/" + fragment.currentPoi.category,
                    "導航至POI",
                    if (fragment.currentPoi.isExhibit) fragment.currentPoi.exhibits[0].ehTitleZh + "-" + fragment.currentPoi.exhibits[0].eaTitleZh + "-" + (if (fragment.currentPoi.floorNum == "-1") "B1" else if (fragment.currentPoi.floorNum == "-2") "B2" else fragment.currentPoi.floorNum + "F") else "",
                    if (fragment.currentPoi.isExhibit) "" + fragment.currentPoi.exhibits[0].eId else "",
                    if (fragment.currentPoi.isExhibit) "" + fragment.currentPoi.exhibits[0].titleZh else "",
                    fragment.currentPoi.id,
                    fragment.currentPoi.name,
                    "參觀中"
                )
            }

            else -> run {
                // Every code outside 0 to 10 ends up here. The distance text is set first, then
                // returnToPrevious chooses between popping the activity's back stack and
                // resetNavigationAndRequest.
                fragment.distanceText.setText("finished")
                if (fragment.returnToPrevious) {
                    // A detached fragment makes activity null, and the pop is skipped.
                    fragment.activity?.supportFragmentManager?.popBackStack()
                } else {
                    fragment.resetNavigationAndRequest()
                }
            }
        }
    }

    /**
     * Codes 0 to 10 select the branches in onClick. The constants are private, so callers pass the
     * raw numbers.
     */
    companion object {
        private const val ACTION_PUSH_ACTION_BUTTON = 0
        private const val ACTION_START_AR_FROM_NINEGRID = 1
        private const val ACTION_TOGGLE_PANEL_VISIBILITY = 2
        private const val ACTION_HIDE_ROUTE_AND_SHOW_MARKER = 3
        private const val ACTION_TOGGLE_SHEET_STATE = 4
        private const val ACTION_RESET_NAVIGATION_WITH_DIALOG = 5
        private const val ACTION_LOG_POI_ACTIVITY = 6
        private const val ACTION_RESET_NAVIGATION_ALT_WITH_DIALOG = 7
        private const val ACTION_RESUME_ID_TRAFFIC_RUNNABLE = 8
        private const val ACTION_UPDATE_PLAYER_AND_LOG = 9
        private const val ACTION_PUSH_ACTION_BUTTON_TASK = 10
    }
}
