/*
 * Tests the language setting two ways: shown on its own in a bare activity, and reached from the
 * drawer's settings in the full app. The first test checks the saved language against the radio
 * buttons, then confirms a new pick and checks that it is stored and becomes the default locale.
 * The second test drives the choice and confirm dialogs against a stub service. It catches the
 * process exit and then checks the restart intent that follows, including the locale of the
 * activity that intent starts.
 */
package com.dallavel.nmns.drawer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.dallavel.nmns.host.AppTestRunner;

import prefs.PrefsHelper;

/** The language setting: the saved language is checked, a picked one is saved and applied. */
@RunWith(AppTestRunner.class)
public class LanguageSettingFragmentTest {
    /**
     * Taken when the instance is built, before any test runs; JUnit builds one instance per test,
     * so this is the locale before that test.
     */
    private final Locale deviceLocale = Locale.getDefault();

    /**
     * Runs after every test, because picking Japanese changes the JVM-wide default locale and
     * would leak into later tests.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(deviceLocale);
        // Clears the same field the second test clears before it starts, so the next test begins
        // with it false.
        com.google.gson.internal.DialogHelper.getInstance().b = false;
    }

    /**
     * commitNow attaches the fragment synchronously; idling the main looper then runs whatever it
     * posted while starting, so its view is ready on return.
     */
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
        // Saved before the fragment is shown, so the fragment must read it and check the matching
        // radio button.
        PrefsHelper.putStringPreference(activity, "key_language", "twt");
        LanguageSettingFragment fragment = show(activity);

        RadioButton twt = fragment.requireView().findViewById(R.id.twt_radio);
        RadioButton ja = fragment.requireView().findViewById(R.id.ja_radio);
        assertTrue(twt.isChecked());

        // The two buttons act as one group: clicking ja must also uncheck twt.
        ja.performClick();
        assertTrue(ja.isChecked());
        assertFalse(twt.isChecked());

        // Nothing is saved until this button confirms the pick; idling lets any posted work finish
        // before the checks.
        fragment.requireView().findViewById(R.id.material_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ja", PrefsHelper.getStringPreference(activity, "key_language"));
        assertEquals("ja", Locale.getDefault().getLanguage());
    }

    /** From the drawer's settings: Japanese picked and confirmed is saved, and the app restarts in it. */
    @Test
    public void confirmingJapaneseInTheSettingsRestartsTheAppInIt() throws Exception {
        // The app's message dialogs show one at a time; one left open by an earlier test would hold the next.
        com.google.gson.internal.DialogHelper.getInstance().b = false;
        MuseumServiceStub stub = new MuseumServiceStub();
        // The stub's address goes into a system property, which the app reads; the finally clears
        // it so later tests do not reach a stopped server.
        System.setProperty(ServiceAddress.SETTING, stub.start());
        try {
            restartsInJapanese();
        } finally {
            stub.stop();
            System.clearProperty(ServiceAddress.SETTING);
        }
    }

    private void restartsInJapanese() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_setting, 0);
        shadowOf(Looper.getMainLooper()).idle();
        UserSettingFragment settings = (UserSettingFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_tab_activity_view_fl);
        settings.view.findViewById(R.id.fragment_setting_button_privacy).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 3 of the list; the message and saved value checked below show it is Japanese.
        shadowOf(choice).clickOnItem(3);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is the last one shown.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
        assertEquals(activity.getString(R.string.language_setting_restart, activity.getString(R.string.language_setting_japanese)),
                shadowOf(confirm).getMessage().toString());

        // The restart ends the process: the exit is stopped here and its status kept.
        int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        // The empty checkPermission lets every other operation through, so only an exit is
        // intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The status is recorded before throwing, and the throw keeps System.exit from
                // ending the test JVM.
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } finally {
            // Puts the earlier manager back even if the click throws.
            System.setSecurityManager(previous);
        }
        // Still -1 would mean no exit was attempted.
        assertEquals(0, exitStatus[0]);
        assertEquals("ja", PrefsHelper.getStringPreference(activity, "key_language"));
        Intent restart = null;
        // The start-up's location permission request (MainTabTask 3) names no screen and is passed over.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            restart = next.getComponent() != null ? next : restart;
        }
        assertEquals(MainTabActivity.class.getName(), restart.getComponent().getClassName());
        // Tests the CLEAR_TASK bit alone, whatever other flags are set.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Starting the activity from that very intent shows the saved language taking effect when
        // the app starts again.
        MainTabActivity restarted = Robolectric.buildActivity(MainTabActivity.class, restart).setup().get();
        assertEquals("ja", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
