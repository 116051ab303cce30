/*
 * Watches the exhibit's four language audio players and posts ExhibitPlayerUpdater to the UI
 * thread once all of them report ready, and again when playback ends. On an error it saves the
 * position and reloads the tracks, and the ready branch later seeks the current player back to
 * that position.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class ExhibitPlayerListener(private val fragment: ExhibitDetailFragment): Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                // Flags only latch to true here, and a null player leaves its flag unchanged. So
                // one READY event may post nothing until a later event finds the remaining players
                // ready.
                if (!fragment.chineseReady && fragment.chinesePlayer != null) {
                    fragment.chineseReady = fragment.chinesePlayer?.playbackState == Player.STATE_READY
                }
                if (!fragment.englishReady && fragment.englishPlayer != null) {
                    fragment.englishReady = fragment.englishPlayer?.playbackState == Player.STATE_READY
                }
                if (!fragment.japaneseReady && fragment.japanesePlayer != null) {
                    fragment.japaneseReady = fragment.japanesePlayer?.playbackState == Player.STATE_READY
                }
                if (!fragment.taiwaneseReady && fragment.taiwanesePlayer != null) {
                    fragment.taiwaneseReady = fragment.taiwanesePlayer?.playbackState == Player.STATE_READY
                }
                if (fragment.chineseReady && fragment.englishReady &&
                    fragment.japaneseReady && fragment.taiwaneseReady) {
                    fragment.activity?.runOnUiThread(
                        ExhibitPlayerUpdater(fragment, 7))

                    //check whether a seek is pending
                    if (fragment.isLoading && fragment.currentPlayer != null) {
                        // If the current player is not ready yet, isLoading stays true and a later
                        // READY event retries the seek.
                        if (fragment.currentPlayer?.playbackState == Player.STATE_READY) {
                            fragment.currentPlayer?.seekTo(fragment.lastPosition)
                            fragment.isLoading = false
                        }
                    }
                }
            }

            Player.STATE_ENDED -> {
                fragment.activity?.runOnUiThread(
                    ExhibitPlayerUpdater(fragment, 8))
                // Pausing and resetting to the default position keeps the ended track from
                // replaying on its own.
                fragment.currentPlayer?.playWhenReady = false
                fragment.currentPlayer?.seekToDefaultPosition()
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Setting isLoading makes the STATE_READY branch seek to lastPosition once the reloaded
        // players are all ready.
        fragment.isLoading = true
        // Keeps the previous position if player is null; the position is saved so restartPlayback
        // can resume where the error occurred.
        fragment.lastPosition = fragment.currentPlayer?.currentPosition ?: fragment.lastPosition
        fragment.loadAudioTracks()
    }
}
