/*
 * Routes bottom sheet callbacks to one of nine behaviours chosen by an integer fixed at
 * construction, each tied to one target object cast from `target`. Slide events go to empty
 * handlers, while state changes run per-screen handlers that toggle buttons, animate the sheet
 * handle, pause media and send behaviour log records. On expand, the fragment handlers set the
 * handle's rotation to exactly 1 and start a 150 ms animator; on collapse they start a reverse
 * animator only when the handle's whole-degree rotation is not a multiple of 360, so the pair
 * relies on the expand step having run. Modes 3, 6 and 8 store the last handled state in a field
 * of the target, so a collapse can tell whether it directly follows an expand and only then run
 * its matching end call.
 */
package com.google.android.material.bottomsheet

import android.animation.ValueAnimator
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.TabChangeListener
import com.dallavel.nmns.group_location.GroupMap
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment
import com.dallavel.nmns.located_navi.ExhibitSelectionTask
import com.dallavel.nmns.located_navi.LocatedNaviFragment
import com.dallavel.nmns.located_navi.RotateViewUpdateListener
import com.dallavel.nmns.located_navi.RotationAnimatorListener
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.mission.MissionNavigationFragmentTest
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.user_info.visit_history.VisitType
import com.dallavel.nmns.multi_navi.MarkerFactory
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment
import com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger

