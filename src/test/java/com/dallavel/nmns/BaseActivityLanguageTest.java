/*
 * Checks that the activity's start applies the language saved under key_language to both its
 * resources and the JVM default locale, and that the system locale stays when nothing is saved.
 * The JVM default is captured when the test object is built and restored after each test, since
 * the first test changes it.
 */
package com.dallavel.nmns;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.dispatch.MultiTypeCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dallavel.nmns.host.AppTestRunner;

import java.util.Locale;

@RunWith(AppTestRunner.class)
public class BaseActivityLanguageTest {
    private final Locale systemLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(this.systemLocale);
    }

    @Test
    public void theSavedLanguageAppliesAtStart() {
        Context context = RuntimeEnvironment.getApplication();
        MultiTypeCallback.putStringPreference(context, "key_language", "ja");

        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();

        assertEquals("ja", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("ja", Locale.getDefault().getLanguage());
    }

    @Test
    public void withNoSavedLanguageTheSystemLocaleStays() {
        // English is set first so the expectation holds whatever locale the host machine runs
        // with.
        Locale.setDefault(Locale.ENGLISH);
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();

        assertEquals("en", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
