/*
 * Connects a SeekBar to audio playback in one of eight host fragments, chosen by the integer kind:
 * 0 through 6 each name a fragment type, and any other value falls to
 * GroupSelectCollectionPlaceMapFragment. The SeekBar calls these methods in order: start-touch,
 * then progress changes, then stop-touch. Start sets a flag on the host. User drags format the
 * progress as m:ss and post it to the host activity's UI thread through a kind-specific runnable.
 * Stop clears the flag, seeks the host's player to the bar's progress and posts the player's
 * resulting position the same way. The only shared state is the host's flag and player field; the
 * listener keeps nothing beyond its two constructor values.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.dallavel.nmns.group_location.GroupMap
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment
import com.dallavel.nmns.located_navi.LocatedNaviFragment
import com.dallavel.nmns.located_navi.LocatedNaviTextTask
import com.dallavel.nmns.mission.MissionNavigationFragmentTest
import com.dallavel.nmns.mission.SetTextRunnable
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment
import com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment
import com.dallavel.nmns.multi_navi.SetLabelTextRunnable
import com.dallavel.nmns.multi_navi.TextUpdateTask
import com.dallavel.nmns.view.BeaconPushInfoFragment
import com.dallavel.nmns.view.TimeTextUpdater
import app.group.listeners.SetTextRunnable as GroupMapTextTask
import app.group.listeners.LocationTextUpdater

/**
 * Handles the playback seek bar in various fragments.
 * Ensure that the fragment passed to the constructor is of the expected type
 * when its corresponding kind is used.
 */
