/*
 * Handles every click on the located-navigation screen. Each listener instance holds an action
 * code set at construction, and onClick branches on it to do one of these: launch AR navigation,
 * drive the per-language audio players, toggle floor lists and bottom-sheet states, export
 * recorded analysis rows to CSV, or open POI list and search fragments. The branches read and
 * write state held on the shared LocatedNaviFragment, so its views, players and sheet behavior
 * must exist before a listener fires. Many branches end with a usage record sent through
 * UserBehaviorLogger.reportActivity, whose key, map path and exhibit fields are built from
 * currentPoi with MarkerFactory builders. Some work is handed off: cases 3 and 8 post tasks to
 * MainTabActivity's misc thread, and case 13 runs a task on the UI thread.
 */
package com.dallavel.nmns.located_navi

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import android.widget.ToggleButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.internal.mlkit_common.a_2
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.internal.d_2
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.MainTabTask
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.multi_navi.MarkerFactory
import com.dallavel.nmns.tool.SnackbarShowRunnable
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger
import com.dallavel.nmns.evvivo_ar.util.SampleCategory
import com.dallavel.nmns.evvivo_ar.util.SampleData
import csv.CsvWriter
import app.dispatch.MultiTypeCallback
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Objects

class LocatedNaviClickListener(
    @JvmField val fragment: LocatedNaviFragment,
    val action: Int
) : View.OnClickListener {

    /**
     * Only the branch matching action runs. The clicked view v supplies its id (case 9), its
     * centre point (cases 0, 1, 11 and 12) or its checked state (the default branch).
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Cases 0 and 1 share this AR launch flow. The only difference is that case 0 also
                // sets MainTabActivity.arNavigationStarted just before starting the activity.
                if (fragment.naviEndPoi == null) {
                    // No destination POI: only the caller's method name and the value are read
                    a_2.u(Thread.currentThread().stackTrace[2])[2].methodName
                    Objects.toString(fragment.naviEndPoi)
                } else {
                    // The Bundle collects every extra for ARNavActivity3. It is copied into the
                    // Intent only when camera permission is already granted; otherwise it is
                    // dropped.
                    val intent = Bundle()
                    // "ar_was_called_by" is 1 for emergency navigation and 0 otherwise. The
                    // emergency path also hides the sheet's parent view, which must be a
                    // FrameLayout or the cast throws.
                    if (fragment.isEmergency) {
                        intent.putInt("ar_was_called_by", 1)
                        intent.putString("ar_emergency_type", fragment.emergencyType)
                        (fragment.sheetLayout.parent as FrameLayout).visibility = View.GONE
                    } else {
                        intent.putSerializable("ar_was_called_by", 0)
                    }
                    // The route, floor plan id, location and destination go under these exact
                    // keys, including the leading space in the floor plan key. Whatever reads them
                    // must use identical strings.
                    intent.putSerializable("navi route ar", fragment.naviRoute)
                    intent.putString(" user floor plan id", fragment.userFloorPlanId)
                    intent.putParcelable("user location", fragment.userLocation)
                    intent.putSerializable("navi end poi", fragment.naviEndPoi)

                    val behavior = fragment.bottomSheetBehavior
                    // The sheet state is saved before hiding so the fragment keeps what it was.
                    // The behavior only enters STATE_HIDDEN when it is hideable, so
                    // setHideable(true) must come first.
                    fragment.previousSheetState = behavior.state
                    behavior.setHideable(true)
                    fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)

                    // The touch point is the centre of the clicked view in its parent's
                    // coordinates: x plus half the measured width, where the half uses integer
                    // division. Example: x = 100.0, width 81, y = 20.0, height 50 gives
                    // "140.0,45.0".
                    intent.putString("TOUCH_POINT", "${v.x + v.measuredWidth / 2},${v.y + v.measuredHeight / 2}")

                    // This picks the second sample of the first category. Both lists must have
                    // those indexes, or this throws before the permission check and after the
                    // sheet is already hidden.
                    val sampleCategories = MuseumDataManager.getInstance().loadSampleCategories(fragment.requireContext()) as ArrayList<*>
                    val sampleData = ((sampleCategories[0] as SampleCategory).samples[1] as SampleData).also { it.arFeatures }

                    // Without camera permission it requests it with request code 12 and does not
                    // launch. The sheet stays hidden, and in an emergency its parent stays gone,
                    // so the user has to click again once permission is granted.
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), 12)
                    } else {
                        intent.putSerializable("sampleData", sampleData)
                        // The fragment is handed over through a static field on ARNavActivity3 and
                        // is set before startActivity. That way it is already in place by the time
                        // the new activity starts.
                        ARNavActivity3.naviFragment = fragment
                        MainTabActivity.arNavigationStarted = true
                        val arIntent = Intent(fragment.requireContext(), ARNavActivity3::class.java)
                        arIntent.putExtras(intent)
                        fragment.startActivity(arIntent)
                    }
                }
            }
            // Case 7 re-locates the user, then logs a navigate-to-POI event for currentPoi, the
            // same way case 10 does.
            7 -> {
                val defaultLatLng = LocatedNaviFragment.defaultLatLng
                fragment.locateUser()
                // The event key starts with "map_navi_", goes through appendPoiKey with "_" and is
                // finished by buildKey. The map path starts with "館區地圖/" and is finished by
                // buildMapPath.
                val keyBuilder = StringBuilder("map_navi_")
                MarkerFactory.appendPoiKey(fragment.currentPoi, keyBuilder, "_")
                val poiKey = MarkerFactory.buildKey(fragment.currentPoi, keyBuilder)
                val pathBuilder = StringBuilder("館區地圖/")
                val mapPath = MarkerFactory.buildMapPath(fragment.currentPoi, pathBuilder)
                // Exhibit fields are filled only when currentPoi.isExhibit is true, and then from
                // exhibits[0], so an exhibit POI must have at least one exhibit. Non-exhibit POIs
                // log three empty strings.
                val exhibitCode = if (fragment.currentPoi.isExhibit) {
                    val exhibitCodeBuilder = StringBuilder()
                    MarkerFactory.appendExhibitName(fragment.currentPoi.exhibits[0], exhibitCodeBuilder, "-")
                    MarkerFactory.appendExhibitCode(fragment.currentPoi.exhibits[0], exhibitCodeBuilder, "-")
                    val floorNum = fragment.currentPoi.floorNum
                    // Floor suffix: "-1" becomes "B1", "-2" becomes "B2", and any other value gets
                    // "F" appended. For example, "3" gives "3F" and "-3" gives "-3F". The result
                    // is appended after the exhibit name and code.
                    exhibitCodeBuilder.append(if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F").toString()
                } else ""
                val exhibitCode2 = if (fragment.currentPoi.isExhibit) {
                    MarkerFactory.buildExhibitId(fragment.currentPoi.exhibits[0], StringBuilder())
                } else ""
                val exhibitName = if (fragment.currentPoi.isExhibit) {
                    MarkerFactory.buildExhibitName(fragment.currentPoi.exhibits[0], StringBuilder())
                } else ""
                // Every reportActivity call in this listener takes the same eleven arguments in
                // order: a numeric code, 0, key, map path, label, exhibit code, exhibit id,
                // exhibit name, POI id, POI name and a fixed status string.
                UserBehaviorLogger.reportActivity(5, 0, poiKey, mapPath, "導航至POI", exhibitCode, exhibitCode2, exhibitName, fragment.currentPoi.id, fragment.currentPoi.name, "參觀中")
                Gson().toJson(fragment.currentPoi)
            }
            // Case 9 serves the play/pause toggle and the five language buttons. It tells them
            // apart by comparing v.id with each button's id, so those buttons need distinct ids. A
            // view that matches none of them does nothing.
            9 -> {
                if (v.id == fragment.playToggleButton.id) {
                    // The toggle first points currentPlayer at the player for languageCode. An
                    // unrecognised code keeps the previous currentPlayer.
                    fragment.currentPlayer = when (fragment.languageCode) {
                        "CH" -> fragment.exoPlayerCh
                        "EN" -> fragment.exoPlayerEn
                        "JP" -> fragment.exoPlayerJp
                        "HAK" -> fragment.exoPlayerHak
                        "TWT" -> fragment.exoPlayerTwt
                        else -> fragment.currentPlayer
                    }
                    val player = fragment.currentPlayer
                    if (player != null) {
                        // A playing player is paused, and a pause event is logged under a key
                        // starting with "map_audio_pause_" and code 4. A paused or null player
                        // goes to playSelectedAudio instead, so a missing player is handed to
                        // playback rather than ignored.
                        if (player.playWhenReady) {
                            fragment.pauseAudio()
                            val pauseKeyBuilder = StringBuilder("map_audio_pause_")
                            MarkerFactory.appendPoiKey(fragment.currentPoi, pauseKeyBuilder, "_")
                            val pauseKey = MarkerFactory.buildKey(fragment.currentPoi, pauseKeyBuilder)
                            val pauseMapPath = MarkerFactory.buildMapPath(fragment.currentPoi, StringBuilder("館區地圖/"))
                            val pauseAudioCode = if (fragment.currentPoi.isExhibit) {
                                val exhibitCodeBuilder = StringBuilder()
                                MarkerFactory.appendExhibitName(fragment.currentPoi.exhibits[0], exhibitCodeBuilder, "-")
                                MarkerFactory.appendExhibitCode(fragment.currentPoi.exhibits[0], exhibitCodeBuilder, "-")
                                val floorNum = fragment.currentPoi.floorNum
                                exhibitCodeBuilder.append(if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F").toString()
                            } else ""
                            val pauseAudioCode2 = if (fragment.currentPoi.isExhibit) {
                                MarkerFactory.buildExhibitId(fragment.currentPoi.exhibits[0], StringBuilder())
                            } else ""
                            val pauseAudioName = if (fragment.currentPoi.isExhibit) {
                                MarkerFactory.buildExhibitName(fragment.currentPoi.exhibits[0], StringBuilder())
                            } else ""
                            UserBehaviorLogger.reportActivity(4, 0, pauseKey, pauseMapPath, "暫停語音", pauseAudioCode, pauseAudioCode2, pauseAudioName, fragment.currentPoi.id, fragment.currentPoi.name, "參觀中")
                        } else {
                            LocatedNaviFragment.playSelectedAudio(fragment)
                        }
                    } else {
                        LocatedNaviFragment.playSelectedAudio(fragment)
                    }
                } else if (v.id == fragment.playButton.id) {
                    // If Chinese is already selected, its player is toggled between stop and play;
                    // when that player is null, nothing is played. If another language was
                    // selected, audio is stopped, languageCode becomes "CH", and playback starts.
                    if (fragment.languageCode == "CH") {
                        val player = fragment.exoPlayerCh
                        if (player != null) {
                            if (player.playWhenReady) {
                                fragment.stopAudio()
                            } else {
                                LocatedNaviFragment.playSelectedAudio(fragment)
                            }
                        }
                    } else {
                        fragment.stopAudio()
                        fragment.languageCode = "CH"
                        LocatedNaviFragment.playSelectedAudio(fragment)
                    }
                    // The pressed button always gets the pause icon and the other four get the
                    // play icon, whatever the player did above.
                    fragment.playButton.setImageResource(R.drawable.ic_route_pause)
                    fragment.playButtonEn.setImageResource(R.drawable.ic_route_play)
                    fragment.playButtonJp.setImageResource(R.drawable.ic_route_play)
                    fragment.playButtonTwt.setImageResource(R.drawable.ic_route_play)
                    fragment.playButtonHak.setImageResource(R.drawable.ic_route_play)
                    // The key puts the lowercased language after the prefix, so "CH" gives
                    // "map_audio_ch_" before appendPoiKey. The label gets the same suffix after
                    // "點選語音導覽-", and the event is logged with code 0.
                    val audioKeyBuilder = StringBuilder("map_audio_")
                    audioKeyBuilder.append(fragment.languageCode.lowercase(Locale.getDefault())).append("_")
                    MarkerFactory.appendPoiKey(fragment.currentPoi, audioKeyBuilder, "_")
                    val audioKeyBuilder2 = StringBuilder("館區地圖/")
                    UserBehaviorLogger.reportActivity(0, 0, MarkerFactory.buildKey(fragment.currentPoi, audioKeyBuilder), MarkerFactory.buildMapPath(fragment.currentPoi, audioKeyBuilder2), "點選語音導覽-" + fragment.languageCode.lowercase(Locale.getDefault()), if (fragment.currentPoi.isExhibit) {
                        val exhibitCodeBuilder = StringBuilder()
                        MarkerFactory.appendExhibitName(fragment.currentPoi.exhibits[0], exhibitCodeBuilder, "-")
                        MarkerFactory.appendExhibitCode(fragment.currentPoi.exhibits[0], exhibitCodeBuilder, "-")
                        val floorNum = fragment.currentPoi.floorNum
                        exhibitCodeBuilder.append(if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F").toString()
                    } else "", if (fragment.currentPoi.isExhibit) {
                        MarkerFactory.buildExhibitId(fragment.currentPoi.exhibits[0], StringBuilder())
                    } else "", if (fragment.currentPoi.isExhibit) {
                        MarkerFactory.buildExhibitName(fragment.currentPoi.exhibits[0], StringBuilder())
                    } else "", fragment.currentPoi.id, fragment.currentPoi.name, "參觀中")
                } else if (v.id == fragment.playButtonEn.id) {
                    // Same flow as the Chinese button, using "EN", exoPlayerEn, and a key starting
                    // with "map_audio_en_". Only the English button ends with the pause icon.
                    if (fragment.languageCode == "EN") {
                        val player = fragment.exoPlayerEn
                        if (player != null) {
                            if (player.playWhenReady) {
                                fragment.stopAudio()
                            } else {
                                LocatedNaviFragment.playSelectedAudio(fragment)
                            }
                        }
                    } else {
                        fragment.stopAudio()
                        fragment.languageCode = "EN"
                        LocatedNaviFragment.playSelectedAudio(fragment)
                    }
                    fragment.playButton.setImageResource(R.drawable.ic_route_play)
                    fragment.playButtonEn.setImageResource(R.drawable.ic_route_pause)
                    fragment.playButtonJp.setImageResource(R.drawable.ic_route_play)
                    fragment.playButtonTwt.setImageResource(R.drawable.ic_route_play)
                    fragment.playButtonHak.setImageResource(R.drawable.ic_route_play)
                    val audioKeyBuilder = StringBuilder("map_audio_")
                    audioKeyBuilder.append(fragment.languageCode.lowercase(Locale.getDefault())).append("_")
                    MarkerFactory.appendPoiKey(fragment.currentPoi, audioKeyBuilder, "_")
                    val audioKeyBuilder2 = StringBuilder("館區地圖/")
                    UserBehaviorLogger.reportActivity(0, 0, MarkerFactory.buildKey(fragment.currentPoi, audioKeyBuilder), MarkerFactory.buildMapPath(fragment.currentPoi, audioKeyBuilder2), "點選語音導覽-" + fragment.languageCode.lowercase(Locale.getDefault()), if (fragment.currentPoi.isExhibit) {
                        val exhibitCodeBuilder = StringBuilder()
                        MarkerFactory.appendExhibitName(fragment.currentPoi.exhibits[0], exhibitCodeBuilder, "-")
                        MarkerFactory.appendExhibitCode(fragment.currentPoi.exhibits[0], exhibitCodeBuilder, "-")
                        val floorNum = fragment.currentPoi.floorNum
                        exhibitCodeBuilder.append(if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F").toString()
                    } else "", if (fragment.currentPoi.isExhibit) {
                        MarkerFactory.buildExhibitId(fragment.currentPoi.exhibits[0], StringBuilder())
                    } else "", if (fragment.currentPoi.isExhibit) {
                        MarkerFactory.buildExhibitName(fragment.currentPoi.exhibits[0], StringBuilder())
                    } else "", fragment.currentPoi.id, fragment.currentPoi.name, "參觀中")
                } else if (v.id == fragment.playButtonJp.id) {
                    // Same flow as the Chinese button, using "JP", exoPlayerJp, and a key starting
                    // with "map_audio_jp_". Only the Japanese button ends with the pause icon.
                    if (fragment.languageCode == "JP") {
                        val player = fragment.exoPlayerJp
                        if (player != null) {
                            if (player.playWhenReady) {
                                fragment.stopAudio()
                            } else {
                                LocatedNaviFragment.playSelectedAudio(fragment)
                            }
                        }
                    } else {
                        fragment.stopAudio()
                        fragment.languageCode = "JP"
                        LocatedNaviFragment.playSelectedAudio(fragment)
                    }
                    fragment.playButton.setImageResource(R.drawable.ic_route_play)
                    fragment.playButtonEn.setImageResource(R.drawable.ic_route_play)
                    fragment.playButtonJp.setImageResource(R.drawable.ic_route_pause)
                    fragment.playButtonTwt.setImageResource(R.drawable.ic_route_play)
                    fragment.playButtonHak.setImageResource(R.drawable.ic_route_play)
                    val audioKeyBuilder = StringBuilder("map_audio_")
                    audioKeyBuilder.append(fragment.languageCode.lowercase(Locale.getDefault())).append("_")
                    MarkerFactory.appendPoiKey(fragment.currentPoi, audioKeyBuilder, "_")
                    val audioKeyBuilder2 = StringBuilder("館區地圖/")
                    UserBehaviorLogger.reportActivity(0, 0, MarkerFactory.buildKey(fragment.currentPoi, audioKeyBuilder), MarkerFactory.buildMapPath(fragment.currentPoi, audioKeyBuilder2), "點選語音導覽-" + fragment.languageCode.lowercase(Locale.getDefault()), if (fragment.currentPoi.isExhibit) {
                        val exhibitCodeBuilder = StringBuilder()
                        MarkerFactory.appendExhibitName(fragment.currentPoi.exhibits[0], exhibitCodeBuilder, "-")
                        MarkerFactory.appendExhibitCode(fragment.currentPoi.exhibits[0], exhibitCodeBuilder, "-")
                        val floorNum = fragment.currentPoi.floorNum
                        exhibitCodeBuilder.append(if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F").toString()
                    } else "", if (fragment.currentPoi.isExhibit) {
                        MarkerFactory.buildExhibitId(fragment.currentPoi.exhibits[0], StringBuilder())
                    } else "", if (fragment.currentPoi.isExhibit) {
                        MarkerFactory.buildExhibitName(fragment.currentPoi.exhibits[0], StringBuilder())
                    } else "", fragment.currentPoi.id, fragment.currentPoi.name, "參觀中")
                } else if (v.id == fragment.playButtonTwt.id) {
                    // Same flow as the Chinese button, using "TWT", exoPlayerTwt, and a key
                    // starting with "map_audio_twt_". Only that button ends with the pause icon.
                    if (fragment.languageCode == "TWT") {
                        val player = fragment.exoPlayerTwt
                        if (player != null) {
                            if (player.playWhenReady) {
                                fragment.stopAudio()
                            } else {
                                LocatedNaviFragment.playSelectedAudio(fragment)
                            }
                        }
                    } else {
                        fragment.stopAudio()
                        fragment.languageCode = "TWT"
                        LocatedNaviFragment.playSelectedAudio(fragment)
                    }
                    fragment.playButton.setImageResource(R.drawable.ic_route_play)
                    fragment.playButtonEn.setImageResource(R.drawable.ic_route_play)
                    fragment.playButtonJp.setImageResource(R.drawable.ic_route_play)
                    fragment.playButtonTwt.setImageResource(R.drawable.ic_route_pause)
                    fragment.playButtonHak.setImageResource(R.drawable.ic_route_play)
                    val audioKeyBuilder = StringBuilder("map_audio_")
                    audioKeyBuilder.append(fragment.languageCode.lowercase(Locale.getDefault())).append("_")
                    MarkerFactory.appendPoiKey(fragment.currentPoi, audioKeyBuilder, "_")
                    val audioKeyBuilder2 = StringBuilder("館區地圖/")
                    UserBehaviorLogger.reportActivity(0, 0, MarkerFactory.buildKey(fragment.currentPoi, audioKeyBuilder), MarkerFactory.buildMapPath(fragment.currentPoi, audioKeyBuilder2), "點選語音導覽-" + fragment.languageCode.lowercase(Locale.getDefault()), if (fragment.currentPoi.isExhibit) {
                        val exhibitCodeBuilder = StringBuilder()
                        MarkerFactory.appendExhibitName(fragment.currentPoi.exhibits[0], exhibitCodeBuilder, "-")
                        MarkerFactory.appendExhibitCode(fragment.currentPoi.exhibits[0], exhibitCodeBuilder, "-")
                        val floorNum = fragment.currentPoi.floorNum
                        exhibitCodeBuilder.append(if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F").toString()
                    } else "", if (fragment.currentPoi.isExhibit) {
                        MarkerFactory.buildExhibitId(fragment.currentPoi.exhibits[0], StringBuilder())
                    } else "", if (fragment.currentPoi.isExhibit) {
                        MarkerFactory.buildExhibitName(fragment.currentPoi.exhibits[0], StringBuilder())
                    } else "", fragment.currentPoi.id, fragment.currentPoi.name, "參觀中")
                } else if (v.id == fragment.playButtonHak.id) {
                    // Same flow as the Chinese button, using "HAK", exoPlayerHak, and a key
                    // starting with "map_audio_hak_". Only that button ends with the pause icon.
                    if (fragment.languageCode == "HAK") {
                        val player = fragment.exoPlayerHak
                        if (player != null) {
                            if (player.playWhenReady) {
                                fragment.stopAudio()
                            } else {
                                LocatedNaviFragment.playSelectedAudio(fragment)
                            }
                        }
                    } else {
                        fragment.stopAudio()
                        fragment.languageCode = "HAK"
                        LocatedNaviFragment.playSelectedAudio(fragment)
                    }
                    fragment.playButton.setImageResource(R.drawable.ic_route_play)
                    fragment.playButtonEn.setImageResource(R.drawable.ic_route_play)
                    fragment.playButtonJp.setImageResource(R.drawable.ic_route_play)
                    fragment.playButtonTwt.setImageResource(R.drawable.ic_route_play)
                    fragment.playButtonHak.setImageResource(R.drawable.ic_route_pause)
                    val audioKeyBuilder = StringBuilder("map_audio_")
                    audioKeyBuilder.append(fragment.languageCode.lowercase(Locale.getDefault())).append("_")
                    MarkerFactory.appendPoiKey(fragment.currentPoi, audioKeyBuilder, "_")
                    val audioKeyBuilder2 = StringBuilder("館區地圖/")
                    UserBehaviorLogger.reportActivity(0, 0, MarkerFactory.buildKey(fragment.currentPoi, audioKeyBuilder), MarkerFactory.buildMapPath(fragment.currentPoi, audioKeyBuilder2), "點選語音導覽-" + fragment.languageCode.lowercase(Locale.getDefault()), if (fragment.currentPoi.isExhibit) {
                        val exhibitCodeBuilder = StringBuilder()
                        MarkerFactory.appendExhibitName(fragment.currentPoi.exhibits[0], exhibitCodeBuilder, "-")
                        MarkerFactory.appendExhibitCode(fragment.currentPoi.exhibits[0], exhibitCodeBuilder, "-")
                        val floorNum = fragment.currentPoi.floorNum
                        exhibitCodeBuilder.append(if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F").toString()
                    } else "", if (fragment.currentPoi.isExhibit) {
                        MarkerFactory.buildExhibitId(fragment.currentPoi.exhibits[0], StringBuilder())
                    } else "", if (fragment.currentPoi.isExhibit) {
                        MarkerFactory.buildExhibitName(fragment.currentPoi.exhibits[0], StringBuilder())
                    } else "", fragment.currentPoi.id, fragment.currentPoi.name, "參觀中")
                }
            }
            // Case 1 repeats case 0's AR launch step for step, including the camera check with
            // request code 12, but it never sets MainTabActivity.arNavigationStarted.
            1 -> {
                if (fragment.naviEndPoi == null) {
                    // No destination POI: only the caller's method name and the value are read
                    a_2.u(Thread.currentThread().stackTrace[2])[2].methodName
                    Objects.toString(fragment.naviEndPoi)
                } else {
                    val intent = Bundle()
                    if (fragment.isEmergency) {
                        intent.putInt("ar_was_called_by", 1)
                        intent.putString("ar_emergency_type", fragment.emergencyType)
                        (fragment.sheetLayout.parent as FrameLayout).visibility = View.GONE
                    } else {
                        intent.putSerializable("ar_was_called_by", 0)
                    }
                    intent.putSerializable("navi route ar", fragment.naviRoute)
                    intent.putString(" user floor plan id", fragment.userFloorPlanId)
                    intent.putParcelable("user location", fragment.userLocation)
                    intent.putSerializable("navi end poi", fragment.naviEndPoi)
                    val behavior = fragment.bottomSheetBehavior
                    fragment.previousSheetState = behavior.state
                    behavior.setHideable(true)
                    fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                    intent.putString("TOUCH_POINT", "${v.x + v.measuredWidth / 2},${v.y + v.measuredHeight / 2}")
                    val sampleCategories = MuseumDataManager.getInstance().loadSampleCategories(fragment.requireContext()) as ArrayList<*>
                    val sampleData = ((sampleCategories[0] as SampleCategory).samples[1] as SampleData).also { it.arFeatures }
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), 12)
                    } else {
                        intent.putSerializable("sampleData", sampleData)
                        ARNavActivity3.naviFragment = fragment
                        val arIntent = Intent(fragment.requireContext(), ARNavActivity3::class.java)
                        arIntent.putExtras(intent)
                        fragment.startActivity(arIntent)
                    }
                }
            }
            // Case 2 restores the floor list's height from its tag, which must hold an Int or the
            // cast throws. It also resets alpha to fully opaque before flipping visibility.
            2 -> {
                fragment.floorListLayout.layoutParams.height = fragment.floorListLayout.tag as Int
                fragment.floorListLayout.alpha = 1.0f
                // Only VISIBLE counts as open here, so both GONE and INVISIBLE switch to VISIBLE.
                fragment.floorListLayout.visibility = if (fragment.floorListLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                // floorListExpanded always mirrors the visibility just set.
                fragment.floorListExpanded = fragment.floorListLayout.visibility == View.VISIBLE
            }
            // Case 3 stops automatic refresh first (cancels the timer and clears the flag),
            // whether or not a target floor is set.
            3 -> {
                fragment.refreshTimer?.cancel()
                fragment.refreshEnabled = false
                // Everything below needs targetFloorNumber; when it is null, the click only stops
                // the refresh.
                if (fragment.targetFloorNumber != null) {
                    // After switching floors, it posts LocatedNaviTask(this, 1) to the misc thread
                    // with a 30000 ms (30 second) delay and marks the route ready.
                    fragment.switchFloor(MuseumDataManager.getInstance().getFloorPlanIdByNumber(fragment.targetFloorNumber), fragment.targetFloorNumber, false)
                    (fragment.getActivity() as MainTabActivity).postToMiscThreadDelayed(LocatedNaviTask(this, 1), 30000L)
                    fragment.routeReady = true
                    // When the lookup returns something, its first element is used as the user's
                    // position and must be a LatLng.
                    val userPoi = MuseumDataManager.getInstance().getPoisByKey(fragment.targetFloorNumber)
                    userPoi?.let {
                        if (fragment.useIndoorLocation) {
                            // Indoors, the direction marker is created only once and laid flat on
                            // the map. It is then rotated to defaultOffset and moved. It is
                            // visible only when the default building's floorKey equals the target
                            // floor; for example, floorKey "1" with target "2" hides it.
                            if (fragment.directionMarker == null) {
                                fragment.directionMarker = MarkerFactory.createMarker(R.drawable.ic_nav_arrow, MarkerOptions().position(userPoi[0] as LatLng).flat(true), fragment.googleMap)
                            }
                            fragment.directionMarker!!.rotation = MuseumDataManager.getInstance().defaultOffset
                            fragment.directionMarker!!.position = userPoi[0] as LatLng
                            fragment.directionMarker!!.isVisible = MuseumDataManager.getInstance().defaultBuildingInfo.floorKey == fragment.targetFloorNumber
                        } else {
                            // Outside indoor mode, the user marker and accuracy circle are shown
                            // and then refreshed with the current location.
                            fragment.userMarker?.isVisible = true
                            fragment.userCircle?.isVisible = true
                            fragment.updateUserMarker()
                        }
                    }
                }
            }
            // Case 4 switches GPS recording: an unchecked toggle starts recording, and a checked
            // toggle stops it and exports the collected rows.
            4 -> {
                if (!fragment.toggleVisibility.isChecked) {
                    // Without storage permission it requests it with code 7, puts the toggle back
                    // to checked and returns early. isRecording is left unchanged and no snackbar
                    // is shown.
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(fragment.requireActivity(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 7)
                        fragment.toggleVisibility.isChecked = true
                        return
                    }
                    fragment.isRecording = true
                } else {
                    fragment.isRecording = false
                    try {
                        // The file name is "AnalysisData_" plus the date in yyyy-MM-dd form, an
                        // underscore, fileIndex and ".csv", placed at the external storage root.
                        val currentDate = SimpleDateFormat("yyyy-MM-dd").format(Date())
                        var fileName = "AnalysisData_$currentDate" + "_" + fragment.fileIndex + ".csv"
                        val storageDir = Environment.getExternalStorageDirectory().absolutePath
                        var filePath = storageDir + File.separator + fileName
                        var file = File(filePath)
                        // Advance the index until the file name is free
                        while (file.exists() && !file.isDirectory) {
                            // fileIndex is kept on the fragment, so later exports continue from
                            // the last index used. For example, if files _0 and _1 already exist,
                            // the loop stops at 2.
                            fragment.fileIndex++
                            fileName = "AnalysisData_$currentDate" + "_" + fragment.fileIndex + ".csv"
                            filePath = storageDir + File.separator + fileName
                            file = File(filePath)
                        }
                        // After the loop the path is never an existing regular file. The file is
                        // opened with FileWriter, and the writer is kept in
                        // fragment.networkRequest.
                        if (file.exists() && !file.isDirectory) {
                            val fileWriter = FileWriter(filePath, true)
                            fragment.networkRequest = CsvWriter(fileWriter)
                        } else {
                            val fileWriter = FileWriter(filePath)
                            fragment.networkRequest = CsvWriter(fileWriter)
                        }
                        // The finally block closes the writer even when writeAll throws. Any
                        // IOException from opening, writing or closing is printed below, and
                        // recording stays off.
                        try {
                            fragment.networkRequest.writeAll(fragment.analysisRecords)
                        } finally {
                            fragment.networkRequest.close()
                        }
                        fragment.analysisRecords.size
                    } catch (e: IOException) {
                        e.toString()
                        e.printStackTrace()
                    }
                }
                // The snackbar is queued with view.post on rootView, so it runs on the UI thread
                // after this click returns. Its message suffix is chosen by isRecording.
                val dialogHelper = d_2.f()
                val view = fragment.rootView
                val message = "GPS收集已" + if (fragment.isRecording) "開啟" else "關閉"
                view.post(SnackbarShowRunnable(dialogHelper, view, message, -1, null, null))
            }
            // Case 5 expands the sheet only from the collapsed state. autoExpandEnabled is
            // force-unwrapped, so a null value throws, but it is read only when the behavior
            // exists and is collapsed.
            5 -> {
                val behavior = fragment.bottomSheetBehavior
                if (behavior != null && behavior.state == BottomSheetBehavior.STATE_COLLAPSED && fragment.autoExpandEnabled!!) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
            // Case 6 shows the cancellation alert only when showAlert is set, and always exits
            // navigation afterwards.
            6 -> {
                if (fragment.showAlert) {
                    d_2.f().p(fragment.getActivity(), R.string.emergency_canceled)
                }
                fragment.exitNavigation()
            }
            // Case 8 hands the click to DelayedTask(6, this, v) on the misc thread with no delay.
            // When the fragment has no activity, nothing happens. It returns immediately
            // afterwards.
            8 -> {
                if (fragment.getActivity() != null) {
                    (fragment.getActivity() as MainTabActivity).postToMiscThreadDelayed(DelayedTask(6, this, v), 0L)
                }
                return
            }
            // Case 10 re-locates the user, then logs a navigate-to-POI event for currentPoi. The
            // key, path and exhibit fields are built as in case 7.
            10 -> {
                val defaultLatLng = LocatedNaviFragment.defaultLatLng
                fragment.locateUser()
                val poiKeyBuilder = StringBuilder("map_navi_")
                MarkerFactory.appendPoiKey(fragment.currentPoi, poiKeyBuilder, "_")
                val poiKey = MarkerFactory.buildKey(fragment.currentPoi, poiKeyBuilder)
                val mapKeyBuilder = StringBuilder("館區地圖/")
                val mapPath = MarkerFactory.buildMapPath(fragment.currentPoi, mapKeyBuilder)
                val exhibitCode = if (fragment.currentPoi.isExhibit) {
                    val exhibitCodeBuilder = StringBuilder()
                    MarkerFactory.appendExhibitName(fragment.currentPoi.exhibits[0], exhibitCodeBuilder, "-")
                    MarkerFactory.appendExhibitCode(fragment.currentPoi.exhibits[0], exhibitCodeBuilder, "-")
                    val floorNum = fragment.currentPoi.floorNum
                    // Same floor suffix rule as case 7: "-1" gives "B1", "-2" gives "B2", and
                    // anything else gets "F".
                    val floorString = exhibitCodeBuilder.append(if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F").toString()
                    floorString
                } else ""
                val exhibitCode2 = if (fragment.currentPoi.isExhibit) {
                    MarkerFactory.buildExhibitId(fragment.currentPoi.exhibits[0], StringBuilder())
                } else ""
                val exhibitName = if (fragment.currentPoi.isExhibit) {
                    MarkerFactory.buildExhibitName(fragment.currentPoi.exhibits[0], StringBuilder())
                } else ""
                UserBehaviorLogger.reportActivity(5, 0, poiKey, mapPath, "導航至POI", exhibitCode, exhibitCode2, exhibitName, fragment.currentPoi.id, fragment.currentPoi.name, "參觀中")
            }
            // Case 11 hides the sheet unless it is already hidden, then opens the POI list for the
            // current category.
            11 -> {
                var bottomSheetBehavior = fragment.bottomSheetBehavior
                if (bottomSheetBehavior != null && bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                }
                // Same centre-point formula as the AR launch; it is passed to the list fragment as
                // "TOUCH_POINT".
                val touchPoint = "${v.x + v.measuredWidth / 2},${v.y + v.measuredHeight / 2}"
                try {
                    // fragmentManager is force-unwrapped inside the try, so a null manager or a
                    // failed activity cast is caught and printed, and nothing is shown.
                    val fragmentTransaction = fragment.fragmentManager!!.beginTransaction()
                        .setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_up_in, R.anim.push_up_out)
                    val categoryName = fragment.categoryName
                    val poiListFragment = PoiListFragment()
                    val arguments = Bundle()
                    arguments.putString("poilist fragment category name", categoryName)
                    arguments.putString("TOUCH_POINT", touchPoint)
                    poiListFragment.arguments = arguments
                    // The list is added on top of the location_based_navi_layer container rather
                    // than replacing it. Its tag and back-stack name are both "PoiListFragment",
                    // so Back removes it. commitAllowingStateLoss lets the commit go through even
                    // after state has been saved.
                    fragmentTransaction.add(R.id.location_based_navi_layer, poiListFragment, "PoiListFragment").addToBackStack("PoiListFragment").commitAllowingStateLoss()
                    (fragment.getActivity() as MainTabActivity).tabHost.hide()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Case 12 collapses the sheet instead of hiding it, then opens POI search with the
            // touch point and whether indoor location is in use.
            12 -> {
                val bottomSheetBehavior = fragment.bottomSheetBehavior
                if (bottomSheetBehavior != null && bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                    fragment.collapseSheet()
                }
                val touchPoint = "${v.x + v.measuredWidth / 2},${v.y + v.measuredHeight / 2}"
                // The search fragment is opened only when the fragment is attached to an activity,
                // which must be a MainTabActivity.
                if (fragment.getActivity() != null) {
                    (fragment.getActivity() as MainTabActivity).addFragment(PoiSearchFragment().also { it.arguments = Bundle().apply { putString("TOUCH_POINT", touchPoint); putBoolean("poi_search_indoor", fragment.useIndoorLocation) } })
                }
            }
            // Case 13 runs MainTabTask(activity, 8) on the UI thread. The fragment's activity must
            // be a non-null MainTabActivity, or the cast throws.
            13 -> {
                val activity = fragment.getActivity() as MainTabActivity
                activity.runOnUiThread(MainTabTask(activity, 8))
            }
            // Case 14 stops the compass button's animation and stores false under
            // "key_preferences_should_show_instruction" in the preferences.
            14 -> {
                a_2.q(880, "", fragment.eventBus)
                fragment.compassButton.clearAnimation()
                MultiTypeCallback.getInstance()
                MultiTypeCallback.setBooleanPreference(fragment.requireActivity(), "key_preferences_should_show_instruction", false)
            }
            else -> {
                // The default branch requires v to be a ToggleButton, and caringMode follows its
                // checked state. Both states then reload the same way: by nearby emergency type
                // during an emergency, or by locating the user otherwise.
                if ((v as ToggleButton).isChecked) {
                    fragment.caringMode = true
                    if (fragment.isEmergency) {
                        fragment.loadNearbyType(fragment.emergencyType, false)
                    } else {
                        fragment.locateUser()
                    }
                } else {
                    fragment.caringMode = false
                    if (fragment.isEmergency) {
                        fragment.loadNearbyType(fragment.emergencyType, false)
                    } else {
                        fragment.locateUser()
                    }
                }
                // The caring-navigation event uses a key starting with "map_caringNavi_" and its
                // own label, with code 5 and the same exhibit-field rules as the navigation
                // events.
                val poiKeyBuilder = StringBuilder("map_caringNavi_")
                MarkerFactory.appendPoiKey(fragment.currentPoi, poiKeyBuilder, "_")
                val poiKey = MarkerFactory.buildKey(fragment.currentPoi, poiKeyBuilder)
                val mapKeyBuilder = StringBuilder("館區地圖/")
                val mapPath = MarkerFactory.buildMapPath(fragment.currentPoi, mapKeyBuilder)
                val exhibitCode = if (fragment.currentPoi.isExhibit) {
                    val exhibitCodeBuilder = StringBuilder()
                    MarkerFactory.appendExhibitName(fragment.currentPoi.exhibits[0], exhibitCodeBuilder, "-")
                    MarkerFactory.appendExhibitCode(fragment.currentPoi.exhibits[0], exhibitCodeBuilder, "-")
                    val floorNum = fragment.currentPoi.floorNum
                    // Floor suffix as elsewhere: "-1" gives "B1", "-2" gives "B2", and for example
                    // "2" gives "2F".
                    val floorString = exhibitCodeBuilder.append(if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F").toString()
                    floorString
                } else ""
                val exhibitCode2 = if (fragment.currentPoi.isExhibit) {
                    MarkerFactory.buildExhibitId(fragment.currentPoi.exhibits[0], StringBuilder())
                } else ""
                val exhibitName = if (fragment.currentPoi.isExhibit) {
                    MarkerFactory.buildExhibitName(fragment.currentPoi.exhibits[0], StringBuilder())
                } else ""
                UserBehaviorLogger.reportActivity(5, 0, poiKey, mapPath, "無障礙導航至POI", exhibitCode, exhibitCode2, exhibitName, fragment.currentPoi.id, fragment.currentPoi.name, "參觀中")
            }
        }
    }
}
