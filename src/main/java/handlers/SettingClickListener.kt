package handlers

import android.view.View
import com.dallavel.nmns.drawer.setting.LanguageSettingFragment
import prefs.PrefsHelper
import java.util.Locale

/**
 * Taps on the language setting screen. Kind 0 is the screen's backing frame and only keeps taps
 * from reaching the screen below; kinds 1 to 4 pick zh, twt, en or ja and leave only that radio
 * checked; kind 5 saves the picked language, applies its locale and rebuilds the activity so
 * every view shows it.
 */
class SettingClickListener(val fragment: LanguageSettingFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {}
            1, 2, 3, 4 -> {
                fragment.defaultLanguage = LANGUAGES[kind - 1]
                fragment.zhRadio?.isChecked = kind == 1
                fragment.twtRadio?.isChecked = kind == 2
                fragment.enRadio?.isChecked = kind == 3
                fragment.jaRadio?.isChecked = kind == 4
            }
            else -> {
                val activity = fragment.activity ?: return
                val language = fragment.defaultLanguage
                PrefsHelper.putStringPreference(activity, "key_language", language)
                val locale = Locale(language)
                Locale.setDefault(locale)
                val resources = activity.resources
                val configuration = resources.configuration
                configuration.setLocale(locale)
                resources.updateConfiguration(configuration, resources.displayMetrics)
                activity.recreate()
            }
        }
    }

    companion object {
        /** The radios' language codes, in the order of kinds 1 to 4. */
        private val LANGUAGES = arrayOf("zh", "twt", "en", "ja")
    }
}
