package com.dallavel.nmns.located_navi

import android.preference.PreferenceManager
import android.speech.tts.TextToSpeech
import java.util.Locale

class TtsInitListener(val activity: ARNavActivity3) : TextToSpeech.OnInitListener {
        /**
         * Runs once when the TTS engine finishes initialising; on failure the language is left as
         * is.
         */
        override fun onInit(status: Int) {
            // TTS OnInitListener 안에서 언어 설정
            if (status == TextToSpeech.SUCCESS) {
                // SharedPreferences에서 저장된 언어 설정 읽기 (ApplicationContext 사용)
                val prefs =
                    PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
                // A missing preference means the system locale; any unknown code gives a null
                // locale.
                val savedLanguage = prefs.getString("language_key", null)

                // 저장된 언어 설정 사용, 없으면 시스템 기본 언어 사용
                val currentLocale = when (savedLanguage) {
                    "zh" -> Locale.CHINESE
                    "en" -> Locale.US
                    "ja" -> Locale.JAPANESE
                    null -> Locale.getDefault()
                    else -> null
                }
                // textToSpeech may still be null here, and then both calls are skipped.
                val ttsResult = activity.textToSpeech?.setLanguage(currentLocale)

                // 언어 지원 여부 확인
                if (ttsResult == TextToSpeech.LANG_MISSING_DATA || ttsResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // 언어 데이터가 없거나 지원하지 않으면 기본 언어로 설정
                    val fallbackLocale = Locale.getDefault()
                    // Unsupported or missing language data falls back to the device default
                    // locale.
                    activity.textToSpeech?.setLanguage(fallbackLocale)
                }
            }
        }
    }