class PlaybackSeekListener(
    @JvmField val fragment: Fragment,
    @JvmField val kind: Int
) : SeekBar.OnSeekBarChangeListener {

    /**
     * Only user-driven changes do anything; progress set by code (fromUser false) is ignored in
     * every branch. Progress is read as milliseconds and cut to whole seconds before formatting.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (kind) {
            // Kind 0 hands the fragment itself to CurrentTimeTextUpdater and passes 2 as the third
            // argument, while kinds 1 onward pass this listener and 0 during a drag.
            0 -> {
                if (fromUser) {
                    // Example: progress 125999 gives totalSeconds 125, minutes 2, seconds 5 and
                    // the string 2:05; minutes are not wrapped into hours, so 3600000 ms shows as
                    // 60:00.
                    val totalSeconds = progress / 1000
                    val minutes = totalSeconds / 60
                    val seconds = totalSeconds % 60
                    // %02d pads seconds to two digits, giving 2:05 rather than 2:5; String.format
                    // here uses the default locale.
                    val timeString = "$minutes:${String.format("%02d", seconds)}"
                    (fragment as ExhibitDetailFragment).activity?.runOnUiThread(
                        CurrentTimeTextUpdater(fragment, timeString, 2)
                    )
                }
            }
            // Same m:ss formatting as kind 0, split into minute and second strings; the as-cast
            // throws ClassCastException if the host is not a LocatedNaviFragment.
            1 -> {
                if (fromUser) {
                    val minutesStr = ((progress / 1000) / 60).toString()
                    val secondsStr = String.format("%02d", (progress / 1000) % 60)
                    // runOnUiThread runs the task at once when already on the UI thread and posts
                    // it otherwise; activity?. means nothing is posted while the fragment has no
                    // activity.
                    val timeString = "$minutesStr:$secondsStr"
                    (fragment as LocatedNaviFragment).activity?.runOnUiThread(
                        LocatedNaviTextTask(this, timeString, 0)
                    )
                }
            }
            // Kind 2 routes the drag text through the mission package's SetTextRunnable with third
            // argument 0.
            2 -> {
                if (fromUser) {
                    val minutesStr = ((progress / 1000) / 60).toString()
                    val secondsStr = String.format("%02d", (progress / 1000) % 60)
                    val timeString = "$minutesStr:$secondsStr"
                    (fragment as MissionNavigationFragmentTest).activity?.runOnUiThread(
                        SetTextRunnable(this, timeString, 0)
                    )
                }
            }
            // Kind 3 routes the drag text through SetLabelTextRunnable on a ModelGuideMapFragment
            // host.
            3 -> {
                if (fromUser) {
                    val minutesStr = ((progress / 1000) / 60).toString()
                    val secondsStr = String.format("%02d", (progress / 1000) % 60)
                    val timeString = "$minutesStr:$secondsStr"
                    (fragment as ModelGuideMapFragment).activity?.runOnUiThread(
                        SetLabelTextRunnable(this, timeString, 0)
                    )
                }
            }
            // Kind 4 routes the drag text through TextUpdateTask on a ModelVoiceGuideMapFragment
            // host.
            4 -> {
                if (fromUser) {
                    val minutesStr = ((progress / 1000) / 60).toString()
                    val secondsStr = String.format("%02d", (progress / 1000) % 60)
                    val timeString = "$minutesStr:$secondsStr"
                    (fragment as ModelVoiceGuideMapFragment).activity?.runOnUiThread(
                        TextUpdateTask(this, timeString, 0)
                    )
                }
            }
            // Kind 5 routes the drag text through TimeTextUpdater on a BeaconPushInfoFragment
            // host.
            5 -> {
                if (fromUser) {
                    val minutesStr = ((progress / 1000) / 60).toString()
                    val secondsStr = String.format("%02d", (progress / 1000) % 60)
                    val timeString = "$minutesStr:$secondsStr"
                    (fragment as BeaconPushInfoFragment).activity?.runOnUiThread(
                        TimeTextUpdater(this, timeString, 0)
                    )
                }
            }
            // Kind 6 uses GroupMapTextTask, the alias for app.group.listeners.SetTextRunnable,
            // which is a different class from the one kind 2 uses.
            6 -> {
                if (fromUser) {
                    val minutesStr = ((progress / 1000) / 60).toString()
                    val secondsStr = String.format("%02d", (progress / 1000) % 60)
                    val timeString = "$minutesStr:$secondsStr"
                    (fragment as GroupMap).activity?.runOnUiThread(
                        GroupMapTextTask(this, timeString, 0)
                    )
                }
            }
            else -> {
                // Reached for any kind outside 0..6, including negatives, so an unexpected kind
                // value shows up here as a cast failure against
                // GroupSelectCollectionPlaceMapFragment.
                if (fromUser) {
                    val minutesStr = ((progress / 1000) / 60).toString()
                    val secondsStr = String.format("%02d", (progress / 1000) % 60)
                    val timeString = "$minutesStr:$secondsStr"
                    (fragment as GroupSelectCollectionPlaceMapFragment).activity?.runOnUiThread(
                        LocationTextUpdater(this, timeString, 0)
                    )
                }
            }
        }
    }

    /**
     * Marks the host as being dragged before any fromUser progress calls. Each kind writes its own
     * boolean on its host, and onStopTrackingTouch writes false to that same field, so both
     * methods must name the same field when a kind is added or changed.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        when (kind) {
            0 -> (fragment as ExhibitDetailFragment).isSeeking = true
            1 -> (fragment as LocatedNaviFragment).isSeeking = true
            2 -> (fragment as MissionNavigationFragmentTest).isSeeking = true
            3 -> (fragment as ModelGuideMapFragment).audioSelected = true
            // Kind 4 uses isPlaying as its drag flag, set true here and false on release.
            4 -> (fragment as ModelVoiceGuideMapFragment).isPlaying = true
            5 -> (fragment as BeaconPushInfoFragment).isSeeking = true
            6 -> (fragment as GroupMap).isUserSeeking = true
            else -> (fragment as GroupSelectCollectionPlaceMapFragment).hasAudio = true
        }
    }

    /**
     * Runs once when the finger lifts. Every branch first clears the flag set at touch start, then
     * acts only if the host's player field is non-null. With no player, the flag is still cleared
     * but no seek or text update happens.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (kind) {
            0 -> {
                val dialog = fragment as ExhibitDetailFragment
                dialog.isSeeking = false
                val playback = dialog.currentPlayer
                if (playback != null) {
                    // The bar's progress is treated as milliseconds both here and in
                    // onProgressChanged, so the seek target and the dragged text refer to the same
                    // position.
                    playback.seekTo(seekBar.progress.toLong())
                    String.format("%02d", playback.duration.toInt() / 1000 % 60)
                    // The text comes from the player's currentPosition, read right after seekTo,
                    // not from the bar, so it shows where the player reports it is. Calling
                    // toInt() and then dividing by 1000 truncates, so 61500 ms gives 61 s and
                    // 1:01.
                    val currentSeconds = playback.currentPosition.toInt() / 1000
                    val minutesStr = (currentSeconds / 60).toString()
                    val secondsStr = String.format("%02d", currentSeconds % 60)
                    val timeString = "$minutesStr:$secondsStr"
                    // For this kind the third argument is 1 on release versus 2 during a drag, and
                    // the fragment itself is passed rather than the listener.
                    dialog.activity?.runOnUiThread(CurrentTimeTextUpdater(dialog, timeString, 1))
                }
            }
            1 -> {
                val dialog = fragment as LocatedNaviFragment
                dialog.isSeeking = false
                // LocatedNaviFragment exposes its player as currentPlayer; kinds 2, 4 and 5 read
                // audioPlayer and kind 6 reads activePlayer, so each branch must use its host's
                // own field.
                val mediaPlayer = dialog.currentPlayer
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.progress.toLong())
                    String.format("%02d", mediaPlayer.duration.toInt() / 1000 % 60)
                    val currentSeconds = mediaPlayer.currentPosition.toInt() / 1000
                    val minutesStr = (currentSeconds / 60).toString()
                    val secondsStr = String.format("%02d", currentSeconds % 60)
                    val timeString = "$minutesStr:$secondsStr"
                    dialog.activity?.runOnUiThread(LocatedNaviTextTask(this, timeString, 1))
                }
            }
            2 -> {
                val dialog = fragment as MissionNavigationFragmentTest
                dialog.isSeeking = false
                val mediaPlayer = dialog.audioPlayer
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.progress.toLong())
                    String.format("%02d", mediaPlayer.duration.toInt() / 1000 % 60)
                    val currentSeconds = mediaPlayer.currentPosition.toInt() / 1000
                    val minutesStr = (currentSeconds / 60).toString()
                    val secondsStr = String.format("%02d", currentSeconds % 60)
                    val timeString = "$minutesStr:$secondsStr"
                    // Release passes 1 where the drag passed 0, the pattern every kind from 1 on
                    // follows.
                    dialog.activity?.runOnUiThread(SetTextRunnable(this, timeString, 1))
                }
            }
            3 -> {
                val dialog = fragment as ModelGuideMapFragment
                // Kind 3 clears audioSelected, the field set true in onStartTrackingTouch.
                dialog.audioSelected = false
                val mediaPlayer = dialog.currentPlayer
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.progress.toLong())
                    String.format("%02d", mediaPlayer.duration.toInt() / 1000 % 60)
                    val currentSeconds = mediaPlayer.currentPosition.toInt() / 1000
                    val minutesStr = (currentSeconds / 60).toString()
                    val secondsStr = String.format("%02d", currentSeconds % 60)
                    val timeString = "$minutesStr:$secondsStr"
                    dialog.activity?.runOnUiThread(SetLabelTextRunnable(this, timeString, 1))
                }
            }
            4 -> {
                val dialog = fragment as ModelVoiceGuideMapFragment
                dialog.isPlaying = false
                val mediaPlayer = dialog.audioPlayer
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.progress.toLong())
                    String.format("%02d", mediaPlayer.duration.toInt() / 1000 % 60)
                    val currentSeconds = mediaPlayer.currentPosition.toInt() / 1000
                    val minutesStr = (currentSeconds / 60).toString()
                    val secondsStr = String.format("%02d", currentSeconds % 60)
                    val timeString = "$minutesStr:$secondsStr"
                    // Same seek-then-read sequence as the other kinds, posted through
                    // TextUpdateTask with 1.
                    dialog.activity?.runOnUiThread(TextUpdateTask(this, timeString, 1))
                }
            }
            5 -> {
                val dialog = fragment as BeaconPushInfoFragment
                dialog.isSeeking = false
                val mediaPlayer = dialog.audioPlayer
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.progress.toLong())
                    String.format("%02d", mediaPlayer.duration.toInt() / 1000 % 60)
                    val currentSeconds = mediaPlayer.currentPosition.toInt() / 1000
                    val minutesStr = (currentSeconds / 60).toString()
                    val secondsStr = String.format("%02d", currentSeconds % 60)
                    val timeString = "$minutesStr:$secondsStr"
                    // Posts the player's position text through TimeTextUpdater with 1 after the
                    // seek.
                    dialog.activity?.runOnUiThread(TimeTextUpdater(this, timeString, 1))
                }
            }
            6 -> {
                val dialog = fragment as GroupMap
                // GroupMap uses isUserSeeking and activePlayer instead of the names the other
                // hosts use.
                dialog.isUserSeeking = false
                val mediaPlayer = dialog.activePlayer
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.progress.toLong())
                    String.format("%02d", mediaPlayer.duration.toInt() / 1000 % 60)
                    val currentSeconds = mediaPlayer.currentPosition.toInt() / 1000
                    val minutesStr = (currentSeconds / 60).toString()
                    val secondsStr = String.format("%02d", currentSeconds % 60)
                    val timeString = "$minutesStr:$secondsStr"
                    dialog.activity?.runOnUiThread(GroupMapTextTask(this, timeString, 1))
                }
            }
            else -> {
                val dialog = fragment as GroupSelectCollectionPlaceMapFragment
                // The catch-all kind clears hasAudio, matching the true written at touch start,
                // then seeks currentPlayer.
                dialog.hasAudio = false
                val mediaPlayer = dialog.currentPlayer
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.progress.toLong())
                    String.format("%02d", mediaPlayer.duration.toInt() / 1000 % 60)
                    val currentSeconds = mediaPlayer.currentPosition.toInt() / 1000
                    val minutesStr = (currentSeconds / 60).toString()
                    val secondsStr = String.format("%02d", currentSeconds % 60)
                    val timeString = "$minutesStr:$secondsStr"
                    // LocationTextUpdater comes from app.group.listeners, the same package as the
                    // class aliased GroupMapTextTask for kind 6.
                    dialog.activity?.runOnUiThread(LocationTextUpdater(this, timeString, 1))
                }
            }
        }
    }
}
