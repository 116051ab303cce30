/*
 * Runnable that applies one UI or playback step to ModelVoiceGuideMapFragment, reading and writing
 * its public fields directly. Modes 0 and 1 show the ground overlay, modes 2 and 3 hide the header
 * card, mode 4 checks the walker's distance from the route, mode 5 resets the audio panel, and
 * mode 6 selects and starts the audio player. Any other mode hides the bottom panel. Most branches
 * dereference fragment fields with !!, so those fields must be set before the matching mode runs.
 */
package com.dallavel.nmns.multi_navi

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dallavel.nmns.SceneClickListener
import com.dallavel.nmns.R
import com.dallavel.nmns.model.user_info.visit_history.VisitType
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger

// Runs one of several map and audio UI updates, chosen by mode.
class VoiceGuideMapTask(fragment: ModelVoiceGuideMapFragment, mode: Int) : Runnable {
    val mode: Int
    @JvmField val fragment: ModelVoiceGuideMapFragment

    init {
        this.fragment = fragment
        this.mode = mode
    }

    override fun run() {
        when (this.mode) {
            0 -> {

                fragment.groundOverlay!!.isVisible = true
                return
            }
            1 -> {

                fragment.groundOverlay!!.isVisible = true
                return
            }
            2 -> {
                fragment.headerCard!!.visibility = View.GONE
                // Clearing isFirstFix together with hiding the header records that the first
                // location fix has been handled.
                fragment.isFirstFix = false
                return
            }
            3 -> {

                fragment.headerCard!!.visibility = View.GONE
                fragment.isFirstFix = false
                return
            }
            4 -> {
                // The check runs only while navigationState is 0. In any other state
                // routeRequested is left unchanged.
                if (fragment.navigationState != 0) {
                    return
                }
                val coordinate = LatLng(fragment.currentLocation!!.latitude,
                        fragment.currentLocation!!.longitude)
                val snapPoint = fragment.snapPoint
                // The distance must exceed 6 to count as off-route. For example, a distance of 4,
                // or no snap point at all, resets routeRequested to false, while a distance of 7
                // goes on to post MultiTaskRunnable.
                if (snapPoint == null || snapPoint == null ||
                        !(app.util.Geometry.distance(coordinate, snapPoint) > 6)){
                    fragment.routeRequested = false
                    return
                }
                // This thread only makes the decision. The follow-up work runs as
                // MultiTaskRunnable with the same mode 4 on the UI thread.
                fragment.activity!!.runOnUiThread(MultiTaskRunnable(this, 4))
                return
            }
            5 -> {
                // The panel switches to its compact form and the times and seek bar are zeroed, so
                // no values from a previous clip remain.
                fragment.infoPanel!!.findViewById<View>(R.id.tight_bottom_panel).visibility = View.VISIBLE
                fragment.infoPanel!!.findViewById<View>(R.id.bottom_panel).visibility = View.GONE
                fragment.currentTimeText!!.text = "0:00"
                fragment.durationText!!.text = "0:00"
                fragment.audioSeekBar!!.progress = 0
                return
            }
            6 -> {
                fragment.resources.getDrawable(R.drawable.pause)
                val notPlayableDrawable: Drawable = fragment.resources.getDrawable(R.drawable.not_playable)

                // The player is chosen by audioLanguage. For any value other than CH, EN or JP,
                // audioPlayer keeps whatever it held before.
                if (fragment.audioLanguage == "CH") {
                    fragment.audioPlayer = fragment.chinesePlayer
                } else if (fragment.audioLanguage == "EN") {
                    fragment.audioPlayer = fragment.englishPlayer
                } else if (fragment.audioLanguage == "JP") {
                    fragment.audioPlayer = fragment.japanesePlayer
                }
                fragment.let { fragment ->
                    if(fragment.audioPlayer!=null){
                        // Playback starts only when the bottom sheet is expanded or the guide is
                        // an audio-guide visit. Otherwise the three language buttons are shown as
                        // not playable.
                        if (fragment.bottomSheet!!.state == BottomSheetBehavior.STATE_EXPANDED||
                                fragment.themeGuide!!.guideMode == VisitType.AUDIO_GUIDE) {
                            val nDuration = fragment.audioPlayer!!.getDuration().toInt()
                            // Positions are divided by 1000 and shown as m:ss with zero-padded
                            // seconds. For example, 125000 becomes 125 seconds, shown as "2:05".
                            val nDurationSec = nDuration / 1000
                            val durationText = ("" + nDurationSec / 60 + ":"
                                    + String.format("%02d", nDurationSec % 60))
                            val nCurrentPosition: Int = fragment.audioPlayer!!.getCurrentPosition().toInt() / 1000
                            val currentPositionText = ("" + nCurrentPosition / 60 + ":"
                                    + String.format("%02d", nCurrentPosition % 60))
                            // Labels are updated on the UI thread through SceneClickListener
                            // action 4, which receives the raw duration as well as both formatted
                            // strings.
                            if (fragment.activity != null) fragment.activity!!.runOnUiThread(
                                    SceneClickListener(this,
                                            currentPositionText, nDuration, durationText,
                                            4))
                            fragment.audioPlayer!!.setPlayWhenReady(true)
                            fragment.playButton!!.setImageResource(R.drawable.pause_black)

                            // A main-looper Handler is created on each call and passed to the
                            // posted ContinueClickListener along with this task, so that runnable
                            // holds the handler it was posted on.
                            val updateProgressAction: Handler = Handler(Looper.getMainLooper())
                            updateProgressAction.post (ContinueClickListener (6, this, updateProgressAction ))
                            // The event id always uses lastPoi.exhibits[0], so lastPoi must be
                            // non-null and hold at least one exhibit. Customized guides get no
                            // guide suffix in the id. The exhibit fields are filled only when
                            // lastPoi is an exhibit, with floor "-1" shown as B1, "-2" as B2, and
                            // for example "3" as 3F.
                            UserBehaviorLogger.reportActivity(4, 0,
                                     "audioguide" +
                                            (if (fragment.themeGuide!!.guideMode == VisitType.CUSTOMIZE_GUIDE) "" else "_" + fragment.themeGuide.toString()) + "_audio_play_" + fragment.lastPoi!!.exhibits[0].toString(),
                                    "參觀導覽/" + fragment.getArguments()!!.getString(
                                            "PAGETITLE",
                                            ""),
                                    "播放語音",
                                    if (fragment.lastPoi!!.getIsExhibit())
                                        fragment.lastPoi!!.exhibits[0].toString() +
                                                "-" + fragment.lastPoi!!.exhibits[0].ehTitleZh + "-" +
                                                when(fragment.lastPoi!!.floorNum){ "-1" -> "B1"
                                                    "-2" -> "B2"
                                                    else -> fragment.lastPoi!!.floorNum+"F" }
                                    else "",
                                    if (fragment.lastPoi!!.getIsExhibit())
                                        fragment.lastPoi!!.exhibits[0].toString()
                                    else "",
                                    if (fragment.lastPoi!!.getIsExhibit())
                                        fragment.lastPoi!!.exhibits[0].ehTitleZh
                                    else "",
                                    null,
                                    null,
                                    "參觀中")

                        } else {
                            fragment.chineseAudioButton!!.setImageDrawable(notPlayableDrawable)
                            fragment.japaneseAudioButton!!.setImageDrawable(notPlayableDrawable)
                            fragment.englishAudioButton!!.setImageDrawable(notPlayableDrawable)
                        }
                    }
                }


                return
            }
            else -> {

                // The fallback mode uses bottomSheetView rather than infoPanel to find the bottom
                // panel.
                fragment.bottomSheetView!!.findViewById<View>(R.id.bottom_panel).visibility = View.GONE
                return
            }
        }
    }


}
