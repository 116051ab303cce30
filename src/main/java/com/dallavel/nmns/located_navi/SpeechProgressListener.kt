/*
 * Tracks whether text to speech is talking. It sets isSpeaking to true on start and to false on
 * done or on error. The flag is set on an ARNavActivity3 when mode is 0 and on a SecMapsFragment
 * otherwise, and target must be that type or the cast throws.
 */
package com.dallavel.nmns.located_navi

import android.speech.tts.UtteranceProgressListener

class SpeechProgressListener(val target: Any?, val mode: Int) : UtteranceProgressListener() {
    override fun onDone(utteranceId: String) {
        when (mode) {
            0 -> (target as ARNavActivity3).isSpeaking = false
            else -> (target as SecMapsFragment).isSpeaking = false
        }
    }

    override fun onError(utteranceId: String) {
        when (mode) {
            0 -> (target as ARNavActivity3).isSpeaking = false
            else -> (target as SecMapsFragment).isSpeaking = false
        }
    }

    override fun onStart(utteranceId: String) {
        when (mode) {
            0 -> (target as ARNavActivity3).isSpeaking = true
            else -> (target as SecMapsFragment).isSpeaking = true
        }
    }
}
