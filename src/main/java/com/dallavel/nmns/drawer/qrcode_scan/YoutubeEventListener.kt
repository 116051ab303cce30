package com.dallavel.nmns.drawer.qrcode_scan

import com.jaedongchicken.ytplayer.YoutubePlayerView

/**
 * Only callback c does anything, forwarding it to the fragment's youtubePlayer; every other event is
 * ignored.
 */
class YoutubeEventListener(private val fragment: ExhibitDetailFragment):
    com.jaedongchicken.ytplayer.b {
    override fun c() {
        fragment.youtubePlayer?.c()
    }

    override fun onError(error: String) {
    }
    override fun b(arg: String) {
    }
    override fun f(arg: String) {
    }
    override fun d(log: String) {
    }
    override fun e(state: YoutubePlayerView.STATE) {
    }
    override fun a(arg: String) {
    }
}
