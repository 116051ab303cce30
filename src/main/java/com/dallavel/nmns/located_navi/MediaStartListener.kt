/*
 * Starts playback as soon as the MediaPlayer it is registered on reports that it has finished
 * preparing.
 */
package com.dallavel.nmns.located_navi

import android.media.MediaPlayer

class MediaStartListener : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        mp.start()
    }
}
