/*
 * Dispatches clicks to the ModelVoiceGuideMapFragment it is built with, choosing a branch by the
 * clickAction code each instance carries. The fragment holds the state: branches read and write
 * its flags such as isExhibitListShown, isDetailsExpanded and isNavigating, its map markers, audio
 * players, bottom sheet and panels, and force-unwrap many of them, so those must be set before a
 * click arrives. Several branches report the action through UserBehaviorLogger, with an event name
 * that carries the guide mode unless it is CUSTOMIZE_GUIDE. Animations and a delayed TaskRunnable
 * receive this listener or the panel for follow-up work.
 */
package com.dallavel.nmns.multi_navi

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Point
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.Toolbar
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.gms.internal.mlkit_common.a_2
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.my_events.AnimationEndListener
import com.dallavel.nmns.drawer.my_events.RevealAnimationListener
import com.dallavel.nmns.located_navi.InstructionFragment
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.mission.TaskRunnable
import com.dallavel.nmns.model.user_info.visit_history.VisitType
import com.dallavel.nmns.multi_navi.MarkerFactory.appendExhibitCode
import com.dallavel.nmns.multi_navi.MarkerFactory.appendExhibitName
import com.dallavel.nmns.multi_navi.MarkerFactory.exhibitDetailSuffix
import com.dallavel.nmns.multi_navi.MarkerFactory.exhibitSuffix
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger
import app.util.Geometry

/**
 * clickAction picks the branch in onClick; values 0 to 8 match the companion constants, and any
 * other value takes the else branch, which expects a ToggleButton.
 */
