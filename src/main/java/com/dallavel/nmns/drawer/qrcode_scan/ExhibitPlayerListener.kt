package com.dallavel.nmns.drawer.qrcode_scan

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

/**
 * Shared by up to four players; each one's ready flag is latched once, and the update and pending
 * seek run only after all four flags are set.
 */
class ExhibitPlayerListener(private val fragment: ExhibitDetailFragment): Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                // A null player leaves its flag false, so fewer than four players never reach the
                // all-ready branch.
                if (!fragment.readyOne && fragment.playerOne != null) {
                    fragment.readyOne = fragment.playerOne?.playbackState == Player.STATE_READY
                }
                if (!fragment.readyTwo && fragment.playerTwo != null) {
                    fragment.readyTwo = fragment.playerTwo?.playbackState == Player.STATE_READY
                }
                if (!fragment.readyThree && fragment.playerThree != null) {
                    fragment.readyThree = fragment.playerThree?.playbackState == Player.STATE_READY
                }
                if (!fragment.readyFour && fragment.playerFour != null) {
                    fragment.readyFour = fragment.playerFour?.playbackState == Player.STATE_READY
                }
                if (fragment.readyOne && fragment.readyTwo &&
                    fragment.readyThree && fragment.readyFour) {
                    // Listener callbacks may arrive off the main thread, so the view update is
                    // posted to the UI thread.
                    fragment.activity?.runOnUiThread(
                        ExhibitPlayerUpdater(fragment, 7))

                    //check whether a seek is pending
                    if (fragment.pendingSeek && fragment.player != null) {
                        // The seek is applied only once the main player is ready; otherwise
                        // pendingSeek stays set for a later ready event.
                        if (fragment.player?.playbackState == Player.STATE_READY) {
                            fragment.player?.seekTo(fragment.seekPosition)
                            fragment.pendingSeek = false
                        }
                    }
                }
            }

            Player.STATE_ENDED -> {
                fragment.activity?.runOnUiThread(
                    ExhibitPlayerUpdater(fragment, 8))
                // Pausing and rewinding on end means the next play starts from the default
                // position instead of replaying the ended state.
                fragment.player?.playWhenReady = false
                fragment.player?.seekToDefaultPosition()
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        fragment.pendingSeek = true
        // Throws if player is null; the position is saved so restartPlayback can resume where the
        // error occurred.
        fragment.seekPosition = fragment.player?.currentPosition!!
        fragment.restartPlayback()
    }
}
