package com.dallavel.nmns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.group_location.GroupIntroFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dallavel.nmns.host.AppTestRunner;

@RunWith(AppTestRunner.class)
public class MainTabActivityTest {

    private static MainTabActivity start() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startsOnTheHomeTabAndEachTabShowsItsScreen() {
        MainTabActivity activity = start();
        assertEquals(5, activity.tabHost.getTabWidget().getTabCount());
        assertEquals("tab_name_information", activity.tabHost.getCurrentTabTag());
        for (String tag : MainTabActivity.TAB_TAGS) {
            activity.selectTab(tag);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tag, activity.currentTabTag);
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.real_tab_content);
            assertSame(activity.tabHost.getTabFragment(tag), shown);
        }
    }

    @Test
    public void aScreenOpenedOverTheTabsHidesThemUntilBack() {
        MainTabActivity activity = start();
        activity.addFragment(new Fragment());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl));
        assertEquals(View.GONE, activity.tabHost.getTabWidget().getVisibility());

        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.tabHost.getTabWidget().getVisibility());
    }

    @Test
    public void theDrawerHomeEntryGoesBackToTheHomeTab() {
        MainTabActivity activity = start();
        activity.selectTab("tab_name_mission");
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_home, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tab_name_information", activity.tabHost.getCurrentTabTag());
    }

    @Test
    public void eachDrawerEntryOpensItsScreenOverTheTabs() {
        MainTabActivity activity = start();
        // The group screen's intro was seen already, so the group screen itself stays on top.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("key_show_intro_find_friend", false).commit();
        for (int i = 0; i < MainTabActivity.DRAWER_ITEMS.length; i++) {
            activity.navigationView.getMenu().performIdentifierAction(MainTabActivity.DRAWER_ITEMS[i], 0);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
            assertEquals(MainTabActivity.DRAWER_FRAGMENTS[i], top.getClass().getName());
            assertEquals(View.GONE, activity.tabHost.getTabWidget().getVisibility());
            activity.selectTab("tab_name_information");
        }
    }

    @Test
    public void theBackKeyGoesToTheScreenOverTheTabsFirst() {
        MainTabActivity activity = start();
        activity.addFragment(new GroupIntroFragment());
        shadowOf(Looper.getMainLooper()).idle();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        // Only the intro's own key handling writes its "don't show" choice on leaving.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("key_show_intro_find_friend", false));
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl));
    }
}
