package com.dallavel.nmns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.dallavel.nmns.service.LocationForegroundService;
import com.dallavel.nmns.host.AppTestRunner;

@RunWith(AppTestRunner.class)
public class StartActivitiesTest {

    @Test
    public void leadToInstallShowsItsInstruction() {
        LeadToInstallActivity activity = Robolectric.buildActivity(LeadToInstallActivity.class).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.lead_to_install_instruction), ((TextView) page.getChildAt(0)).getText().toString());
    }

    @Test
    public void mapsActivityHoldsItsMapFragment() {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        Fragment map = activity.getSupportFragmentManager().findFragmentById(R.id.map);
        assertNotNull(map);
    }

    @Test
    public void theServicesNotificationSettingCommandOpensTheDialogActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // The service's state and the dialog's redirect flag are shared; earlier tests may have left them set.
        LocationForegroundService.Companion.setPositioningState(0);
        NotificationDialogActivity.redirectToMain = false;
        Intent command = new Intent(app, LocationForegroundService.class).setAction("open_notification_listener_setting");
        Robolectric.buildService(LocationForegroundService.class, command).create().startCommand(0, 1);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationDialogActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(NotificationDialogActivity.class, started).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString().startsWith("Please allow"));
    }
}
