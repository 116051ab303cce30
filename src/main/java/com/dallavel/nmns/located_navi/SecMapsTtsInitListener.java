/*
 * Text-to-speech setup that runs only when the engine reports success. It picks a locale from the
 * stored language_key preference, or uses the device locale when none is stored. If the engine
 * lacks data or support for that locale, it switches to the device locale. On any other status
 * nothing is set.
 */
package com.dallavel.nmns.located_navi;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public final class SecMapsTtsInitListener implements TextToSpeech.OnInitListener {

    public final SecMapsFragment fragment;

    public SecMapsTtsInitListener(SecMapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            SecMapsFragment fragment = this.fragment;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.getContext());
            Locale locale = null;
            String language = preferences.getString("language_key", null);
            if (language != null) {
                switch (language) {
                    case "en":
                        // English is mapped to the US locale specifically, while Japanese and
                        // Chinese use language-only locales.
                        locale = Locale.US;
                        break;
                    case "ja":
                        locale = Locale.JAPANESE;
                        break;
                    case "zh":
                        locale = Locale.CHINESE;
                        break;
                    default:
                        break;
                }
            } else {
                locale = Locale.getDefault();
            }

            int result = fragment.textToSpeech.setLanguage(locale);
            // Fall back to the device locale when the chosen one cannot be used
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Locale defaultLocale = Locale.getDefault();
                fragment.textToSpeech.setLanguage(defaultLocale);
            }
        }

    }
}