class VoiceGuideClickListener(
    val fragment: ModelVoiceGuideMapFragment,
    val clickAction: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickAction) {
            ACTION_PANEL_OPEN -> {
                // The height is read back from the panel's tag, which must hold an Int or the cast
                // throws; height and alpha are reset before the visibility toggle, so a shown
                // panel is at that height and fully opaque.
                fragment.floorListLayout!!.layoutParams.height =
                    fragment.floorListLayout!!.tag as Int
                fragment.floorListLayout!!.alpha = 1.0f
                fragment.floorListLayout!!.visibility =
                    if (fragment.floorListLayout!!.visibility == View.VISIBLE)
                        View.GONE else View.VISIBLE
                // isDetailsExpanded mirrors the new visibility, so it is true exactly when this
                // press showed the panel.
                fragment.isDetailsExpanded = fragment.floorListLayout!!.visibility == View.VISIBLE
                // The event name gets no suffix for CUSTOMIZE_GUIDE and an underscore plus the
                // guide mode otherwise, giving audioguide_switchFloor or audioguide_switchFloor_
                // followed by the mode.
                UserBehaviorLogger.reportEvent(
                    4, 0,
                    "audioguide_switchFloor${if (fragment.themeGuide!!.guideMode == VisitType.CUSTOMIZE_GUIDE) "" else "_" + fragment.themeGuide!!.guideMode}",
                    "參觀導覽/${fragment.arguments!!.getString("PAGETITLE", "")}", "切換樓層", null, "參觀中"
                )
            }
            ACTION_CHANGE_FLOOR -> {
                // Any running position timer is stopped before the floor switch; a null timer is
                // skipped.
                fragment.positionTimer?.cancel()
                val level = fragment.currentFloor
                // With no currentFloor the click does nothing beyond cancelling the timer.
                if (level != null) {
                    fragment.postFloorChange(
                        MuseumDataManager.getInstance().getFloorPlanIdByNumber(level),
                        level
                    )
                    (fragment.activity as MainTabActivity).postToMiscThreadDelayed(
                        TaskRunnable(this, 13), 30000L
                    )
                    fragment.isFollowingUser = true
                    // getPoisByKey's result is cast to a LatLng list; a null result skips all
                    // marker work below, and a non-null list needs at least one point because
                    // positions[0] is read.
                    val positions: MutableList<LatLng>? = level.let {
                        MuseumDataManager.getInstance().getPoisByKey(it) as MutableList<LatLng>?
                    }
                    if (positions != null) {
                        if (fragment.isIndoorMode) {
                            // The guide marker is created once, flat at the first point, and
                            // reused on later floor changes.
                            if (fragment.guideMarker == null) {
                                fragment.guideMarker =
                                    MarkerFactory.createMarker(
                                        R.drawable.ic_demo,
                                        MarkerOptions().position(positions[0]).flat(true),
                                        fragment.googleMap
                                    )
                            }
                            // Rotation needs two points: the heading from the first to the second
                            // becomes the marker's rotation, and with a single point the earlier
                            // rotation stays.
                            if (positions.size >= 2) {
                                val heading = Geometry.heading(positions[0], positions[1])
                                val rotation = heading.toFloat()
                                fragment.guideMarker!!.rotation = rotation
                            }
                            fragment.guideMarker!!.position = positions[0]
                            // The guide marker shows only when the default building's floorNumber
                            // equals the selected level; on any other floor it keeps its place but
                            // is hidden.
                            fragment.guideMarker!!.isVisible =
                                (MuseumDataManager.getInstance().defaultBuildingInfo.floorNumber == level)
                        } else {
                            // Outside indoor mode the user's marker and accuracy circle are shown
                            // instead, and the guide marker, if any, is hidden.
                            fragment.userMarker?.isVisible = true
                            fragment.accuracyCircle?.isVisible = true
                            fragment.guideMarker?.isVisible = false
                        }
                    }
                }
            }
            ACTION_BOTTOMSHEET_TOGGLE -> {
                fragment.bottomSheet?.let {
                    // Only expands: the sheet opens when it is collapsed and the fragment has
                    // content; an expanded or hidden sheet, or one with no content, is left as it
                    // is.
                    if (it.state == BottomSheetBehavior.STATE_COLLAPSED && fragment.hasContent) {
                        it.setState(BottomSheetBehavior.STATE_EXPANDED)
                    }
                }
            }
            ACTION_AUDIO_TOGGLE -> {
                // Branches on which button was pressed by comparing ids; each button compared
                // before the match is force-unwrapped, so all of them must be set.
                if (view.id == fragment.playButton!!.id) {
                    // The active player follows audioLanguage: CH, EN and JP pick the matching
                    // player, and any other value keeps the current audioPlayer.
                    fragment.audioPlayer = when (fragment.audioLanguage) {
                        "CH" -> fragment.chinesePlayer
                        "EN" -> fragment.englishPlayer
                        "JP" -> fragment.japanesePlayer
                        else -> fragment.audioPlayer
                    }
                    val player = fragment.audioPlayer
                    if (player != null) {
                        // A player set to play is paused and the pause logged; a missing or idle
                        // player is handed to postUiRefresh instead.
                        if (player.playWhenReady) {
                            fragment.pauseAudio()
                            // The pause event name is exhibitSuffix applied to audioguide, the
                            // optional guide-mode suffix and _audio_pause_; the label joins
                            // exhibit name and code, each appended with "-", then the floor, where
                            // floorNum "-1" gives B1, "-2" gives B2 and "3" gives 3F. lastPoi must
                            // be set with at least one exhibit.
                            UserBehaviorLogger.reportActivity(
                                4, 0,
                                exhibitSuffix(
                                    fragment.lastPoi!!.exhibits[0],
                                    StringBuilder("audioguide${if (fragment.themeGuide!!.guideMode == VisitType.CUSTOMIZE_GUIDE) "" else "_" + fragment.themeGuide!!.guideMode}")
                                        .append("_audio_pause_")
                                ), "參觀導覽/${fragment.arguments!!.getString("PAGETITLE", "")}",
                                "暫停語音", if (fragment.lastPoi!!.isExhibit) StringBuilder().also {
                                    appendExhibitName(fragment.lastPoi!!.exhibits[0], it, "-")
                                    appendExhibitCode(fragment.lastPoi!!.exhibits[0], it, "-")
                                }.append(
                                    when (fragment.lastPoi!!.floorNum) {
                                        "-1" -> "B1"
                                        "-2" -> "B2"
                                        else -> "${fragment.lastPoi!!.floorNum}F"
                                    }
                                ).toString() else "", if (fragment.lastPoi!!.isExhibit) exhibitSuffix(
                                    fragment.lastPoi!!.exhibits[0],
                                    StringBuilder()
                                ) else "", if (fragment.lastPoi!!.isExhibit) exhibitDetailSuffix(
                                    fragment.lastPoi!!.exhibits[0],
                                    StringBuilder()
                                ) else "", null, null, "參觀中"
                            )
                        } else {
                            ModelVoiceGuideMapFragment.postUiRefresh(fragment)
                        }
                    } else {
                        ModelVoiceGuideMapFragment.postUiRefresh(fragment)
                    }
                } else if (view.id == fragment.chineseAudioButton!!.id) {
                    // Pressing the language already selected pauses its player if set to play or
                    // refreshes the UI if idle; when that player is null nothing happens apart
                    // from the icon update below.
                    if (fragment.audioLanguage == "CH") {
                        fragment.chinesePlayer?.let {
                            if (it.playWhenReady) {
                                fragment.pauseAudio()
                            } else {
                                ModelVoiceGuideMapFragment.postUiRefresh(fragment)
                            }
                        }
                    } else {
                        // pauseAudio runs while audioLanguage still holds the old value; then the
                        // language switches and postUiRefresh redraws for the new one.
                        fragment.pauseAudio()
                        fragment.audioLanguage = "CH"
                        ModelVoiceGuideMapFragment.postUiRefresh(fragment)
                    }
                    // Icons are set on every press, so the pressed language ends up shown as
                    // selected and the other two as unselected.
                    fragment.chineseAudioButton!!.setImageResource(R.drawable.ic_language_selected)
                    fragment.englishAudioButton!!.setImageResource(R.drawable.ic_language_unselected)
                    fragment.japaneseAudioButton!!.setImageResource(R.drawable.ic_language_unselected)
                } else if (view.id == fragment.englishAudioButton!!.id) {
                    // English and Japanese buttons follow the same steps as the Chinese one, with
                    // EN and JP.
                    if (fragment.audioLanguage == "EN") {
                        fragment.englishPlayer?.let {
                            if (it.playWhenReady) {
                                fragment.pauseAudio()
                            } else {
                                ModelVoiceGuideMapFragment.postUiRefresh(fragment)
                            }
                        }
                    } else {
                        fragment.pauseAudio()
                        fragment.audioLanguage = "EN"
                        ModelVoiceGuideMapFragment.postUiRefresh(fragment)
                    }
                    fragment.chineseAudioButton!!.setImageResource(R.drawable.ic_language_unselected)
                    fragment.englishAudioButton!!.setImageResource(R.drawable.ic_language_selected)
                    fragment.japaneseAudioButton!!.setImageResource(R.drawable.ic_language_unselected)
                } else if (view.id == fragment.japaneseAudioButton!!.id) {
                    if (fragment.audioLanguage == "JP") {
                        fragment.japanesePlayer?.let {
                            if (it.playWhenReady) {
                                fragment.pauseAudio()
                            } else {
                                ModelVoiceGuideMapFragment.postUiRefresh(fragment)
                            }
                        }
                    } else {
                        fragment.pauseAudio()
                        fragment.audioLanguage = "JP"
                        ModelVoiceGuideMapFragment.postUiRefresh(fragment)
                    }
                    fragment.chineseAudioButton!!.setImageResource(R.drawable.ic_language_unselected)
                    fragment.englishAudioButton!!.setImageResource(R.drawable.ic_language_unselected)
                    fragment.japaneseAudioButton!!.setImageResource(R.drawable.ic_language_selected)
                }
            }
            ACTION_BACK_TO_LIST -> {
                // Hideable is set first because a sheet that is not hideable will not move to
                // STATE_HIDDEN; the pop then removes the activity's last back stack entry.
                fragment.bottomSheet!!.setHideable(true)
                fragment.bottomSheet!!.setState(BottomSheetBehavior.STATE_HIDDEN)
                fragment.activity!!.supportFragmentManager.popBackStack()
            }
            ACTION_NAVI_TO_NEXT -> {
                // Navigation state is reset and the next-exhibit controls hidden before the index
                // moves on, so they stay hidden when the guide has no further exhibit.
                fragment.resetNavigation()
                MuseumDataManager.getInstance()
                fragment.nextLabel!!.visibility = View.GONE
                fragment.nextExhibitText!!.visibility = View.INVISIBLE
                fragment.rootView.findViewById<View>(R.id.button_next).visibility = View.INVISIBLE
                // guideIndex advances first; the next exhibit loads only while the index is below
                // the size of guideResult.es, so stepping past the end changes nothing else.
                fragment.guideIndex++
                if (fragment.guideIndex < fragment.themeGuide!!.guideResult.es.size) {
                    val exhibit = fragment.themeGuide!!.guideResult.es[fragment.guideIndex]
                    fragment.isAutoCentering = true
                    fragment.isZoomEnabled = true
                    fragment.currentPoiId = exhibit.poi_id
                    // floor_name maps to a floor number string: B2 gives "-2", B1 gives "-1", and
                    // anything else keeps its first character, e.g. "3F" gives "3", so floor_name
                    // must not be empty.
                    val floor = when (exhibit.floor_name) {
                        "B2" -> "-2"
                        "B1" -> "-1"
                        else -> exhibit.floor_name.substring(0, 1)
                    }
                    val floorPlanId = MuseumDataManager.getInstance().getFloorPlanIdByNumber(floor)
                    // floorText turns the number back into a label: "-1" to B1, "-2" to B2, "3" to
                    // 3F.
                    fragment.floorText!!.text = when (floor) {
                        "-1" -> "B1"
                        "-2" -> "B2"
                        else -> "${floor}F"
                    }
                    // buildingId is looked up from the floor plan id before moveToPoint runs.
                    fragment.buildingId = MuseumDataManager.getInstance()
                        .getBuildingKeyByPlanId(floorPlanId)
                    // moveToPoint gets the plan id, floor and the exhibit's coordinates after
                    // isAutoCentering and isZoomEnabled have been set to true.
                    fragment.moveToPoint(
                        floorPlanId,
                        floor,
                        exhibit.poi_lat,
                        exhibit.poi_lng
                    )
                    // The navigation event takes its exhibit id and label from fragment.lastPoi,
                    // in the same name, code and floor format as the pause event.
                    UserBehaviorLogger.reportActivity(
                        4, 0,
                        "audioguide_navigation_${fragment.lastPoi!!.exhibits[0].geteId()}${if (fragment.themeGuide!!.guideMode == VisitType.CUSTOMIZE_GUIDE) "" else "_" + fragment.themeGuide!!.guideMode}",
                        "參觀導覽/${fragment.arguments!!.getString("PAGETITLE", "")}",
                        "導航", if (fragment.lastPoi!!.isExhibit) StringBuilder().also {
                            appendExhibitName(fragment.lastPoi!!.exhibits[0], it, "-")
                            appendExhibitCode(fragment.lastPoi!!.exhibits[0], it, "-")
                        }.append(
                            when (fragment.lastPoi!!.floorNum) {
                                "-1" -> "B1"
                                "-2" -> "B2"
                                else -> "${fragment.lastPoi!!.floorNum}F"
                            }
                        ).toString() else "", if (fragment.lastPoi!!.isExhibit) exhibitSuffix(
                            fragment.lastPoi!!.exhibits[0],
                            StringBuilder()
                        ) else "", if (fragment.lastPoi!!.isExhibit) exhibitDetailSuffix(
                            fragment.lastPoi!!.exhibits[0],
                            StringBuilder()
                        ) else "", null, null, "參觀中"
                    )

                }

            }
            ACTION_OPEN_EXHIBIT_LIST -> {
                fragment.rootView.findViewById<Toolbar>(R.id.toolbar)
                    .findViewById<TextView>(R.id.toolbar_title).text.toString()
                // The reveal's center is the view's x and its vertical middle; hypot is
                // measuredHeight as an Int, so hypot / 2 is integer division, e.g. y 100f and
                // height 45 give 100 + 22 = 122.
                val centerX = view.x
                val centerY = view.y
                val hypot = view.measuredHeight
                if (!fragment.isExhibitListShown) {
                    val panel = fragment.exhibitListPanel
                    val center = Point(centerX.toInt(), (centerY + hypot / 2).toInt())
                    panel!!.alpha = 1.0f
                    panel!!.visibility = View.VISIBLE
                    // a_2.a gets the point (0, screenHeight) and the center, and its result, as
                    // Float, is the reveal's end radius, growing from 0.
                    val diagonalLength = a_2.a(Point(0, fragment.screenHeight), center)
                    val animator: Animator =
                        ViewAnimationUtils.createCircularReveal(
                            panel,
                            center.x,
                            center.y,
                            0f,
                            diagonalLength.toFloat()
                        )
                    // The duration comes from the duration_circular_reveal_normal integer
                    // resource, which the fade below also uses, so both run the same length.
                    animator.duration = fragment.resources.getInteger(R.integer.duration_circular_reveal_normal)
                        .toLong()
                    animator.interpolator = FastOutSlowInInterpolator()
                    animator.start()
                    // blocking_view is made visible and opaque, then faded from 1 to 0;
                    // RevealAnimationListener gets the panel and code 3 for that fade.
                    panel!!.findViewById<View>(R.id.blocking_view).visibility = View.VISIBLE
                    panel!!.findViewById<View>(R.id.blocking_view).alpha = 1.0f
                    ObjectAnimator.ofFloat(
                        panel!!.findViewById<View>(R.id.blocking_view),
                        "alpha",
                        1.0f,
                        0.0f
                    ).let {
                        it.duration =
                            fragment.resources.getInteger(R.integer.duration_circular_reveal_normal)
                                .toLong()
                        it.addListener(RevealAnimationListener(panel, 3))
                        it.start()
                    }
                    // The flag is set when the animation starts, not when it ends, so a quick
                    // second press takes the close path.
                    fragment.isExhibitListShown = true
                } else {
                    // A second press closes the list through the close button's own handler, so
                    // closing stays in one place.
                    fragment.exhibitListPanel!!.findViewById<ImageView>(R.id.back_arrow_close).callOnClick()
                }
                // The poiList event is reported on both the open and the close path.
                UserBehaviorLogger.reportEvent(
                    4, 0,
                    "audioguide_poiList${if (fragment.themeGuide!!.guideMode == VisitType.CUSTOMIZE_GUIDE) "" else "_" + fragment.themeGuide!!.guideMode}",
                    "參觀導覽/${fragment.arguments!!.getString("PAGETITLE", "")}",
                    "右上角MENU", null, "參觀中"
                )
            }
            ACTION_CLOSE_EXHIBIT_LIST -> {
                // Closing does nothing unless the list is marked shown.
                if (fragment.isExhibitListShown) {
                    // The panel slides to x = screenWidth over the short reveal duration, with
                    // blocking_view shown opaque during the slide.
                    fragment.exhibitListPanel!!.animate().x(fragment.screenWidth.toFloat());
                    fragment.exhibitListPanel!!.animate().setDuration(
                        fragment.resources.getInteger(
                            R.integer.duration_circular_reveal_short
                        ).toLong(),
                    );
                    fragment.exhibitListPanel!!.findViewById<View>(R.id.blocking_view)
                        .setVisibility(View.VISIBLE);
                    fragment.exhibitListPanel!!.findViewById<View>(R.id.blocking_view)
                        .setAlpha(1.0f);
                    // AnimationEndListener receives this listener and code 9 for the end of the
                    // slide.
                    fragment.exhibitListPanel!!.animate()
                        .setListener(AnimationEndListener(this, 9));
                    fragment.exhibitListPanel!!.findViewById<View>(R.id.blocking_view)
                        .setVisibility(View.VISIBLE);
                    fragment.exhibitListPanel!!.findViewById<View>(R.id.blocking_view)
                        .setAlpha(1.0f);
                    fragment.exhibitListPanel!!.animate().start();
                    // The flag clears when the slide starts, as the open branch sets it at start,
                    // so isExhibitListShown follows the latest press rather than the animation.
                    fragment.isExhibitListShown = false
                }
            }
            ACTION_OPEN_INSTRUCTION -> {
                // Any animation on the zoom-in button is cleared before the instruction page
                // opens.
                fragment.zoomInButton!!.clearAnimation()
                val instructionFragment = InstructionFragment()
                // layoutResId and progressListener are set on InstructionFragment itself rather
                // than on the instance, so every InstructionFragment sees them; the map fragment
                // becomes the progress listener.
                InstructionFragment.layoutResId = R.layout.fragment_instruction_voice_guide
                InstructionFragment.progressListener = fragment
                fragment.instructionFragment = instructionFragment
                // The page replaces sheet_content and joins the child back stack;
                // commitAllowingStateLoss commits even after state is saved, so the change can be
                // lost if that state is restored.
                fragment.childFragmentManager.beginTransaction()
                    .replace(R.id.sheet_content, instructionFragment).addToBackStack(null)
                    .commitAllowingStateLoss()
                (fragment.bottomSheetView!!.parent as FrameLayout).visibility = View.GONE
                // The back key's first layer (onKeyUp) takes the page off and shows the sheet again.
                fragment.isDetailsExpanded = true
                fragment.isStarted = true
            }
            else -> {
                // Any clickAction outside 0 to 8 lands here, and the view must be a ToggleButton
                // or the cast throws; isNavigating follows its checked state and a location
                // request is sent either way.
                if ((view as ToggleButton).isChecked) {
                    fragment.isNavigating = true
                    fragment.sendLocationRequest()
                } else {
                    fragment.isNavigating = false
                    fragment.sendLocationRequest()
                }
                // Reports the same navigation event as the next-exhibit branch, again from
                // fragment.lastPoi.
                UserBehaviorLogger.reportActivity(
                    4, 0,
                    "audioguide_navigation_${fragment.lastPoi!!.exhibits[0].geteId()}${if (fragment.themeGuide!!.guideMode == VisitType.CUSTOMIZE_GUIDE) "" else "_" + fragment.themeGuide!!.guideMode}",
                    "參觀導覽/${fragment.arguments!!.getString("PAGETITLE", "")}",
                    "導航", if (fragment.lastPoi!!.isExhibit) StringBuilder().also {
                        appendExhibitName(fragment.lastPoi!!.exhibits[0], it, "-")
                        appendExhibitCode(fragment.lastPoi!!.exhibits[0], it, "-")
                    }.append(
                        when (fragment.lastPoi!!.floorNum) {
                            "-1" -> "B1"
                            "-2" -> "B2"
                            else -> "${fragment.lastPoi!!.floorNum}F"
                        }
                    ).toString() else "", if (fragment.lastPoi!!.isExhibit) exhibitSuffix(
                        fragment.lastPoi!!.exhibits[0],
                        StringBuilder()
                    ) else "", if (fragment.lastPoi!!.isExhibit) exhibitDetailSuffix(
                        fragment.lastPoi!!.exhibits[0],
                        StringBuilder()
                    ) else "", null, null, "參觀中"
                )
            }
        }
    }

    /**
     * These codes must match the clickAction values given to listeners; any value outside 0 to 8
     * has no constant and falls to the else branch.
     */
    companion object {
        private const val ACTION_PANEL_OPEN = 0
        private const val ACTION_CHANGE_FLOOR = 1
        private const val ACTION_BOTTOMSHEET_TOGGLE = 2
        private const val ACTION_AUDIO_TOGGLE = 3
        private const val ACTION_BACK_TO_LIST = 4
        private const val ACTION_NAVI_TO_NEXT = 5
        private const val ACTION_OPEN_EXHIBIT_LIST = 6
        private const val ACTION_CLOSE_EXHIBIT_LIST = 7
        private const val ACTION_OPEN_INSTRUCTION = 8
    }
}
