package com.dallavel.nmns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.host.Waits;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.dallavel.nmns.service.LocationForegroundService;
import com.dallavel.nmns.host.AppTestRunner;

@RunWith(AppTestRunner.class)
public class StartActivitiesTest {

    /**
     * The start sends the app-open record with the device's advertising id; a store version above
     * the app's opens the install screen, and the settings show the same device id.
     */
    @Test
    public void theAppOpenRecordOfANewerStoreVersionLeadsToInstall() throws Exception {
        Path data = Files.createTempDirectory("service");
        try (Stream<Path> files = Files.list(Paths.get("stubs", "museum-service"))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                if (Files.isRegularFile(f)) {
                    Files.copy(f, data.resolve(f.getFileName()));
                }
            }
        }
        Files.write(data.resolve("app_version.json"), "{\"version_code\": \"7\"}".getBytes());
        MuseumServiceStub stub = new MuseumServiceStub(data);
        System.setProperty(ServiceAddress.SETTING, stub.start());
        try {
            Application app = RuntimeEnvironment.getApplication();
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            Waits.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 20000);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(LeadToInstallActivity.class.getName(), started.getComponent().getClassName());
            LeadToInstallActivity install = Robolectric.buildActivity(LeadToInstallActivity.class, started).setup().get();
            ViewGroup page = (ViewGroup) ((ViewGroup) install.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(install.getString(R.string.lead_to_install_instruction), ((TextView) page.getChildAt(0)).getText().toString());

            String deviceId = stub.received.stream().filter(r -> "app_open".equals(r.get("type")))
                    .findFirst().get().get("device_id");
            assertEquals(36, deviceId.length());
            main.navigationView.getMenu().performIdentifierAction(R.id.drawer_setting, 0);
            shadowOf(Looper.getMainLooper()).idle();
            TextView shown = main.findViewById(R.id.user_setting_show_uuid).findViewById(R.id.setting_title);
            assertTrue(shown.getText().toString().endsWith(deviceId));
        } finally {
            stub.stop();
            System.clearProperty(ServiceAddress.SETTING);
        }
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
