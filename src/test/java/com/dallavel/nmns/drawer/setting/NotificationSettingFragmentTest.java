/*
 * Tests the drawer's settings page inside the full app, each test reaching it through the drawer
 * menu. Opening a settings entry replaces the settings fragment in the main container with a new
 * one, or lays the intro over the page. The tests check the exhibit-notice switch's saved value,
 * the intro's pages, its closing and its "do not show again" choice, and the version line. They
 * also check the privacy link, which needs the museum info from a stub service and is checked by
 * polling.
 */
package com.dallavel.nmns.drawer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.dallavel.nmns.host.Waits.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.dispatch.MultiTypeCallback;

/** Settings from the drawer: the notification settings' exhibit switch, the intro, the version and the privacy policy. */
@RunWith(AppTestRunner.class)
public class NotificationSettingFragmentTest {

    @Test
    public void theExhibitNoticeSwitchIsSaved() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Selecting the drawer item loads the settings fragment into the main container; idling
        // runs the posted transaction.
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_setting, 0);
        shadowOf(Looper.getMainLooper()).idle();
        UserSettingFragment settings = (UserSettingFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_tab_activity_view_fl);
        settings.view.findViewById(R.id.fragment_setting_button_sns).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationSettingFragment notices = (NotificationSettingFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_tab_activity_view_fl);

        Switch exhibitSwitch = notices.requireView().findViewById(R.id.fragment_notification_setting_option2)
                .findViewById(R.id.setting_switch);
        // On a fresh start the switch is on.
        assertTrue(exhibitSwitch.isChecked());
        // The value is checked without idling, so it is written during the click itself.
        exhibitSwitch.performClick();
        assertEquals("notification_off", MultiTypeCallback.getStringPreference(activity, "key_preferences_exhibit_notification_is_on"));
    }

    /** The intro pages from the settings: four pages, the last one's button reads Start, and "do not show again" is kept on closing. */
    @Test
    public void theIntroPagesOpenFromTheSettingsAndCloseKeepingTheChoice() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_setting, 0);
        shadowOf(Looper.getMainLooper()).idle();
        UserSettingFragment settings = (UserSettingFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_tab_activity_view_fl);
        settings.view.findViewById(R.id.fragment_setting_button_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pages = settings.view.findViewById(R.id.intro_viewpager);
        // Four pages, indexed 0 to 3.
        assertEquals(4, pages.getAdapter().getCount());
        // The intro lays over the whole settings page, as the start-up's over the tabs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View intro = (View) pages.getParent();
        assertEquals(settings.view.getHeight(), intro.getHeight());
        // Guards against both views being collapsed to equal small heights.
        assertTrue(intro.getHeight() > 400);
        View button = settings.view.findViewById(R.id.skip);
        // Page 3 is the last page, where the skip button's text changes to the finish text.
        pages.setCurrentItem(3);
        assertEquals(activity.getString(R.string.intro_finish), ((android.widget.TextView) button).getText().toString());
        ((CheckBox) settings.view.findViewById(R.id.intro_do_not_show_again)).setChecked(true);
        button.performClick();
        // Closing removes the intro from the settings view, so the lookup finds nothing.
        assertNull(settings.view.findViewById(R.id.intro_viewpager));
        // The default of true means only a stored false passes.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("key_show_intro_main", true));
    }

    /** The settings show the app's version; the privacy policy, before the museum info came, waits for it and then opens. */
    @Test
    public void theVersionShowsAndThePrivacyPolicyOpensOnceTheMuseumInfoComes() throws Exception {
        MuseumServiceStub service = new MuseumServiceStub();
        System.setProperty(ServiceAddress.SETTING, service.start());
        try {
            // Cleared before launch so that the start's own request is what fills it.
            AppDataStore.getInstance().infoData = null;
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_setting, 0);
            shadowOf(Looper.getMainLooper()).idle();
            UserSettingFragment settings = (UserSettingFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.main_tab_activity_view_fl);
            // The title is the version label, a full-width colon and the version number.
            assertEquals(activity.getString(R.string.version_name) + "：1.0.1", ((TextView) settings.view
                    .findViewById(R.id.user_setting_version_name).findViewById(R.id.setting_title)).getText().toString());

            // The start's own request for the museum info is answered first, so its answer cannot come after the tap.
            waitFor(() -> AppDataStore.getInstance().infoData != null, 15000);
            // Cleared again after the start's answer, so only the tap's own request can supply it.
            AppDataStore.getInstance().infoData = null;
            settings.view.findViewById(R.id.fragment_setting_button_curtain).performClick();
            // Right after the tap, the loading view shows while the info is fetched.
            assertEquals(View.VISIBLE, settings.view.findViewById(R.id.loading).getVisibility());
            List<String> opened = new ArrayList<>();
            // Each poll drains the started intents, keeping the data of view intents, until one
            // arrives or 20 s pass.
            waitFor(() -> {
                for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    if (Intent.ACTION_VIEW.equals(started.getAction())) {
                        opened.add(started.getDataString());
                    }
                }
                return !opened.isEmpty();
            }, 20000);
            // Exactly one page was opened, the privacy address.
            assertEquals("[https://www.museum.example/privacy]", opened.toString());
            // The loading view is hidden again once the page opens.
            assertEquals(View.GONE, settings.view.findViewById(R.id.loading).getVisibility());
        } finally {
            service.stop();
            System.clearProperty(ServiceAddress.SETTING);
        }
    }
}
