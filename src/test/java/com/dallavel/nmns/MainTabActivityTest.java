/*
 * Exercises MainTabActivity under Robolectric: tab switching and tab-bar marking, recreation,
 * screens added over the tabs, drawer entries and the back key. It also covers the intro pager and
 * its do-not-show choice, the first-start museum choice, puzzle and AR links, and a theme push
 * reaching an open activity. State carries across tests through default SharedPreferences,
 * MuseumDataManager, AppDataStore, PendingTaskQueue and the service address system property, so
 * tests set or reset those before starting the activity. Work done off the main thread is awaited
 * by polling, with real sleeps between looper idles or through Waits.waitFor, before asserting.
 */
package com.dallavel.nmns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dallavel.nmns.group_location.GroupIntroFragment;
import com.dallavel.nmns.homepage.HomePageFragment;
import com.dallavel.nmns.host.Taps;
import com.dallavel.nmns.host.Waits;
import com.dallavel.nmns.drawer.nmns_account.UserInfoFragment;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.PendingTaskQueue;
import com.dallavel.nmns.manager.PuzzleTask;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.sceneformar.oviraptor.OviraptorARActivity;
import com.dallavel.nmns.service.NMNSFirebaseMessagingService;
import com.dallavel.nmns.stub.MuseumServiceStub;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import com.dallavel.nmns.host.AppTestRunner;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class MainTabActivityTest {

    /**
     * Builds a fresh activity through the whole start lifecycle and idles the main looper so tasks
     * posted during start-up have run; each call makes a new instance.
     */
    private static MainTabActivity start() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startsOnTheHomeTabAndEachTabTappedShowsItsScreenMarkedInTheTabBar() throws Exception {
        MainTabActivity activity = start();
        // Five tabs, which must line up index by index with TAB_TAGS, TAB_ICONS and selectedIcons
        // below.
        assertEquals(5, activity.tabHost.getTabWidget().getTabCount());
        assertEquals("tab_name_information", activity.tabHost.getCurrentTabTag());
        // The start asks for location and the visitor refuses: the system then shows the app's ask only where it insists.
        Waits.waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null, 10000);
        ShadowActivity.PermissionsRequest refused = shadowOf(activity).getLastRequestedPermission();
        // Set before the loop, so every tab entered below sees the rationale flag true for fine
        // location.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // Same order as TAB_TAGS and TAB_ICONS; j indexes all three arrays at once.
        int[] selectedIcons = {R.mipmap.ic_tab_home_selected, R.mipmap.ic_tab_map_selected, R.mipmap.ic_tab_calendar_selected,
                R.mipmap.ic_tab_tour_selected, R.mipmap.ic_tab_mission_selected};
        for (int i = 0; i < MainTabActivity.TAB_TAGS.length; i++) {
            String tag = MainTabActivity.TAB_TAGS[i];
            Taps.tap(activity.tabHost.getTabWidget().getChildTabViewAt(i));
            // The tab's entry work (TaskRunner 8) runs 50 ms after the switch.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            assertEquals(tag, activity.currentTabTag);
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.real_tab_content);
            assertSame(activity.tabHost.getTabFragment(tag), shown);
            assertSame(shown, activity.currentFragment);
            // Only the tab shown is marked: its selected icon, a white label and the accent background.
            for (int j = 0; j < MainTabActivity.TAB_TAGS.length; j++) {
                View tab = activity.tabHost.getTabWidget().getChildTabViewAt(j);
                // getCreatedFromResId identifies the drawable by resource: the selected icon for
                // the tapped tab i, the TAB_ICONS default for every other tab.
                assertEquals(j == i ? selectedIcons[j] : MainTabActivity.TAB_ICONS[j],
                        shadowOf(((ImageView) tab.findViewById(R.id.main_bottomTab_imgView)).getDrawable()).getCreatedFromResId());
                assertEquals(j == i ? Color.WHITE : activity.getColor(R.color.start_tab_text),
                        ((TextView) tab.findViewById(R.id.textView_label)).getCurrentTextColor());
                // The cast assumes each tab's background is a ColorDrawable; any other drawable
                // fails the test with a ClassCastException.
                assertEquals(activity.getColor(j == i ? R.color.nmns_accent : R.color.start_tab_background_normal),
                        ((ColorDrawable) tab.getBackground()).getColor());
            }
            // Entering the Map tab asks for location again; the Home tab asked nothing after the refusal.
            if (i <= 1) {
                // Identity check: on Home (i == 0) the last request must still be the refused one,
                // on Map (i == 1) a new request object; later tabs are not checked.
                assertEquals(i == 1, shadowOf(activity).getLastRequestedPermission() != refused);
                assertEquals(MainTabActivity.REQUEST_LOCATION_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);
            }
        }
    }

    /** Recreated (the device turned), the tabs show the screens kept from before, one for each tab, none over another. */
    @Test
    public void aRecreatedActivityShowsEachTabsKeptScreenOnce() {
        // The controller is kept so recreate() can be called; controller.get() afterwards returns
        // the new instance.
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Visiting tab 2 and returning to tab 0 creates fragments for both tabs before recreation,
        // so both are saved and restored.
        Taps.tap(controller.get().tabHost.getTabWidget().getChildTabViewAt(2));
        Taps.tap(controller.get().tabHost.getTabWidget().getChildTabViewAt(0));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainTabActivity activity = controller.get();
        for (int i : new int[]{0, 2}) {
            Taps.tap(activity.tabHost.getTabWidget().getChildTabViewAt(i));
            String tag = MainTabActivity.TAB_TAGS[i];
            // Exactly one fragment per tag: a restored fragment alongside a newly created one
            // would count 2.
            assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> tag.equals(f.getTag())).count());
            assertSame(activity.tabHost.getTabFragment(tag), activity.getSupportFragmentManager().findFragmentById(R.id.real_tab_content));
        }
    }

    @Test
    public void aScreenOpenedOverTheTabsHidesThemUntilBack() {
        MainTabActivity activity = start();
        // An empty Fragment is enough; the test checks only the container and the tab bar's
        // visibility.
        activity.addFragment(new Fragment());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl));
        assertEquals(View.GONE, activity.tabHost.getTabWidget().getVisibility());

        // Back goes through the dispatcher, so the callbacks the activity registered there handle
        // it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.tabHost.getTabWidget().getVisibility());
    }

    @Test
    public void eachDrawerEntryOpensItsScreenOverTheTabs() {
        MainTabActivity activity = start();
        // The group screen's intro was seen already, so the group screen itself stays on top.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("key_show_intro_find_friend", false).commit();
        for (int i = 0; i < MainTabActivity.DRAWER_ITEMS.length; i++) {
            // DRAWER_ITEMS and DRAWER_FRAGMENTS are index-aligned: menu id i must open the
            // fragment class named at i.
            activity.navigationView.getMenu().performIdentifierAction(MainTabActivity.DRAWER_ITEMS[i], 0);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
            assertEquals(MainTabActivity.DRAWER_FRAGMENTS[i], top.getClass().getName());
            assertEquals(View.GONE, activity.tabHost.getTabWidget().getVisibility());
            // Each entry is opened after switching back to the information tab.
            activity.selectTab("tab_name_information");
        }
    }

    @Test
    public void theBackKeyGoesToTheScreenOverTheTabsFirst() {
        MainTabActivity activity = start();
        activity.addFragment(new GroupIntroFragment());
        shadowOf(Looper.getMainLooper()).idle();

        // Both down and up are sent so the activity receives a complete key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        // Only the intro's own key handling writes its "don't show" choice on leaving.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("key_show_intro_find_friend", false));
        // The intro screen is removed from the overlay container by the same key press.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl));
    }

    @Test
    public void fromTheSecondStartTheIntroShowsUntilItIsClosedWithDoNotShowAgain() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Set to true before start, so the intro is shown.
        preferences.edit().putBoolean("key_show_intro_main", true).commit();
        MainTabActivity activity = start();
        assertTrue(activity.isIntroShown);
        ViewPager pages = activity.introLayout.findViewById(R.id.intro_viewpager);
        // Four pages, so index 3 is the last one, where the button label changes.
        assertEquals(4, pages.getAdapter().getCount());
        pages.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.start), activity.introButton.getText().toString());

        ((CheckBox) activity.introLayout.findViewById(R.id.intro_do_not_show_again)).setChecked(true);
        activity.introButton.performClick();
        assertFalse(activity.isIntroShown);
        assertNull(activity.introLayout.getParent());
        // The default passed is true, so only a written false passes.
        assertFalse(preferences.getBoolean("key_show_intro_main", true));
        // The choice holds at the next start.
        assertFalse(start().isIntroShown);
    }

    @Test
    public void theFirstStartShowsTheMuseumChoiceAndBuildsTheTabsOnceAMuseumIsChosen() throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Removing the key makes this a first start, on which the tabs are not built yet.
        preferences.edit().remove("key_first_open").commit();
        MainTabActivity activity = start();
        assertNull(activity.tabHost);
        // The intro's button (IntroClickListener 1) shows the halls to choose from.
        activity.introButton.performClick();
        // Choosing this hall is expected to store building id "8" and c_id "2", as asserted below.
        activity.overlayLayout.findViewById(R.id.image2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tab_name_information", activity.tabHost.getCurrentTabTag());
        assertNotNull(activity.tabHost.getTabFragment("tab_name_information").getView());
        assertNull(activity.overlayLayout.getParent());
        assertEquals("8", prefs.PrefsHelper.getStringPreference(activity, "key_current_building_id"));
        assertEquals("2", prefs.PrefsHelper.getStringPreference(activity, "key_current_c_id"));
        // The start-up's first-open flag is cleared on the misc thread (MainTabTask 3).
        long end = System.currentTimeMillis() + 10000;
        while (preferences.getBoolean("key_first_open", true) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(preferences.getBoolean("key_first_open", true));
        // The next start goes straight to the tabs.
        MainTabActivity next = start();
        assertFalse(next.isIntroShown);
        assertEquals("tab_name_information", next.tabHost.getCurrentTabTag());
    }

    /** A key on the first start's museum choice, before the tabs exist, leaves the choice shown. */
    @Test
    public void aKeyOnTheFirstStartsMuseumChoiceLeavesItShown() {
        // A first start again, by clearing the flag, so the museum choice appears before any tab
        // exists.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("key_first_open").commit();
        MainTabActivity activity = start();
        Taps.tap(activity.introButton);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // The back key neither finishes the activity nor removes the overlay while the choice is
        // shown.
        assertFalse(activity.isFinishing());
        assertNotNull(activity.overlayLayout.getParent());
    }

    /** A second launch (the first-open flag cleared) with the link as the intent's data, the service stand-in up. */
    private static MainTabActivity openLink(String link) throws Exception {
        // Drops the cached AppDataStore so the new activity builds its own.
        AppDataStore.instance = null;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("key_first_open", false).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).setData(Uri.parse(link));
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        // Link handling clears the intent's data when done; the loop alternates looper idles with
        // real sleeps and gives up after 10 s, leaving the checks to the caller.
        while (activity.getIntent().getData() != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return activity;
    }

    @Test
    public void aPuzzleLinkSwitchesTheMuseumAndOpensTheAccountPage() throws Exception {
        MuseumServiceStub stub = new MuseumServiceStub();
        // start() returns the stub's address, which the app reads from this property; finally
        // stops the stub and clears the property so later tests do not use it.
        System.setProperty(ServiceAddress.SETTING, stub.start());
        try {
            // c_id=3 selects the museum checked next; pzl_id=5 becomes the queued task's puzzle
            // id.
            MainTabActivity activity = openLink("https://nmns.example/post_puzzle_log?c_id=3&pzl_id=5&pz_id=7&spend_time=30");
            assertNull(activity.getIntent().getData());
            assertEquals("3", MuseumDataManager.getInstance().currentKey);
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl) instanceof UserInfoFragment);
            // The puzzle's record waits for the sign-in.
            PuzzleTask waiting = (PuzzleTask) PendingTaskQueue.taskQueue.getLast();
            assertEquals("5", waiting.puzzleId);
            // switchBuilding's floor loading (MainTabTask2 6) ran on the misc thread without killing it.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.miscThreads[0].isAlive());
        } finally {
            stub.stop();
            System.clearProperty(ServiceAddress.SETTING);
        }
    }

    @Test
    public void anArLinkOpensItsScene() throws Exception {
        // arc_id=2 is expected to start OviraptorARActivity; getNextStartedActivity returns null
        // if nothing was started, and the chained call then fails the test.
        MainTabActivity activity = openLink("https://nmns.example/arc?arc_id=2");
        assertEquals(OviraptorARActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A push reaches the screens still open: after one opened by a notice tap has closed, a theme push reloads the open one's home pages. */
    @Test
    public void aThemePushAfterAScreenHasClosedReloadsTheOpenOne() throws Exception {
        MainTabActivity open = start();
        ActivityController<MainTabActivity> closed = Robolectric.buildActivity(MainTabActivity.class).setup();
        // Waits up to 10 s until both activities have registered their Bluetooth receivers, so
        // both are fully started before one is closed.
        Waits.waitFor(() -> open.bluetoothStateReceiver != null && closed.get().bluetoothStateReceiver != null, 10000);
        // The second activity goes through pause, stop and destroy, leaving only the first open.
        closed.pause().stop().destroy();
        HomePageFragment home = (HomePageFragment) open.getTabHost().getTabFragment("tab_name_information");
        // The adapter is kept before the push; a different adapter afterwards shows the home pages
        // were reloaded.
        Object pages = home.contentPager.getAdapter();

        // A theme push tells the screens to reload; this one withdraws its event (id -1), so no notice is shown or kept.
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("firebase_type", "theme");
        push.putString("id", "-1");
        // The service is created by Robolectric and the message is delivered directly, without a
        // Firebase connection.
        Robolectric.setupService(NMNSFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
        // Runs anything the push handling posted to the main looper before the adapter is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(pages, home.contentPager.getAdapter());
    }
}
