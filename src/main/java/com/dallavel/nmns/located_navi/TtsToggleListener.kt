/*
 * Replays or silences the activity's spoken guidance when the TTS toggle changes. Events from any
 * button whose id differs from ttsToggleView are ignored.
 */
package com.dallavel.nmns.located_navi

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.widget.CompoundButton
import java.util.HashMap

class TtsToggleListener(val activity: ARNavActivity3) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // TTS 재생 여부 토글
        if (activity.ttsToggleView?.id == buttonView.id) {
            if (isChecked) {
                // 체크되면 TTS 다시 재생
                if (activity.ttsText != null && !activity.isSpeaking) {
                    activity.isSpeaking = false
                    val ttsParams = HashMap<String, String>()
                    // The utterance id lets the engine's progress callbacks tell which utterance
                    // they refer to.
                    ttsParams[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "${activity.utteranceId}"
                    Bundle().putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "${activity.utteranceId}")
                    activity.textToSpeech?.speak(activity.ttsText, TextToSpeech.QUEUE_FLUSH, ttsParams)
                }
            } else {
                // 체크 해제되면 TTS 종료
                activity.textToSpeech?.stop()
            }
        }
    }
}
