package com.dallavel.nmns.drawer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.dallavel.nmns.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dallavel.nmns.host.AppTestRunner;

import prefs.PrefsHelper;

/** The language setting: the saved language is checked, a picked one is saved and applied. */
@RunWith(AppTestRunner.class)
public class LanguageSettingFragmentTest {
    private final Locale deviceLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(deviceLocale);
    }

    private static LanguageSettingFragment show(FragmentActivity activity) {
        LanguageSettingFragment fragment = new LanguageSettingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void pickingJapaneseSavesItAndAppliesItsLocale() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.PrehistoryTheme);
        PrefsHelper.putStringPreference(activity, "key_language", "twt");
        LanguageSettingFragment fragment = show(activity);

        RadioButton twt = fragment.requireView().findViewById(R.id.twt_radio);
        RadioButton ja = fragment.requireView().findViewById(R.id.ja_radio);
        assertTrue(twt.isChecked());

        ja.performClick();
        assertTrue(ja.isChecked());
        assertFalse(twt.isChecked());

        fragment.requireView().findViewById(R.id.material_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ja", PrefsHelper.getStringPreference(activity, "key_language"));
        assertEquals("ja", Locale.getDefault().getLanguage());
    }
}
