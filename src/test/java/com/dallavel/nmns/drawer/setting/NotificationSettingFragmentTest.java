package com.dallavel.nmns.drawer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;

import androidx.viewpager.widget.ViewPager;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.dispatch.MultiTypeCallback;

/** Settings from the drawer: the notification settings' exhibit switch starts on and is saved when turned off. */
@RunWith(AppTestRunner.class)
public class NotificationSettingFragmentTest {

    @Test
    public void theExhibitNoticeSwitchIsSaved() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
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
        assertTrue(exhibitSwitch.isChecked());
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
        assertEquals(4, pages.getAdapter().getCount());
        // The intro lays over the whole settings page, as the start-up's over the tabs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View intro = (View) pages.getParent();
        assertEquals(settings.view.getHeight(), intro.getHeight());
        assertTrue(intro.getHeight() > 400);
        View button = settings.view.findViewById(R.id.skip);
        pages.setCurrentItem(3);
        assertEquals(activity.getString(R.string.intro_finish), ((android.widget.TextView) button).getText().toString());
        ((CheckBox) settings.view.findViewById(R.id.intro_do_not_show_again)).setChecked(true);
        button.performClick();
        assertNull(settings.view.findViewById(R.id.intro_viewpager));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("key_show_intro_main", true));
    }
}
