/*
 * Prepares one of the exhibit fragment's four language players with a given media source, for
 * posting to the UI thread. A null player means nothing is prepared.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource

// languageIndex：0 台語、1 英語、2 日語，其他值為中文播放器
class MediaPrepareTask(
    val mFragment: ExhibitDetailFragment,
    source: ProgressiveMediaSource,
    val languageIndex: Int
) : Runnable {
    val mediaSource: MediaSource = source

    override fun run() {
        if (languageIndex == 0) {
            // The two true arguments make the player reset its position and its state before
            // loading the new source.
            mFragment.taiwanesePlayer?.prepare(mediaSource, true, true)
            return
        } else if (languageIndex == 1) {
            mFragment.englishPlayer?.prepare(mediaSource, true, true)
            return
        } else if (languageIndex == 2) {
            mFragment.japanesePlayer?.prepare(mediaSource, true, true)
            return
        } else {
            mFragment.chinesePlayer?.prepare(mediaSource, true, true)
            return
        }
    }
}
