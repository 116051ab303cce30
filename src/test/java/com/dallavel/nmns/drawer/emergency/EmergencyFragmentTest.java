package com.dallavel.nmns.drawer.emergency;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The emergency entry of the drawer: a call choice asks first, then opens the dialer with its number. */
@RunWith(AppTestRunner.class)
public class EmergencyFragmentTest {

    @Test
    public void theFireServiceCallAsksThenDials() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_emergency, 0);
        shadowOf(Looper.getMainLooper()).idle();
        EmergencyFragment emergency = (EmergencyFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_tab_activity_view_fl);

        emergency.rootView.findViewById(2131297637).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(2131297613).performClick();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:119", dial.getDataString());
    }
}
