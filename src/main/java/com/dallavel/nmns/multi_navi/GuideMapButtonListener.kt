/*
 * Handles clicks from the guide map's buttons for the owning ModelGuideMapFragment, one listener
 * per action code given at construction. onClick switches on that code inside with(fragment), so
 * each branch reads and writes the fragment's shared state (bottom sheet, markers, audio players,
 * selected POI, panel flag) directly. Branches open other fragments through MainTabActivity, post
 * TaskRunnable work that carries this listener back, move the bottom sheet, switch audio language
 * or rebuild navigation. Most branches end by reporting a user-behaviour event whose tag is built
 * from guideTypeTag, the theme guide's suffix and the selected POI's first exhibit. The private
 * panel helpers and the action constants follow onClick.
 */
package com.dallavel.nmns.multi_navi

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.my_events.AnimationEndListener
import com.dallavel.nmns.drawer.my_events.RevealAnimationListener
import com.dallavel.nmns.located_navi.ArNaviMainFragment
import com.dallavel.nmns.located_navi.InstructionFragment
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.mission.TaskRunnable
import com.dallavel.nmns.model.user_info.visit_history.VisitType
import com.dallavel.nmns.tool.DeviceTools
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger
import prefs.PrefsHelper
import java.util.Locale
import java.util.Objects

// 導覽地圖上各按鈕的點擊處理，依 action 分派
class GuideMapButtonListener(val fragment: ModelGuideMapFragment, val action: Int) : View.OnClickListener {

