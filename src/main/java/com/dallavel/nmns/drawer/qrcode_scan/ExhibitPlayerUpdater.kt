/*
 * Runs one of several UI or player updates on the exhibit detail fragment, chosen by the mode mn.
 * Modes 2 to 5 build a media source from one language's audio URL and post a MediaPrepareTask to
 * the UI thread to prepare that language's player. Mode 7 selects currentPlayer from
 * currentLanguage, highlights that language's button and fills in the time labels and progress bar
 * maximum. The other modes reset the labels, hide the player bar, post a TaskRunnable or set the
 * play icon.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import android.view.View
import android.widget.RelativeLayout
import androidx.media3.common.C
import androidx.media3.common.Player
import com.dallavel.nmns.R
import com.dallavel.nmns.TaskRunnable
import com.dallavel.nmns.tool.DeviceTools

/**
 * mn 0 resets the playback views, 1 posts a TaskRunnable, 2 to 5 prepare the Chinese, English,
 * Japanese and Taiwanese audio, 6 hides the player bar, 7 syncs the player views, and any other
 * value sets the play icon.
 */
class ExhibitPlayerUpdater(val mFragment: ExhibitDetailFragment, val mn: Int) : Runnable {
    override fun run() {
        if (mn == 0) {
            mFragment.view?.findViewById<View>(R.id.play_layout)?.visibility = View.VISIBLE
            mFragment.view?.findViewById<View>(R.id.pgb)?.visibility = View.GONE
            mFragment.currentTimeView?.text = "0:00"
            mFragment.durationView?.text = "0:00"
        } else if (mn == 1) {
            val taskRunnable =
                TaskRunnable(10, mFragment, ExhibitPlayerListener(mFragment))
            // If the fragment has no activity the safe call skips the post and nothing runs.
            mFragment.activity?.runOnUiThread(taskRunnable)
        } else if (mn == 2) {
            val url = mFragment.chineseAudio
            val context = mFragment.context
            val mediaSource = DeviceTools.createMediaSource2(
                mFragment.chineseAudio
            )
            // Preparation is posted only when the URL is non-null, the field still equals the
            // value read before the source was built, and createMediaSource2 returned a source.
            if (mFragment.chineseAudio != null && url != null && url == mFragment.chineseAudio && mediaSource != null) {
                if (mFragment.activity != null) {
                    // Index 3 is not 0, 1 or 2, so MediaPrepareTask sends it to chinesePlayer.
                    mFragment.activity?.runOnUiThread(MediaPrepareTask(mFragment, mediaSource, 3))
                }
            }
        } else if (mn == 3) {
            val url = mFragment.englishAudio
            val context = mFragment.context
            val mediaSource = DeviceTools.createMediaSource2(
                mFragment.englishAudio
            )
            if (mFragment.englishAudio != null && url != null && url == mFragment.englishAudio && mediaSource != null) {
                if (mFragment.activity != null) {
                    // Index 1 makes MediaPrepareTask prepare englishPlayer.
                    mFragment.activity?.runOnUiThread(MediaPrepareTask(mFragment, mediaSource, 1))
                }
            }
        } else if (mn == 4) {
            val url = mFragment.japaneseAudio
            val context = mFragment.context
            val mediaSource = DeviceTools.createMediaSource2(
                mFragment.japaneseAudio
            )
            if (mFragment.japaneseAudio != null && url != null && url == mFragment.japaneseAudio && mediaSource != null) {
                if (mFragment.activity != null) {
                    // Index 2 makes MediaPrepareTask prepare japanesePlayer.
                    mFragment.activity?.runOnUiThread(MediaPrepareTask(mFragment, mediaSource, 2))
                }
            }
        } else if (mn == 5) {
            val url = mFragment.taiwaneseAudio
            val context = mFragment.context
            val mediaSource = DeviceTools.createMediaSource2(
                mFragment.taiwaneseAudio
            )
            if (mFragment.taiwaneseAudio != null && url != null && url == mFragment.taiwaneseAudio && mediaSource != null) {
                if (mFragment.activity != null) {
                    // Index 0 makes MediaPrepareTask prepare taiwanesePlayer.
                    mFragment.activity?.runOnUiThread(MediaPrepareTask(mFragment, mediaSource, 0))
                }
            }
        } else if (mn == 6) {
            val exhibitTimestamp =
                mFragment.binding!!
            val playerLayout = exhibitTimestamp.playerBar as RelativeLayout

            playerLayout.visibility = View.GONE
        } else if (mn == 7) {
            // Only the active language's button gets the selected image here; the other buttons
            // keep their current images.
            when (mFragment.currentLanguage) {
                "TWT" -> {
                    mFragment.currentPlayer = mFragment.taiwanesePlayer
                    mFragment.taiwaneseAudioButton?.setImageResource(R.drawable.group_audio_zh_selected)
                }

                "JP" -> {
                    mFragment.currentPlayer = mFragment.japanesePlayer
                    mFragment.japaneseAudioButton?.setImageResource(R.drawable.group_audio_zh_selected)
                }

                "EN" -> {
                    mFragment.currentPlayer = mFragment.englishPlayer
                    mFragment.englishAudioButton?.setImageResource(R.drawable.group_audio_zh_selected)
                }

                "CH" -> {
                    mFragment.currentPlayer = mFragment.chinesePlayer
                    mFragment.chineseAudioButton?.setImageResource(R.drawable.group_audio_zh_selected)
                }
            }
            val exhibitTimestamp2 =
                mFragment.binding!!
            val playerLayout2 = exhibitTimestamp2.playerBar as RelativeLayout
            val controlsLayout =
                exhibitTimestamp2.detailLayout as RelativeLayout
            playerLayout2.visibility = View.GONE
            controlsLayout.visibility = View.GONE
            val currentPlayer: Player? = mFragment.currentPlayer
            if (currentPlayer != null) {
                // An unknown duration (C.TIME_UNSET) becomes -1. Otherwise milliseconds go to
                // whole seconds and then m:ss, e.g. 125000 ms gives 125 s and "2:05".
                val duration = if (currentPlayer.duration == C.TIME_UNSET) -1 else currentPlayer.duration.toInt()
                val duration2 = duration / 1000
                val duration3: CharSequence? = "" + (duration2 / 60) + ":" +
                        String.format("%02d", duration2 % 60)
                // The position uses the same conversion, e.g. 61500 ms gives 61 s and "1:01".
                val currentPosition = currentPlayer.currentPosition.toInt()
                val currentPosition2 = currentPosition / 1000
                val currentPositionSeconds: CharSequence? = "" + (currentPosition2 / 60) + ":" +
                        String.format("%02d", currentPosition2 % 60)
                mFragment.currentTimeView?.text = currentPositionSeconds
                // For an unknown duration the duration label is hidden instead of showing the
                // "0:00" that -1 would format to.
                if (duration == -1) {
                    val tag = mFragment.logTag
                    mFragment.durationView?.visibility = View.GONE
                } else {
                    mFragment.durationView?.visibility = View.VISIBLE
                    mFragment.durationView?.text = duration3
                }
                // The progress bar maximum is in milliseconds, so progress values set elsewhere
                // must also be in milliseconds.
                mFragment.progressBar?.max = duration
            }
        } else {
            // Every mn not matched above lands here and shows the play icon.
            mFragment.playButton?.setImageResource(R.drawable.group_audio_play)
        }
    }
}
