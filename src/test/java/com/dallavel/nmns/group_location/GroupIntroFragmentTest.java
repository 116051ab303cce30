/*
 * Robolectric tests of the group-location intro screen, whose "do not show again" choice is stored
 * in the default shared preferences under key_show_intro_find_friend. Each test builds the main
 * tab activity, adds the intro fragment, runs the main looper so the fragment is attached, then
 * reads it back from the tab container. One test ticks the box and taps its row; the other saves
 * the choice first and leaves by the back button.
 */
package com.dallavel.nmns.group_location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dallavel.nmns.host.AppTestRunner;

@RunWith(AppTestRunner.class)
public class GroupIntroFragmentTest {

    /**
     * Idling the main looper runs the pending fragment transaction, so shown() finds the intro
     * with its rootView already built.
     */
    private static MainTabActivity openIntro() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.addFragment(new GroupIntroFragment());
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static GroupIntroFragment shown(MainTabActivity activity) {
        // This cast throws ClassCastException if some other fragment holds the tab container.
        return (GroupIntroFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
    }

    @Test
    public void tickingDoNotShowAndTappingTheRowClosesTheIntroForGood() {
        MainTabActivity activity = openIntro();
        GroupIntroFragment intro = shown(activity);
        assertEquals("Group location", ((TextView) intro.rootView.findViewById(R.id.title_bar)).getText().toString());
        CheckBox checkBox = intro.rootView.findViewById(R.id.check_unshow);
        assertFalse(checkBox.isChecked());

        checkBox.setChecked(true);
        intro.rootView.findViewById(R.id.check_layout).performClick();
        // Idling again runs the closing transaction before the preference and the container are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // With true as the default, this passes only if false was actually written.
        assertFalse(prefs.getBoolean("key_show_intro_find_friend", true));
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl) instanceof GroupIntroFragment);
    }

    @Test
    public void aSavedChoiceIsShownAndTheBackButtonLeavesItAsItWas() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // commit() writes the value at once, before the fragment reads it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("key_show_intro_find_friend", false).commit();
        activity.addFragment(new GroupIntroFragment());
        shadowOf(Looper.getMainLooper()).idle();
        GroupIntroFragment intro = shown(activity);
        assertTrue(((CheckBox) intro.rootView.findViewById(R.id.check_unshow)).isChecked());

        intro.rootView.findViewById(R.id.back_btn_frame_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After Back the container holds no fragment at all.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("key_show_intro_find_friend", true));
    }
}