    /**
     * The branch is picked by the action fixed at construction, not by the clicked view; only the
     * audio branch also compares view ids. Inside with(fragment), bare names resolve to fragment
     * members first, so this@GuideMapButtonListener is needed to reach the listener itself, both
     * for its action and when passing it to TaskRunnable or AnimationEndListener.
     */
    override fun onClick(view: View?) {
        with(fragment) {
            // Qualified so the listener's own action is read even if the fragment also has a
            // member with that name.
            when (this@GuideMapButtonListener.action) {

                BUTTON_ACTION_LOCATION -> {
                    // Without a current POI the AR navigation screen is not opened.
                    if (currentPoi == null) {
                        com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().stackTrace[2])[2].methodName
                        Objects.toString(currentPoi)
                    } else {
                        // The bundle holds what the AR screen continues from: the caller code 0,
                        // current route, floor plan tag, current location and destination POI.
                        // Keys are plain strings and must be matched exactly by any reader,
                        // including the leading space in " user floor plan id".
                        val b = Bundle()
                        b.putSerializable("ar_was_called_by", 0)
                        b.putSerializable("navi route ar", currentRoute)
                        b.putString(" user floor plan id", stateTag)
                        b.putParcelable("user location", currentLocation)
                        b.putSerializable("navi end poi", currentPoi)
                        lastIndex = bottomSheet!!.state //記錄下原bottomsheet狀態
                        // setHideable(true) comes before STATE_HIDDEN because BottomSheetBehavior
                        // does not hide a sheet that is not hideable.
                        bottomSheet!!.setHideable(true)
                        bottomSheet!!.setState(BottomSheetBehavior.STATE_HIDDEN)

                        // 紀錄觸發點，方便後續動畫
                        b.putString(
                            "TOUCH_POINT",
                            (view!!.x + view.measuredWidth / 2).toString() + "," + (view.y + view.measuredHeight / 2).toString()
                        )
                        // The touch point stored above is the view's centre in parent coordinates;
                        // x=100, width 41, y=500, height 60 gives "120.0,530.0", the halves using
                        // integer division. When the fragment is detached nothing opens, and the
                        // sheet stays hidden.
                        if (activity != null) {
                            val mainActivity = activity as MainTabActivity
                            val arFragment: Fragment = ArNaviMainFragment()
                            arFragment.arguments = b
                            // The map fragment is handed over through a static field instead of
                            // the bundle, so each opening overwrites it.
                            ArNaviMainFragment.caller = fragment
                            mainActivity.addFragment(arFragment)
                        }
                    }
                }

                // show is computed before the visibility flips, so isExpanded ends up matching the
                // new state: a hidden selector becomes VISIBLE with isExpanded true, a visible one
                // becomes GONE with false.
                BUTTON_ACTION_GUIDE_FLOOR_ARROW -> {
                    val show = floorSelector.visibility != View.VISIBLE
                    floorSelector.run {
                        // The height is restored from the view's tag, which must hold an Int; the
                        // cast fails if the tag is null or another type.
                        layoutParams.height = tag as Int
                        this.alpha = 1f
                        visibility = if (visibility == View.VISIBLE) {
                            View.GONE
                        } else View.VISIBLE
                        isExpanded = show
                    }

                    // Event tag is guideTypeTag plus "_switchFloor", then "_" and the guide suffix
                    // unless the guide is a customized one. arguments!! throws if the fragment was
                    // created without arguments; a missing PAGETITLE gives just "參觀導覽/".
                    UserBehaviorLogger.reportEvent(
                        4, 0,
                        guideTypeTag + "_switchFloor" + (if (themeGuide.guideMode == VisitType.CUSTOMIZE_GUIDE) "" else MarkerFactory.appendGuideSuffix(themeGuide, StringBuilder("_"))),
                        "參觀導覽/" + arguments!!.getString("PAGETITLE", ""),
                        "切換樓層",
                        null,
                        "參觀中"
                    )
                }

                // Stops the refresh timer and auto-follow, then, only when routeKey is set,
                // switches to that key's floor plan, posts TaskRunnable code 10 for this listener
                // with delay 30000, and marks the map as following the user.
                BUTTON_ACTION_REFRESH -> {
                    refreshTimer?.cancel()
                    autoFollow = false
                    // 顯示樓層導覽
                    routeKey?.let { key ->
                        switchFloor(MuseumDataManager.getInstance()!!.getFloorPlanIdByNumber(key), key, false)
                        (activity as MainTabActivity).postToMiscThreadDelayed(TaskRunnable(this@GuideMapButtonListener, 10), 30000)
                        followingUser = true

                        // The unchecked cast expects getPoisByKey to return LatLng points: element
                        // 0 is where the guide marker goes and element 1, when present, sets its
                        // heading.
                        val primaryInfo = MuseumDataManager.getInstance()!!.getPoisByKey(key) as List<LatLng>?
                        primaryInfo?.let { lL ->
                            if (simulatedGps) {
                                // In simulated-GPS mode a flat beacon_point marker is created once
                                // and reused on later refreshes. An empty point list makes lL[0]
                                // throw here or below.
                                if (guideMarker == null) {
                                    val mks = googleMap
                                    val options = MarkerOptions().position(lL[0]).flat(true)
                                    val id = R.drawable.beacon_point
                                    guideMarker = MarkerFactory.createMarker(id, options, mks)
                                }
                                // A single point gives no direction, so the marker keeps its
                                // previous rotation.
                                if (lL.size >= 2) {
                                    guideMarker!!.rotation =
                                        app.util.Geometry.heading(lL[0], lL[1]).toFloat()
                                }

                                guideMarker!!.position = lL[0]
                                val currentMap = MuseumDataManager.getInstance()!!.getDefaultBuildingInfo()
                                // The marker is moved in every case but is shown only when the
                                // default building's id equals routeKey.
                                guideMarker!!.isVisible = currentMap.id == key

                            } else {
                                // With real positioning the user marker and accuracy circle show
                                // and the simulated marker is hidden; ?. skips any of them that
                                // was never created.
                                userMarker?.isVisible = true
                                accuracyCircle?.isVisible = true
                                guideMarker?.isVisible = false
                            }
                        }
                    }
                }

                BUTTON_ACTION_BOTTOM_POI_LIST -> {
                    // Copied to a local so the null check smart-casts for the state test.
                    val sheet = bottomSheet
                    // Expands only from the collapsed state and only with exhibit content; a
                    // hidden or already expanded sheet is left as it is.
                    if (sheet != null && sheet.state == BottomSheetBehavior.STATE_COLLAPSED && hasExhibitContent) {
                        sheet.setState(BottomSheetBehavior.STATE_EXPANDED)
                    }
                }

                BUTTON_ACTION_BACK -> {
                    // Same steps as BUTTON_ACTION_HIDE_GUIDE: a call with the activity and
                    // back_confirm_layout runs only while the intro is shown, and hideGuide runs
                    // every time.
                    if (introShown) {
                        com.google.gson.internal.d_2.f().p(activity, R.string.back_confirm_layout)
                    }
                    hideGuide()
                }

                BUTTON_ACTION_START_NAVI -> {
                    // The route is rebuilt before logging. The log reads the first exhibit's id
                    // when the selected POI has one.
                    ModelGuideMapFragment.updateNavigation(this)

                    // Only exhibits[0] is read when isExhibit is true, so isExhibit must imply a
                    // non-empty exhibits list. Non-exhibit POIs send empty strings for the three
                    // exhibit fields.
                    UserBehaviorLogger.reportActivity(
                        4, 0,
                        guideTypeTag + "_navi_" + (selectedPoi.exhibits.firstOrNull()?.geteId() ?: "") + (if (themeGuide.guideMode == VisitType.CUSTOMIZE_GUIDE) "" else MarkerFactory.appendGuideSuffix(themeGuide, StringBuilder("_"))),
                        "參觀導覽/" + arguments!!.getString("PAGETITLE", ""),
                        "導航至POI",
                        // 樓層：-1、-2 顯示為 B1、B2，其餘加上 F
                        if (selectedPoi.isExhibit) StringBuilder().run {
                            // Code and name are written into this builder with "-" separators
                            // before the floor text; the run block returns the finished string. A
                            // floorNum of "-3" has no special case and becomes "-3F".
                            MarkerFactory.appendExhibitCode(selectedPoi.exhibits[0], this, "-")
                            MarkerFactory.appendExhibitName(selectedPoi.exhibits[0], this, "-")
                            val floorNum = selectedPoi.floorNum
                            append(if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F").toString()
                        } else "",
                        if (selectedPoi.isExhibit) MarkerFactory.appendExhibitId(selectedPoi.exhibits[0], StringBuilder("")) else "",
                        if (selectedPoi.isExhibit) MarkerFactory.appendExhibitText(selectedPoi.exhibits[0], StringBuilder("")) else "",
                        null,
                        null,
                        "參觀中"
                    )

                    Gson().toJson(selectedPoi)
                }

                BUTTON_ACTION_HIDE_GUIDE -> {
                    // Kept identical to BUTTON_ACTION_BACK; change both together.
                    if (introShown) {
                        com.google.gson.internal.d_2.f().p(activity, R.string.back_confirm_layout)
                    }
                    hideGuide()
                }

                BUTTON_ACTION_CLOSE_GUIDE -> {
                    // Hideable is set first for the same reason as in the location branch.
                    bottomSheet!!.setHideable(true)
                    bottomSheet!!.setState(BottomSheetBehavior.STATE_HIDDEN)
                    // activity!! throws if the fragment is detached. Popping the activity's back
                    // stack leaves the guide screen.
                    activity!!.supportFragmentManager.popBackStack()
                    PrefsHelper.getInstance()
                    // After removal a later read of TOURGUIDE_DEFAULT_SHOW_POI_INDEX finds no
                    // saved index.
                    PrefsHelper.remove(activity, "TOURGUIDE_DEFAULT_SHOW_POI_INDEX")
                    // Handler.post queues TaskRunnable code 9 to run later on the handler's
                    // thread, after this click returns.
                    DeviceTools.handler.post(TaskRunnable(this@GuideMapButtonListener, 9))
                }

                BUTTON_ACTION_DEFERRED -> {
                    // Passes the clicked view to com.dallavel.nmns.TaskRunnable, a different class
                    // from the mission TaskRunnable used elsewhere here, with code 20 and delay 0.
                    // Nothing is posted while detached.
                    if (activity != null) {
                        (activity as MainTabActivity).postToMiscThreadDelayed(com.dallavel.nmns.TaskRunnable(20, this@GuideMapButtonListener, view), 0)
                    }
                }

                BUTTON_ACTION_AUDIO -> {
                    // view!! throws on a null view; later comparisons use the smart-cast view.
                    if (view!!.id == playButton.id) {
                        // 判斷currentLanguage
                        when (currentLanguage) {
                            "CH" -> currentPlayer = chinesePlayer
                            "EN" -> currentPlayer = englishPlayer
                            "JP" -> currentPlayer = japanesePlayer
                            "HAK" -> currentPlayer = hakPlayer
                            "TWT" -> currentPlayer = twtPlayer
                        }
                        // currentPlayer was just picked from currentLanguage; a code outside the
                        // five listed leaves it at its previous player. The local copy lets the
                        // null check smart-cast.
                        val player = currentPlayer
                        if (player != null) {
                            if (player.playWhenReady) { //播放中則叫他暫停
                                // Only pausing from the play button is logged; starting playback
                                // from it is not.
                                pausePlayer()
                                // Tag is guideTypeTag, the optional guide suffix, "_audio_pause_",
                                // then the first exhibit id; with no exhibits the text built so
                                // far is used.
                                val gAAudio = StringBuilder().append(guideTypeTag).run {
                                    append(if (themeGuide.guideMode == VisitType.CUSTOMIZE_GUIDE) "" else MarkerFactory.appendGuideSuffix(themeGuide, StringBuilder("_")))
                                    append("_audio_pause_")
                                    if (selectedPoi.exhibits.isEmpty()) toString() else MarkerFactory.appendExhibitId(selectedPoi.exhibits[0], this)
                                }
                                val category = "參觀導覽/" + arguments!!.getString("PAGETITLE", "")
                                val label = "暫停語音"
                                val action = if (selectedPoi.isExhibit) StringBuilder().run {
                                    MarkerFactory.appendExhibitCode(selectedPoi.exhibits[0], this, "-")
                                    MarkerFactory.appendExhibitName(selectedPoi.exhibits[0], this, "-")
                                    val floorNum = selectedPoi.floorNum
                                    append(if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F").toString()
                                } else ""
                                val actionId = if (selectedPoi.isExhibit) MarkerFactory.appendExhibitId(selectedPoi.exhibits[0], StringBuilder("")) else ""
                                val actionParam = if (selectedPoi.isExhibit) MarkerFactory.appendExhibitText(selectedPoi.exhibits[0], StringBuilder("")) else ""

                                UserBehaviorLogger.reportActivity(
                                    4,
                                    0,
                                    gAAudio,
                                    category,
                                    label,
                                    action,
                                    actionId,
                                    actionParam,
                                    null,
                                    null,
                                    "參觀中"
                                )
                            } else {
                                // A player that is not playing, or a missing player below, both go
                                // to startPlayer.
                                startPlayer()
                            }
                        } else {
                            startPlayer()
                        }
                    } else if (view.id == chButton.id) {
                        // Tapping the language already selected toggles it: stop while playing,
                        // start otherwise. If chinesePlayer is null nothing plays or stops, but
                        // the highlight and log below still run.
                        if (currentLanguage == "CH") {
                            chinesePlayer?.let {
                                if (it.playWhenReady) { //播放中則停止
                                    stopPlayers()
                                } else {
                                    startPlayer()
                                }
                            }
                        } else {
                            // stopPlayers runs before currentLanguage changes and startPlayer
                            // after it, so the old language is stopped and the start happens under
                            // the new code.
                            stopPlayers()
                            currentLanguage = "CH"
                            startPlayer()
                        }
                        // Exactly one of the five buttons gets btn_list_sel; the other four are
                        // reset, so the highlight follows the last tapped language.
                        chButton.setImageResource(R.drawable.btn_list_sel)
                        enButton.setImageResource(R.drawable.btn_list)
                        jpButton.setImageResource(R.drawable.btn_list)
                        twtButton.setImageResource(R.drawable.btn_list)
                        hakButton.setImageResource(R.drawable.btn_list)

                        // Example tag: guideTypeTag "g" in a customized guide gives "g_audio_ch_"
                        // followed by the first exhibit id. The label is "點選語音導覽-ch".
                        UserBehaviorLogger.reportActivity(
                            4, 0,
                                StringBuilder().append(guideTypeTag)
                                    .append(if (themeGuide.guideMode == VisitType.CUSTOMIZE_GUIDE) "" else MarkerFactory.appendGuideSuffix(themeGuide, StringBuilder("_")))
                                    .append("_audio_").append(currentLanguage.lowercase(Locale.getDefault())).append("_").let {
                                        if (selectedPoi.exhibits.isEmpty()) it.toString() else MarkerFactory.appendExhibitId(selectedPoi.exhibits[0], it)
                                    },
                            "參觀導覽/" + arguments!!.getString("PAGETITLE", ""),
                            "點選語音導覽-" + currentLanguage.lowercase(Locale.getDefault()),
                            if (selectedPoi.isExhibit) StringBuilder().run {
                                MarkerFactory.appendExhibitCode(selectedPoi.exhibits[0], this, "-")
                                MarkerFactory.appendExhibitName(selectedPoi.exhibits[0], this, "-")
                                val floorNum = selectedPoi.floorNum
                                append(if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F").toString()
                            } else "",
                            if (selectedPoi.isExhibit) MarkerFactory.appendExhibitId(selectedPoi.exhibits[0], StringBuilder("")) else "",
                            if (selectedPoi.isExhibit) MarkerFactory.appendExhibitText(selectedPoi.exhibits[0], StringBuilder("")) else "",
                            null,
                            null,
                            "參觀中"
                        )
                    } else if (view.id == enButton.id) {
                        // Same toggle-or-switch steps as the Chinese button, with code "EN".
                        if (currentLanguage == "EN") {
                            englishPlayer?.let {
                                if (it.playWhenReady) { //播放中則停止
                                    stopPlayers()
                                } else {
                                    startPlayer()
                                }
                            }
                        } else {
                            stopPlayers()
                            currentLanguage = "EN"
                            startPlayer()
                        }
                        chButton.setImageResource(R.drawable.btn_list)
                        // Highlight moves to the English button.
                        enButton.setImageResource(R.drawable.btn_list_sel)
                        jpButton.setImageResource(R.drawable.btn_list)
                        twtButton.setImageResource(R.drawable.btn_list)
                        hakButton.setImageResource(R.drawable.btn_list)

                        // Same tag shape as the Chinese log, with "_audio_en_".
                        UserBehaviorLogger.reportActivity(
                            4, 0,
                                StringBuilder().append(guideTypeTag)
                                    .append(if (themeGuide.guideMode == VisitType.CUSTOMIZE_GUIDE) "" else MarkerFactory.appendGuideSuffix(themeGuide, StringBuilder("_")))
                                    .append("_audio_").append(currentLanguage.lowercase(Locale.getDefault())).append("_").let {
                                        if (selectedPoi.exhibits.isEmpty()) it.toString() else MarkerFactory.appendExhibitId(selectedPoi.exhibits[0], it)
                                    },
                            "參觀導覽/" + arguments!!.getString("PAGETITLE", ""),
                            "點選語音導覽-" + currentLanguage.lowercase(Locale.getDefault()),
                            if (selectedPoi.isExhibit) StringBuilder().run {
                                MarkerFactory.appendExhibitCode(selectedPoi.exhibits[0], this, "-")
                                MarkerFactory.appendExhibitName(selectedPoi.exhibits[0], this, "-")
                                val floorNum = selectedPoi.floorNum
                                append(if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F").toString()
                            } else "",
                            if (selectedPoi.isExhibit) MarkerFactory.appendExhibitId(selectedPoi.exhibits[0], StringBuilder("")) else "",
                            if (selectedPoi.isExhibit) MarkerFactory.appendExhibitText(selectedPoi.exhibits[0], StringBuilder("")) else "",
                            null,
                            null,
                            "參觀中"
                        )
                    } else if (view.id == jpButton.id) {
                        // Same toggle-or-switch steps, with code "JP".
                        if (currentLanguage == "JP") {
                            japanesePlayer?.let {
                                if (it.playWhenReady) { //播放中則停止
                                    stopPlayers()
                                } else {
                                    startPlayer()
                                }
                            }
                        } else {
                            stopPlayers()
                            currentLanguage = "JP"
                            startPlayer()
                        }
                        chButton.setImageResource(R.drawable.btn_list)
                        enButton.setImageResource(R.drawable.btn_list)
                        // Highlight moves to the Japanese button.
                        jpButton.setImageResource(R.drawable.btn_list_sel)
                        twtButton.setImageResource(R.drawable.btn_list)
                        hakButton.setImageResource(R.drawable.btn_list)

                        UserBehaviorLogger.reportActivity(
                            4, 0,
                                StringBuilder().append(guideTypeTag)
                                    .append(if (themeGuide.guideMode == VisitType.CUSTOMIZE_GUIDE) "" else MarkerFactory.appendGuideSuffix(themeGuide, StringBuilder("_")))
                                    .append("_audio_").append(currentLanguage.lowercase(Locale.getDefault())).append("_").let {
                                        if (selectedPoi.exhibits.isEmpty()) it.toString() else MarkerFactory.appendExhibitId(selectedPoi.exhibits[0], it)
                                    },
                            "參觀導覽/" + arguments!!.getString("PAGETITLE", ""),
                            "點選語音導覽-" + currentLanguage.lowercase(Locale.getDefault()),
                            if (selectedPoi.isExhibit) StringBuilder().run {
                                MarkerFactory.appendExhibitCode(selectedPoi.exhibits[0], this, "-")
                                MarkerFactory.appendExhibitName(selectedPoi.exhibits[0], this, "-")
                                val floorNum = selectedPoi.floorNum
                                append(if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F").toString()
                            } else "",
                            if (selectedPoi.isExhibit) MarkerFactory.appendExhibitId(selectedPoi.exhibits[0], StringBuilder("")) else "",
                            if (selectedPoi.isExhibit) MarkerFactory.appendExhibitText(selectedPoi.exhibits[0], StringBuilder("")) else "",
                            null,
                            null,
                            "參觀中"
                        )
                    } else if (view.id == twtButton.id) {
                        // Same toggle-or-switch steps with code "TWT", but the log below has a
                        // different shape from the three languages above.
                        if (currentLanguage == "TWT") {
                            twtPlayer?.let {
                                if (it.playWhenReady) { //播放中則停止
                                    stopPlayers()
                                } else {
                                    startPlayer()
                                }
                            }
                        } else {
                            stopPlayers()
                            currentLanguage = "TWT"
                            startPlayer()
                        }
                        chButton.setImageResource(R.drawable.btn_list)
                        enButton.setImageResource(R.drawable.btn_list)
                        jpButton.setImageResource(R.drawable.btn_list)
                        // Highlight moves to the Taiwanese button.
                        twtButton.setImageResource(R.drawable.btn_list_sel)
                        hakButton.setImageResource(R.drawable.btn_list)

                        // The tag starts "map_audio_twt_"; appendPoiPrefix adds a POI prefix with
                        // "_" and buildPoiTag completes the tag from this same builder.
                        val actionBuilder = StringBuilder("map_audio_")
                        actionBuilder.append(currentLanguage.lowercase(Locale.getDefault()))
                        actionBuilder.append("_")
                        MarkerFactory.appendPoiPrefix(selectedPoi, actionBuilder, "_")
                        val gA = MarkerFactory.buildPoiTag(selectedPoi, actionBuilder)
                        // The category comes from the POI through buildMapTag with a "館區地圖/"
                        // start, not from the PAGETITLE argument.
                        val category = MarkerFactory.buildMapTag(selectedPoi, StringBuilder("館區地圖/"))
                        val label = "點選語音導覽-" + currentLanguage.lowercase(Locale.getDefault())
                        // Unlike the guide-style logs, the first argument is 0 and the two slots
                        // that hold null elsewhere carry selectedPoi.id and selectedPoi.name.
                        UserBehaviorLogger.reportActivity(
                            0,
                            0,
                            gA,
                            category,
                            label,
                            if (selectedPoi.isExhibit) StringBuilder().run {
                                MarkerFactory.appendExhibitCode(selectedPoi.exhibits[0], this, "-")
                                MarkerFactory.appendExhibitName(selectedPoi.exhibits[0], this, "-")
                                val floorNum = selectedPoi.floorNum
                                append(if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F").toString()
                            } else "",
                            if (selectedPoi.isExhibit) MarkerFactory.appendExhibitId(selectedPoi.exhibits[0], StringBuilder("")) else "",
                            if (selectedPoi.isExhibit) MarkerFactory.appendExhibitText(selectedPoi.exhibits[0], StringBuilder("")) else "",
                            selectedPoi.id,
                            selectedPoi.name,
                            "參觀中"
                        )
                    } else if (view.id == hakButton.id) {
                        // Same steps as the Taiwanese button, with code "HAK" and the same
                        // map-style log.
                        if (currentLanguage == "HAK") {
                            hakPlayer?.let {
                                if (it.playWhenReady) { //播放中則停止
                                    stopPlayers()
                                } else {
                                    startPlayer()
                                }
                            }
                        } else {
                            stopPlayers()
                            currentLanguage = "HAK"
                            startPlayer()
                        }
                        chButton.setImageResource(R.drawable.btn_list)
                        enButton.setImageResource(R.drawable.btn_list)
                        jpButton.setImageResource(R.drawable.btn_list)
                        twtButton.setImageResource(R.drawable.btn_list)
                        // Highlight moves to the Hakka button.
                        hakButton.setImageResource(R.drawable.btn_list_sel)

                        // The tag starts "map_audio_hak_", then the POI prefix and tag from
                        // MarkerFactory.
                        val actionBuilder = StringBuilder("map_audio_")
                        actionBuilder.append(currentLanguage.lowercase(Locale.getDefault()))
                        actionBuilder.append("_")
                        MarkerFactory.appendPoiPrefix(selectedPoi, actionBuilder, "_")
                        val gA = MarkerFactory.buildPoiTag(selectedPoi, actionBuilder)
                        val category = MarkerFactory.buildMapTag(selectedPoi, StringBuilder("館區地圖/"))
                        val label = "點選語音導覽-" + currentLanguage.lowercase(Locale.getDefault())
                        UserBehaviorLogger.reportActivity(
                            0,
                            0,
                            gA,
                            category,
                            label,
                            if (selectedPoi.isExhibit) StringBuilder().run {
                                MarkerFactory.appendExhibitCode(selectedPoi.exhibits[0], this, "-")
                                MarkerFactory.appendExhibitName(selectedPoi.exhibits[0], this, "-")
                                val floorNum = selectedPoi.floorNum
                                append(if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F").toString()
                            } else "",
                            if (selectedPoi.isExhibit) MarkerFactory.appendExhibitId(selectedPoi.exhibits[0], StringBuilder("")) else "",
                            if (selectedPoi.isExhibit) MarkerFactory.appendExhibitText(selectedPoi.exhibits[0], StringBuilder("")) else "",
                            selectedPoi.id,
                            selectedPoi.name,
                            "參觀中"
                        )
                    }
                }

                BUTTON_ACTION_NAVI -> {
                    // Navigation needs the user's marker; without it only the navi_not_ready_tip
                    // toast shows.
                    if (userMarker == null) {
                        Toast.makeText(context, getString(R.string.navi_not_ready_tip), Toast.LENGTH_SHORT).show()
                    } else {
                        // Same route rebuild and log as BUTTON_ACTION_START_NAVI, gated on
                        // userMarker.
                        ModelGuideMapFragment.updateNavigation(this)

                        UserBehaviorLogger.reportActivity(
                            4, 0,
                            guideTypeTag + "_navi_" + (selectedPoi.exhibits.firstOrNull()?.geteId() ?: "") + (if (themeGuide.guideMode == VisitType.CUSTOMIZE_GUIDE) "" else MarkerFactory.appendGuideSuffix(themeGuide, StringBuilder("_"))),
                            "參觀導覽/" + arguments!!.getString("PAGETITLE", ""),
                            "導航至POI",
                            if (selectedPoi.isExhibit) StringBuilder().run {
                                MarkerFactory.appendExhibitCode(selectedPoi.exhibits[0], this, "-")
                                MarkerFactory.appendExhibitName(selectedPoi.exhibits[0], this, "-")
                                val floorNum = selectedPoi.floorNum
                                append(if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F").toString()
                            } else "",
                            if (selectedPoi.isExhibit) MarkerFactory.appendExhibitId(selectedPoi.exhibits[0], StringBuilder("")) else "",
                            if (selectedPoi.isExhibit) MarkerFactory.appendExhibitText(selectedPoi.exhibits[0], StringBuilder("")) else "",
                            null,
                            null,
                            "參觀中"
                        )

                        Gson().toJson(selectedPoi)
                    }
                }

                BUTTON_ACTION_GUIDE_MENU -> {
                    // 顯示快速清單
                    val touchPoint = view!!.x.toString() +
                            "," +
                            (view.y + view.measuredHeight / 2)
                    // The string touchPoint above uses the view's left edge and vertical centre,
                    // e.g. x=24, y=300, height 48 gives "24.0,324.0". rootView!! throws if
                    // rootView is null.
                    val title = rootView!!.findViewById<Toolbar>(R.id.guide_map_toolbar)
                        .findViewById<TextView>(R.id.toolbar_title).text.toString()

                    // Non-audio guides open the POI list fragment and log; audio guides reveal the
                    // bottom panel instead, without logging.
                    if (themeGuide.guideMode != VisitType.AUDIO_GUIDE) {
                        if (activity != null) {
                            (activity as MainTabActivity).addFragment(GuideMapPoiListFragment.newInstance(themeGuide, title, touchPoint))
                        }

                        UserBehaviorLogger.reportEvent(
                            4, 0,
                            guideTypeTag + "_poiList" + (if (themeGuide.guideMode == VisitType.CUSTOMIZE_GUIDE) "" else MarkerFactory.appendGuideSuffix(themeGuide, StringBuilder("_"))),
                            "參觀導覽/" + arguments!!.getString("PAGETITLE", ""),
                            "右上角MENU",
                            null,
                            "參觀中"
                        )

                    } else {

                        // isPanelOpen prevents starting the reveal a second time; it is set true
                        // below and cleared by hidePanel.
                        if (!isPanelOpen) {
                            val sheet = bottomPanel
                            // This integer Point shadows the string touchPoint;
                            // createCircularReveal takes int centre coordinates.
                            val touchPoint = Point(view.x.toInt(), (view.y + view.measuredHeight / 2).toInt())

                            // The panel is made visible and opaque before the reveal starts, so
                            // the animation is drawn on a shown view.
                            sheet.alpha = 1f
                            sheet.visibility = View.VISIBLE

                            val finalRadius = com.google.android.gms.internal.mlkit_common.a_2.a(Point(0, screenHeight), touchPoint)
                            // This circular reveal plays together with the fade of the black
                            // background.
                            val anim: Animator = ViewAnimationUtils.createCircularReveal(
                                sheet,
                                touchPoint.x,
                                touchPoint.y,
                                0f,
                                finalRadius.toFloat()
                            )
                            // The reveal and the black fade both read app_getZoomAnim, so the two
                            // animations run for the same length.
                            anim.duration = resources.getInteger(R.integer.app_getZoomAnim).toLong()
                            anim.interpolator = FastOutSlowInInterpolator()
                            anim.start()

                            // The black layer starts opaque and fades to 0 while the panel is
                            // revealed.
                            sheet.findViewById<View>(R.id.panel_bg_black).visibility = View.VISIBLE
                            sheet.findViewById<View>(R.id.panel_bg_black).alpha = 1f

                            val anim2: Animator = ObjectAnimator.ofFloat(
                                sheet.findViewById(R.id.panel_bg_black),
                                "alpha",
                                1f, 0f
                            )
                            anim2.duration = resources.getInteger(R.integer.app_getZoomAnim).toLong()
                            // RevealAnimationListener gets the panel and code 2 and is attached to
                            // the fade, not to the reveal.
                            anim2.addListener(RevealAnimationListener(sheet, 2))
                            anim2.start()

                            // Set right after the animations start, not when they end.
                            isPanelOpen = true
                        }

                    }
                }

                // The clicked view is passed on but hidePanel does not read it.
                BUTTON_ACTION_HIDE_PANEL -> hidePanel(view)

                BUTTON_ACTION_GUIDE_MODE -> openInstructionPage(view)

                else -> {
                    // Any action code without its own branch lands here, and the view is cast to
                    // ToggleButton. useOffline is set before updateNavigation, so the rebuild sees
                    // the new value either way.
                    if ((view as ToggleButton).isChecked) {
                        useOffline = true
                        ModelGuideMapFragment.updateNavigation(this)
                    } else {
                        useOffline = false
                        ModelGuideMapFragment.updateNavigation(this)
                    }

                    // Logged as accessible navigation ("_caringNavi_") whether the toggle was
                    // switched on or off.
                    UserBehaviorLogger.reportActivity(
                        4, 0,
                        guideTypeTag + "_caringNavi_" + (selectedPoi.exhibits.firstOrNull()?.geteId() ?: "") + (if (themeGuide.guideMode == VisitType.CUSTOMIZE_GUIDE) "" else MarkerFactory.appendGuideSuffix(themeGuide, StringBuilder("_"))),
                        "參觀導覽/" + arguments!!.getString("PAGETITLE", ""),
                        "無障礙導航至POI",
                        if (selectedPoi.isExhibit) StringBuilder().run {
                            MarkerFactory.appendExhibitCode(selectedPoi.exhibits[0], this, "-")
                            MarkerFactory.appendExhibitName(selectedPoi.exhibits[0], this, "-")
                            val floorNum = selectedPoi.floorNum
                            append(if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F").toString()
                        } else "",
                        if (selectedPoi.isExhibit) MarkerFactory.appendExhibitId(selectedPoi.exhibits[0], StringBuilder("")) else "",
                        if (selectedPoi.isExhibit) MarkerFactory.appendExhibitText(selectedPoi.exhibits[0], StringBuilder("")) else "",
                        null,
                        null,
                        "參觀中"
                    )
                }
            }
        }
    }

    /**
     * Stops the menu button's animation and swaps an InstructionFragment into R.id.container of
     * the child fragment manager, on the back stack so Back removes it. layoutId is a static field
     * set before commit; commit runs the transaction later, so the value is in place before the
     * new fragment is created.
     */
    private fun openInstructionPage(view: View?) {
        fragment.menuButton.clearAnimation()
        fragment.childFragmentManager.beginTransaction().run {
            val instructionFragment = InstructionFragment()
            InstructionFragment.layoutId = R.layout.route_instruction_single_card
            replace(R.id.container, instructionFragment).addToBackStack(null).commit()
        }
    }

    /**
     * Does nothing while the panel is closed. Otherwise it slides the panel right to screenWidth
     * over checkbox_shrink_duration, attaches AnimationEndListener code 7 for this listener, and
     * clears isPanelOpen at once rather than when the slide ends.
     */
    private fun hidePanel(view: View?) {
        with(fragment) {
            if (isPanelOpen) {
                bottomPanel.run {
                    // View.animate() returns the same ViewPropertyAnimator on each call, so x,
                    // duration and listener all build up on one animation that start() then runs.
                    animate().x(screenWidth.toFloat())
                    animate().duration = fragment.resources.getInteger(R.integer.checkbox_shrink_duration).toLong()
                    // The black layer is shown opaque while the panel slides away.
                    findViewById<View>(R.id.panel_bg_black).visibility = View.VISIBLE
                    findViewById<View>(R.id.panel_bg_black).alpha = 1f
                    animate().setListener(AnimationEndListener(this@GuideMapButtonListener, 7))
                    findViewById<View>(R.id.panel_bg_black).visibility = View.VISIBLE
                    findViewById<View>(R.id.panel_bg_black).alpha = 1f
                    animate().start()
                }
                isPanelOpen = false
            }
        }
    }

    /**
     * Action codes given to the constructor. Each must stay distinct, and any code outside 0 to 13
     * falls through to the ToggleButton branch of onClick.
     */
    companion object {
        const val BUTTON_ACTION_LOCATION = 0
        const val BUTTON_ACTION_GUIDE_FLOOR_ARROW = 1
        const val BUTTON_ACTION_REFRESH = 2
        const val BUTTON_ACTION_BOTTOM_POI_LIST = 3
        const val BUTTON_ACTION_BACK = 4
        const val BUTTON_ACTION_START_NAVI = 5
        const val BUTTON_ACTION_HIDE_GUIDE = 6
        const val BUTTON_ACTION_CLOSE_GUIDE = 7
        /**
         * The clicked view itself is handed to the posted task.
         */
        const val BUTTON_ACTION_DEFERRED = 8
        const val BUTTON_ACTION_AUDIO = 9 // 語言列表及播放相關
        const val BUTTON_ACTION_NAVI = 10
        const val BUTTON_ACTION_GUIDE_MENU = 11
        const val BUTTON_ACTION_HIDE_PANEL = 12
        const val BUTTON_ACTION_GUIDE_MODE = 13
    }
}