// Bottom sheet callback shared by several screens; `mode` selects which kind of object `target` is
// and how it reacts to sheet state changes.
class k_2(
    @JvmField val target: Any?,
    @JvmField val mode: Int
) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * Every mode from 0 to 8 maps to an empty handler, so dragging the sheet changes nothing; a
     * mode outside 0 to 8 matches no branch.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        when (mode) {
            0 -> noopSlideA(bottomSheet, slideOffset)
            1 -> noopSlideB(bottomSheet, slideOffset)
            2 -> noopSlideC(bottomSheet, slideOffset)
            3 -> noopSlideD(bottomSheet, slideOffset)
            4 -> noopSlideE(bottomSheet, slideOffset)
            5 -> noopSlideF(bottomSheet, slideOffset)
            6 -> noopSlideG(bottomSheet, slideOffset)
            7 -> noopSlideH(bottomSheet, slideOffset)
            8 -> noopSlideI(bottomSheet, slideOffset)
        }
    }

    /**
     * A mode without a branch, such as 5, does nothing. Each cast throws ClassCastException if `target`
     * is not the type that mode expects, and a null target fails the same way.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (mode) {
            // Cancels the dialog only once the sheet is fully hidden; expanded, collapsed,
            // dragging and settling states leave it open.
            0 -> { if (newState == BottomSheetBehavior.STATE_HIDDEN) onStateChangedA0(target as BottomSheetDialog) }
            // Only STATE_EXPANDED hides the tab host; every other state, including dragging,
            // settling, collapsed and hidden, makes it visible again, so the tab bar returns as
            // soon as the sheet starts leaving the expanded state.
            1 -> { if (newState == BottomSheetBehavior.STATE_EXPANDED) onStateChangedB1((target as TabChangeListener).activity.tabHost) else onStateChangedB1b((target as TabChangeListener).activity.tabHost) }
            // Same rule as mode 1, but the target is the tab activity itself rather than a
            // listener that holds it.
            2 -> { if (newState == BottomSheetBehavior.STATE_EXPANDED) onStateChangedB1((target as MainTabActivity).tabHost) else onStateChangedB1b((target as MainTabActivity).tabHost) }
            // These modes pass the raw state so their handlers can tell expanded, collapsed and
            // hidden apart; dragging and settling also reach them but match none of their
            // branches.
            3 -> onStateChangedC2(target as LocatedNaviFragment, newState)
            4 -> onStateChangedD3(target as MissionNavigationFragmentTest, newState)
            6 -> onStateChangedF5(target as ModelVoiceGuideMapFragment, newState)
            7 -> onStateChangedG6(target as GroupMap, newState)
            8 -> onStateChangedH7(target as GroupSelectCollectionPlaceMapFragment, newState)
        }
    }

    // No mode reacts to the slide offset.
    private fun noopSlideA(bottomSheet: View, slideOffset: Float) {
    }

    private fun noopSlideB(bottomSheet: View, slideOffset: Float) {
    }

    private fun noopSlideC(bottomSheet: View, slideOffset: Float) {
    }

    private fun noopSlideD(bottomSheet: View, slideOffset: Float) {
    }

    private fun noopSlideE(bottomSheet: View, slideOffset: Float) {
    }

    private fun noopSlideF(bottomSheet: View, slideOffset: Float) {
    }

    private fun noopSlideG(bottomSheet: View, slideOffset: Float) {
    }

    private fun noopSlideH(bottomSheet: View, slideOffset: Float) {
    }

    private fun noopSlideI(bottomSheet: View, slideOffset: Float) {
    }

    // State-changed handlers per mode; `t` is the callback's target.
    private fun onStateChangedA0(t: BottomSheetDialog) {
        // Cancelling the dialog dismisses it together with its hidden sheet.
        t.cancel()
    }

    /**
     * GONE, unlike INVISIBLE, also gives up the tab host's layout space while the sheet is
     * expanded.
     */
    private fun onStateChangedB1(t: com.dallavel.nmns.view.MyFragmentTabHost) { t.visibility = View.GONE }

    private fun onStateChangedB1b(t: com.dallavel.nmns.view.MyFragmentTabHost) { t.visibility = View.VISIBLE }

    /**
     * Expanding sets the route controls for currentPoi, rotates the handle, opens a visit record
     * and logs the slide-up; collapsing resets controls and media and ends the visit only when the
     * stored state was expanded; hiding resets scroll and badges. Each branch ends by storing
     * newState in currentFloorIndex, which the collapse branch reads.
     */
    private fun onStateChangedC2(t: com.dallavel.nmns.located_navi.LocatedNaviFragment, newState: Int) {
        val isHideable = t.bottomSheetBehavior.isHideable
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            t.updateTitleBadge(t.currentPoi)
            // viewMode 0 shows either routeBar or nextRouteButton depending on isExhibitView; any
            // other viewMode hides routeBar and swaps sheetCloseButton against prevRouteButton
            // instead.
            if (t.viewMode == 0) {
                if (t.isExhibitView) {
                    t.routeBar.setVisibility(View.GONE)
                    t.nextRouteButton.setVisibility(View.VISIBLE)
                } else {
                    t.routeBar.setVisibility(View.VISIBLE)
                    t.nextRouteButton.setVisibility(View.GONE)
                }
            } else {
                t.routeBar.setVisibility(View.GONE)
                if (t.isExhibitView) {
                    t.sheetCloseButton.setVisibility(View.GONE)
                    t.prevRouteButton.setVisibility(View.VISIBLE)
                    // The null and size check keeps exhibits[0] from failing when the POI has no
                    // exhibits; with none, backButton and closeButton keep whatever visibility
                    // they already had.
                    if (t.currentPoi.exhibits != null && t.currentPoi.exhibits.size > 0) {
                        val e: Exhibit = t.currentPoi.exhibits[0]
                        // backButton is shown only for a non-empty arid other than the string "0";
                        // arid "" or "0" leaves it unchanged here, and the collapse branch is what
                        // hides it again.
                        if (e.arid.length > 0 && e.arid != "0") {
                            t.backButton.setVisibility(View.VISIBLE)
                        }
                        // arc_id 1 or 2 shows closeButton; any other value, such as 0 or 3, hides
                        // it.
                        if (e.arc_id == 1 || e.arc_id == 2) {
                            t.closeButton.setVisibility(View.VISIBLE)
                        } else {
                            t.closeButton.setVisibility(View.GONE)
                        }
                    }
                } else {
                    t.sheetCloseButton.setVisibility(View.VISIBLE)
                    t.prevRouteButton.setVisibility(View.GONE)
                }
            }
            // Rotation is set to exactly 1 before animating, so the collapse branch's whole-degree
            // check (1 % 360 = 1) sees a non-zero angle and plays the reverse animation.
            val handle = t.sheetLayout.findViewById<View>(R.id.sheet_handle)
            handle.rotation = 1f
            // The animator runs from 0 to 100 over 150 ms and its listener gets the handle and
            // index 0; modes 4, 6, 7 and 8 pass 1, 3, 4 and 5 instead.
            val animator = ValueAnimator.ofInt(0, 100)
            animator.addUpdateListener(RotateViewUpdateListener(handle, 0))
            animator.duration = 150L
            animator.setTarget(handle)
            animator.start()
            // requestLayout makes the sheet measure again after the visibility changes above.
            t.sheetLayout.requestLayout()
            // Opens an exhibit visit with true; the collapse branch closes it with false only if
            // currentFloorIndex still holds the expanded state.
            t.trackVisit(true, VisitType.EXHIBIT)
            // The slide action starts with the literal "map_slideup_", MarkerFactory appends the
            // POI name with a "_" separator and then builds the final key; the target string is
            // built the same way from a fixed prefix and the POI's floor path.
            val slideActionBuilder = StringBuilder("map_slideup_")
            MarkerFactory.appendPoiName(t.currentPoi, slideActionBuilder, "_")
            val slideAction = MarkerFactory.buildSlideKey(t.currentPoi, slideActionBuilder)
            val slideTargetBuilder = StringBuilder("館區地圖/")
            val slideTarget = MarkerFactory.buildFloorPath(t.currentPoi, slideTargetBuilder)
            val exhibitLabelBuilder = StringBuilder()
            var exhibitLabelKey: String = ""
            var exhibitLabelFloor: String = ""
            // For an exhibit POI the label is exhibit id, name and floor label taken from
            // exhibits[0]; this branch does not check the list, so an exhibit POI must hold at
            // least one exhibit. Non-exhibit POIs log empty strings for these three fields.
            if (t.currentPoi.isExhibit) {
                MarkerFactory.appendExhibitId(t.currentPoi.exhibits[0], exhibitLabelBuilder, "-")
                MarkerFactory.appendExhibitName(t.currentPoi.exhibits[0], exhibitLabelBuilder, "-")
                val floor = t.currentPoi.floorNum
                // Floors "-1" and "-2" become B1 and B2; anything else gets an F suffix, e.g. "3"
                // gives "3F" and "-3" gives "-3F", and a null floor gives "nullF" through string
                // templating.
                val floorLabel = when (floor) {
                    "-1" -> "B1"
                    "-2" -> "B2"
                    else -> "${floor}F"
                }
                exhibitLabelKey = exhibitLabelBuilder.append(floorLabel).toString()
                val keyBuilder = StringBuilder("")
                exhibitLabelFloor = MarkerFactory.buildExhibitKey(t.currentPoi.exhibits[0], keyBuilder)
            }
            var exhibitLabel: String = ""
            if (t.currentPoi.isExhibit) {
                val lBuilder = StringBuilder("")
                exhibitLabel = MarkerFactory.buildExhibitLabel(t.currentPoi.exhibits[0], lBuilder)
            }
            // Logs one behaviour record with the slide key, target path, the three exhibit fields
            // and the POI's id and name; the numbers 1 and 0 and the fixed text arguments are the
            // same on every expand.
            UserBehaviorLogger.reportActivity(1, 0, slideAction, slideTarget, "開啟POI內容", exhibitLabelKey, exhibitLabelFloor, exhibitLabel, t.currentPoi.id, t.currentPoi.name, "參觀中")
            // Stores STATE_EXPANDED, whose value is 3, so a later collapse knows a visit is open.
            t.currentFloorIndex = newState
        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            // Collapsing hides routeInfoPanel and backButton and pauses youtubeView, so these do
            // not stay active behind a collapsed sheet.
            t.routeInfoPanel.setVisibility(View.INVISIBLE)
            t.backButton.setVisibility(View.GONE)
            t.youtubeView.pause()
            // On collapse the rule is simpler than on expand: viewMode 0 shows routeBar, any other
            // viewMode shows sheetCloseButton, and both route buttons are hidden either way.
            if (t.viewMode == 0) {
                t.sheetCloseButton.setVisibility(View.GONE)
                t.routeBar.setVisibility(View.VISIBLE)
            } else {
                t.sheetCloseButton.setVisibility(View.VISIBLE)
                t.routeBar.setVisibility(View.GONE)
            }
            t.nextRouteButton.setVisibility(View.GONE)
            t.prevRouteButton.setVisibility(View.GONE)
            t.sheetLayout.requestLayout()
            // E.g. expand, drag, collapse still finds 3 and closes the visit, because dragging
            // stores nothing; a collapse after hidden (5) or a second collapse (4) does not.
            if (t.currentFloorIndex == BottomSheetBehavior.STATE_EXPANDED) {
                t.trackVisit(false, VisitType.EXHIBIT)
            }
            if (t.isExhibitView) {
                val handle = t.sheetLayout.findViewById<View>(R.id.sheet_handle)
                // toInt truncates, so angles such as 1.0, 1.7 or 359.9 pass the check, while 0.4
                // and 360.0 count as already at rest and skip the animation.
                if (handle.rotation.toInt() % 360 != 0) {
                    // The current angle is captured before starting and passed to the listener
                    // together with index 0.
                    val rotation = handle.rotation
                    val a = ValueAnimator.ofInt(0, 100)
                    a.addUpdateListener(RotationAnimatorListener(handle, rotation, 0))
                    a.duration = 150L
                    a.setTarget(handle)
                    a.start()
                }
            }
            // pauseAudio runs on every collapse, whether or not a visit was open.
            t.pauseAudio()
            t.currentFloorIndex = newState
        } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            // Hiding scrolls the sheet content back to the top, so the next opening starts at the
            // beginning.
            val scrollView = t.sheetLayout.findViewById<View>(R.id.sheet_scrollview)
            scrollView.scrollTo(0, 0)
            t.isPoiPanelOpen = true
            t.isPanelHidden = false
            // header_badge is looked up in rootView and sheet_badge in sheetLayout, so each id
            // must exist in that layout.
            t.rootView.findViewById<View>(R.id.header_badge).visibility = View.GONE
            t.sheetLayout.findViewById<View>(R.id.sheet_badge).visibility = View.GONE
            t.currentFloorIndex = newState
        }
    }

    /**
     * Mirrors mode 3 on a mission screen with its own buttons, but it stores no previous state: it
     * logs the slide-up on every expand and opens or closes no visit record.
     */
    private fun onStateChangedD3(t: com.dallavel.nmns.mission.MissionNavigationFragmentTest, newState: Int) {
        val logTag = t.logTag
        val isHideable = t.poiSheetBehavior.isHideable
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            // viewMode 0 swaps routeButton and finishButton by isExhibitView and always hides
            // nextButton; other viewModes hide routeButton and swap mapButton against nextButton.
            if (t.viewMode == 0) {
                if (t.isExhibitView) {
                    t.routeButton.setVisibility(View.GONE)
                    t.finishButton.setVisibility(View.VISIBLE)
                } else {
                    t.routeButton.setVisibility(View.VISIBLE)
                    t.finishButton.setVisibility(View.GONE)
                }
                t.nextButton.setVisibility(View.GONE)
            } else {
                t.routeButton.setVisibility(View.GONE)
                if (t.isExhibitView) {
                    t.mapButton.setVisibility(View.GONE)
                    t.nextButton.setVisibility(View.VISIBLE)
                    // Only a non-empty arid other than "0" shows videoButton; the collapse branch
                    // hides it again.
                    if (t.currentPoi.exhibits != null && t.currentPoi.exhibits.size > 0) {
                        val e: Exhibit = t.currentPoi.exhibits[0]
                        if (e.arid.length > 0 && e.arid != "0") {
                            t.videoButton.setVisibility(View.VISIBLE)
                        }
                    }
                } else {
                    t.mapButton.setVisibility(View.VISIBLE)
                    t.nextButton.setVisibility(View.GONE)
                }
            }
            val handle = t.poiSheetLayout.findViewById<View>(R.id.sheet_handle)
            handle.rotation = 1f
            val animator = ValueAnimator.ofInt(0, 100)
            animator.addUpdateListener(RotateViewUpdateListener(handle, 1))
            animator.duration = 150L
            animator.setTarget(handle)
            animator.start()
            t.poiSheetLayout.requestLayout()
            val slideActionBuilder = StringBuilder("map_slideup_")
            MarkerFactory.appendPoiName(t.currentPoi, slideActionBuilder, "_")
            val slideAction = MarkerFactory.buildSlideKey(t.currentPoi, slideActionBuilder)
            val slideTargetBuilder = StringBuilder("館區地圖/")
            val slideTarget = MarkerFactory.buildFloorPath(t.currentPoi, slideTargetBuilder)
            val labelBuilder = StringBuilder()
            var labelKey: String = ""
            var labelFloor: String = ""
            // Same key shape as mode 3, except that floorSuffixD appends the floor label straight
            // into the builder, e.g. "B2" for floor "-2".
            if (t.currentPoi.isExhibit) {
                MarkerFactory.appendExhibitId(t.currentPoi.exhibits[0], labelBuilder, "-")
                MarkerFactory.appendExhibitName(t.currentPoi.exhibits[0], labelBuilder, "-")
                val floor = t.currentPoi.floorNum
                floorSuffixD(floor, labelBuilder)
                labelKey = labelBuilder.toString()
            }
            if (t.currentPoi.isExhibit) {
                val keyBuilder = StringBuilder("")
                labelFloor = MarkerFactory.buildExhibitKey(t.currentPoi.exhibits[0], keyBuilder)
            }
            var exhibitLabel: String = ""
            if (t.currentPoi.isExhibit) {
                val lBuilder = StringBuilder("")
                exhibitLabel = MarkerFactory.buildExhibitLabel(t.currentPoi.exhibits[0], lBuilder)
            }
            UserBehaviorLogger.reportActivity(1, 0, slideAction, slideTarget, "開啟POI內容", labelKey, labelFloor, exhibitLabel, t.currentPoi.id, t.currentPoi.name, "參觀中")
        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            t.videoButton.setVisibility(View.GONE)
            t.poiVideoView.pause()
            if (t.viewMode == 0) {
                t.mapButton.setVisibility(View.GONE)
                t.routeButton.setVisibility(View.VISIBLE)
            } else {
                t.mapButton.setVisibility(View.VISIBLE)
                t.routeButton.setVisibility(View.GONE)
            }
            t.finishButton.setVisibility(View.GONE)
            t.nextButton.setVisibility(View.GONE)
            t.poiSheetLayout.requestLayout()
            if (t.isExhibitView) {
                val handle = t.poiSheetLayout.findViewById<View>(R.id.sheet_handle)
                if (handle.rotation.toInt() % 360 != 0) {
                    val rotation = handle.rotation
                    val a = ValueAnimator.ofInt(0, 100)
                    a.addUpdateListener(RotationAnimatorListener(handle, rotation, 1))
                    a.duration = 150L
                    a.setTarget(handle)
                    a.start()
                }
            }
            // Pausing goes through a static helper on the fragment class that takes the fragment
            // as its argument.
            com.dallavel.nmns.mission.MissionNavigationFragmentTest.pausePlayer(t)
        } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            val scrollView = t.poiSheetLayout.findViewById<View>(R.id.sheet_scrollview)
            scrollView.scrollTo(0, 0)
            // Hiding sets isMapReady, hides header_layout and resets scroll, but leaves button
            // visibility to the next expand or collapse.
            t.isMapReady = true
            t.rootView.findViewById<View>(R.id.header_layout).visibility = View.GONE
        }
    }

    /**
     * Appends B1 for "-1", B2 for "-2", and otherwise the floor text plus F, e.g. "2" gives "2F";
     * floorSuffixF applies the same rule.
     */
    private fun floorSuffixD(floor: String?, builder: StringBuilder) {
        when (floor) {
            "-1" -> builder.append("B1")
            "-2" -> builder.append("B2")
            else -> builder.append("${floor}F")
        }
    }

    /**
     * Works on lastPoi rather than a current POI and asserts each nullable view non-null, so
     * nextLabel, bottomSheetView, themeGuide, lastPoi and arguments must all be set before the
     * sheet expands, and previewImage and videoPlayerView before it collapses.
     */
    private fun onStateChangedF5(t: com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment, newState: Int) {
        val logTag = t.logTag
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            val manager = MuseumDataManager.getInstance()
            requireManagerOnExpand(manager)
            t.nextLabel!!.setVisibility(View.GONE)
            val handle = t.bottomSheetView!!.findViewById<View>(R.id.sheet_handle)
            handle.rotation = 1f
            val animator = ValueAnimator.ofInt(0, 100)
            animator.addUpdateListener(RotateViewUpdateListener(handle, 3))
            animator.duration = 150L
            animator.setTarget(handle)
            animator.start()
            t.bottomSheetView!!.requestLayout()
            val visitType = VisitType.EXHIBIT
            // The task is posted only while the fragment is attached, and the cast requires the
            // activity to be a MainTabActivity; the flag is true here and false in the matching
            // collapse call, with 2 passed both times.
            if (t.activity != null) {
                (t.activity as MainTabActivity).postToMiscThread(ExhibitSelectionTask(t, visitType, true, 2))
            }
            val slideActionBuilder = StringBuilder("audioguide_slideup")
            // For CUSTOMIZE_GUIDE the suffix is empty, giving "audioguide_slideup_" plus the
            // exhibit key; any other guide inserts "_" and its guide key before the final "_".
            val suffix = if (t.themeGuide!!.guideMode == VisitType.CUSTOMIZE_GUIDE) {
                ""
            } else {
                val kb = StringBuilder("_")
                MarkerFactory.buildGuideKey(t.themeGuide, kb)
            }
            val slideKeyBuilder = slideActionBuilder.append(suffix).append("_")
            val slideAction = MarkerFactory.buildExhibitKey(t.lastPoi!!.exhibits[0], slideKeyBuilder)
            // The target joins a fixed prefix with the PAGETITLE argument, or with nothing when
            // that key is absent.
            val slideTarget = "參觀導覽/" + t.arguments!!.getString("PAGETITLE", "")
            val labelBuilder = StringBuilder()
            var labelKey: String = ""
            var labelFloor: String = ""
            if (t.lastPoi!!.isExhibit) {
                MarkerFactory.appendExhibitId(t.lastPoi!!.exhibits[0], labelBuilder, "-")
                MarkerFactory.appendExhibitName(t.lastPoi!!.exhibits[0], labelBuilder, "-")
                val floor = t.lastPoi!!.floorNum
                floorSuffixF(floor, labelBuilder)
                labelKey = labelBuilder.toString()
            }
            if (t.lastPoi!!.isExhibit) {
                val keyBuilder = StringBuilder("")
                labelFloor = MarkerFactory.buildExhibitKey(t.lastPoi!!.exhibits[0], keyBuilder)
            }
            var exhibitLabel: String = ""
            if (t.lastPoi!!.isExhibit) {
                val lBuilder = StringBuilder("")
                exhibitLabel = MarkerFactory.buildExhibitLabel(t.lastPoi!!.exhibits[0], lBuilder)
            }
            // Passes null for the POI id and name, unlike modes 3 and 4.
            UserBehaviorLogger.reportActivity(1, 0, slideAction, slideTarget, "開啟展品內容", labelKey, labelFloor, exhibitLabel, null, null, "參觀中")
            // pageCount holds the last handled state; the collapse branch compares it with 3, the
            // value of STATE_EXPANDED.
            t.pageCount = newState
        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            val manager = MuseumDataManager.getInstance()
            requireManagerOnCollapse(manager)
            // navigationState 0 hides nextLabel on collapse; any other value shows it.
            if (t.navigationState == 0) {
                t.nextLabel!!.setVisibility(View.GONE)
            } else {
                t.nextLabel!!.setVisibility(View.VISIBLE)
            }
            t.previewImage!!.setVisibility(View.GONE)
            t.videoPlayerView!!.pause()
            t.bottomSheetView!!.requestLayout()
            // The false task is posted only when the collapse directly follows an expand, e.g. not
            // after hidden (5) or a previous collapse (4).
            if (t.pageCount == 3) {
                val visitType = VisitType.EXHIBIT
                if (t.activity != null) {
                    (t.activity as MainTabActivity).postToMiscThread(ExhibitSelectionTask(t, visitType, false, 2))
                }
            }
            // hasContent gates the reverse animation here, where modes 3 and 4 use isExhibitView.
            if (t.hasContent) {
                val handle = t.bottomSheetView!!.findViewById<View>(R.id.sheet_handle)
                if (handle.rotation.toInt() % 360 != 0) {
                    val rotation = handle.rotation
                    val a = ValueAnimator.ofInt(0, 100)
                    a.addUpdateListener(RotationAnimatorListener(handle, rotation, 3))
                    a.duration = 150L
                    a.setTarget(handle)
                    a.start()
                }
            }
            t.pageCount = newState
        } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            // Hiding sets isViewDestroyed, hides guide_panel and sheet_badge, and stores 5 so a
            // later collapse will not post the false task.
            t.isViewDestroyed = true
            t.rootView.findViewById<View>(R.id.guide_panel).visibility = View.GONE
            t.bottomSheetView!!.findViewById<View>(R.id.sheet_badge).visibility = View.GONE
            t.pageCount = newState
        }
    }

    /**
     * Reads only the manager's class and changes none of its state; requireManagerOnCollapse does
     * the same.
     */
    private fun requireManagerOnExpand(manager: MuseumDataManager) {
        manager.javaClass
    }

    private fun requireManagerOnCollapse(manager: MuseumDataManager) {
        manager.javaClass
    }

    private fun floorSuffixF(floor: String?, builder: StringBuilder) {
        when (floor) {
            "-1" -> builder.append("B1")
            "-2" -> builder.append("B2")
            else -> builder.append("${floor}F")
        }
    }

    /**
     * Keeps no state: expand animates the handle with index 4, collapse hides myLocationButton and
     * pauses videoPlayer and audio, and every other state leaves the views alone.
     */
    private fun onStateChangedG6(t: GroupMap, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            val handle = t.sheetLayout.findViewById<View>(R.id.sheet_handle)
            handle.rotation = 1f
            val animator = ValueAnimator.ofInt(0, 100)
            animator.addUpdateListener(RotateViewUpdateListener(handle, 4))
            animator.duration = 150L
            animator.setTarget(handle)
            animator.start()
            t.sheetLayout.requestLayout()
        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            t.myLocationButton!!.setVisibility(View.GONE)
            t.videoPlayer!!.pause()
            t.sheetLayout.requestLayout()
            // The reverse animation is gated by hasContent, so a sheet without content keeps its
            // handle angle after collapse.
            if (t.hasContent) {
                val handle = t.sheetLayout.findViewById<View>(R.id.sheet_handle)
                if (handle.rotation.toInt() % 360 != 0) {
                    val rotation = handle.rotation
                    val a = ValueAnimator.ofInt(0, 100)
                    a.addUpdateListener(RotationAnimatorListener(handle, rotation, 4))
                    a.duration = 150L
                    a.setTarget(handle)
                    a.start()
                }
            }
            com.dallavel.nmns.group_location.GroupMap.pauseAudio(t)
        }
        val lng: LatLng = GroupMap.DEFAULT_LOCATION
    }

    /**
     * Expand opens an audio visit with logAudioVisit(true), collapse closes it only right after an
     * expand, and hiding just records the state.
     */
    private fun onStateChangedH7(t: com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment, newState: Int) {
        val logTag = t.logTag
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            val handle = t.bottomSheet!!.findViewById<View>(R.id.sheet_handle)
            handle.rotation = 1f
            val animator = ValueAnimator.ofInt(0, 100)
            animator.addUpdateListener(RotateViewUpdateListener(handle, 5))
            animator.duration = 150L
            animator.setTarget(handle)
            animator.start()
            t.bottomSheet!!.requestLayout()
            // Start and end visit events are matched through `lastSheetState`, which holds the
            // last sheet state.
            t.logAudioVisit(true, VisitType.EXHIBIT)
            t.lastSheetState = newState
        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            // infoIcon and youtubePlayer are asserted non-null here and must be set before the
            // first collapse.
            t.infoIcon!!.visibility = View.GONE
            t.youtubePlayer!!.pause()
            t.bottomSheet!!.requestLayout()
            // E.g. expanded (3) then collapsed logs false once; a second collapse, or a collapse
            // after hidden, finds 4 or 5 and logs nothing.
            if (t.lastSheetState == BottomSheetBehavior.STATE_EXPANDED) {
                t.logAudioVisit(false, VisitType.EXHIBIT)
            }
            if (t.hasDetails) {
                val handle = t.bottomSheet!!.findViewById<View>(R.id.sheet_handle)
                if (handle.rotation.toInt() % 360 != 0) {
                    val rotation = handle.rotation
                    val a = ValueAnimator.ofInt(0, 100)
                    a.addUpdateListener(RotationAnimatorListener(handle, rotation, 5))
                    a.duration = 150L
                    a.setTarget(handle)
                    a.start()
                }
            }
            // pauseAudio runs on every collapse, independent of the visit check above.
            t.pauseAudio()
            t.lastSheetState = newState
        } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            // Recording hidden keeps a following collapse from logging a visit end with no
            // matching start.
            t.lastSheetState = newState
        }
    }
}
