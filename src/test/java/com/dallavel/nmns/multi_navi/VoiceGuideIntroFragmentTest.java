/*
 * Checks that ticking the intro's hide box and pressing its start button does three things: it
 * stores false under the intro preference, it leaves the main tab container empty, and a newly
 * opened intro shows the box ticked. openIntro adds a fresh fragment and drains the main looper so
 * the fragment's view exists before the test reads it.
 */
package com.dallavel.nmns.multi_navi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import android.preference.PreferenceManager;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dallavel.nmns.host.AppTestRunner;

@RunWith(AppTestRunner.class)
public class VoiceGuideIntroFragmentTest {

    private static VoiceGuideIntroFragment openIntro(MainTabActivity activity) {
        VoiceGuideIntroFragment intro = new VoiceGuideIntroFragment();
        activity.addFragment(intro);
        // Running the queued main-looper work commits the fragment transaction, so intro.view is
        // built before the caller touches it.
        shadowOf(Looper.getMainLooper()).idle();
        return intro;
    }

    @Test
    public void theIntroRemembersDoNotShowAgainWhenLeft() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        VoiceGuideIntroFragment intro = openIntro(activity);
        CheckBox hide = intro.view.findViewById(R.id.cb_hide);
        assertFalse(hide.isChecked());
        hide.setChecked(true);
        intro.view.findViewById(R.id.button_start_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The default of true means a missing key fails this check, so the click must have written
        // false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("key_show_intro_voice_guide", true));
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl));
        // A brand-new fragment instance is ticked only if the choice was kept outside the first
        // instance.
        assertTrue(((CheckBox) openIntro(activity).view.findViewById(R.id.cb_hide)).isChecked());
    }
}
