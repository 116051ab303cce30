/*
 * Shows the language picker: it inflates the layout, finds a frame, four radio buttons and an
 * action button, and checks the radio that matches the saved language or, if none is saved, the
 * device language. Each of those six views gets a SettingClickListener built from this fragment
 * and its own index.
 */
package com.dallavel.nmns.drawer.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.dallavel.nmns.R
import handlers.SettingClickListener
import prefs.PrefsHelper
import java.util.Locale

class LanguageSettingFragment : Fragment() {
    /**
     * These view references stay null until onViewCreated assigns them.
     */
    var clickableFrame: FrameLayout? = null
    var zhRadio: RadioButton? = null
    var twtRadio: RadioButton? = null
    var enRadio: RadioButton? = null
    var jaRadio: RadioButton? = null
    var actionButton: MaterialButton? = null
    var defaultLanguage = "zh"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the fragment manager adds the view to the container itself.
        return inflater.inflate(R.layout.fragment_language_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        clickableFrame = view.findViewById(R.id.clickable_layer)
        zhRadio = view.findViewById(R.id.zh_radio)
        twtRadio = view.findViewById(R.id.twt_radio)
        enRadio = view.findViewById(R.id.en_radio)
        jaRadio = view.findViewById(R.id.ja_radio)
        actionButton = view.findViewById(R.id.material_button)

        // Saved language, or the device language when nothing was saved
        val currentLanguage = PrefsHelper.getInstance().getStringPreference(activity, "key_language")
            ?: Locale.getDefault().language

        // Only these four codes check a radio; any other value, such as a device language of "fr",
        // leaves all four unchecked.
        when (currentLanguage) {
            "zh" -> zhRadio?.isChecked = true
            "twt" -> twtRadio?.isChecked = true
            "ja" -> jaRadio?.isChecked = true
            "en" -> enRadio?.isChecked = true
        }
        // Indexes run 0 for the frame, then 1 to 4 for the radios in the order zh, twt, en, ja,
        // then 5 for the button. The radio order differs from the check order above.
        clickableFrame?.setOnClickListener(SettingClickListener(this, 0))
        zhRadio?.setOnClickListener(SettingClickListener(this, 1))
        twtRadio?.setOnClickListener(SettingClickListener(this, 2))
        enRadio?.setOnClickListener(SettingClickListener(this, 3))
        jaRadio?.setOnClickListener(SettingClickListener(this, 4))
        actionButton?.setOnClickListener(SettingClickListener(this, 5))
    }
}
