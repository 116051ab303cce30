/*
 * Drives start-up against a MuseumServiceStub whose data the test rewrites. Before the activity is
 * built, each test writes an app_version.json into the data directory and points
 * ServiceAddress.SETTING at the stub, and it clears that setting in finally. One case sets a store
 * version above the installed one and expects LeadToInstallActivity, then compares the app-open
 * record's device id with the one shown in settings. Another leaves the version empty and expects
 * no install screen. The last checks that MapsActivity holds its map fragment.
 */
package com.dallavel.nmns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.dallavel.nmns.host.AppTestRunner;

@RunWith(AppTestRunner.class)
public class StartActivitiesTest {

    /**
     * The start sends the app-open record with the device's advertising id; a store version above
     * the app's opens the install screen, and the settings show the same device id.
     */
    @Test
    public void theAppOpenRecordOfANewerStoreVersionLeadsToInstall() throws Exception {
        // The test writes into the returned directory, so the stub built from it serves the
        // rewritten version below.
        Path data = MuseumServiceStub.copyOfTheData();
        long installed = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).getLongVersionCode();
        // The store version is written as a JSON string one above the installed version code; for
        // an installed 7 it is "8".
        Files.write(data.resolve("app_version.json"), ("{\"version_code\": \"" + (installed + 1) + "\"}").getBytes());
        MuseumServiceStub stub = new MuseumServiceStub(data);
        // The address stub.start() returns is set for the app only while the test runs; finally
        // clears it so that later tests don't reach a stopped stub.
        System.setProperty(ServiceAddress.SETTING, stub.start());
        try {
            // The dialog helper is one for the process: a message an earlier test left open would hold back the prompt.
            com.google.gson.internal.d_2.f().b = false;
            Application app = RuntimeEnvironment.getApplication();
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            // A one-element array lets the lambda below hand the intent it finds back to the test.
            Intent[] started = new Intent[1];
            Waits.waitFor(() -> {
                // Each poll drains every activity started so far and keeps the one for
                // LeadToInstallActivity, so an earlier intent in the queue can't hide it.
                for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                    if (next.getComponent() != null && LeadToInstallActivity.class.getName().equals(next.getComponent().getClassName())) {
                        started[0] = next;
                    }
                }
                return started[0] != null;
            }, 20000);
            // Robolectric records the start without running it, so the install screen is built
            // from the captured intent.
            LeadToInstallActivity install = Robolectric.buildActivity(LeadToInstallActivity.class, started[0]).setup().get();
            ViewGroup page = (ViewGroup) ((ViewGroup) install.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(install.getString(R.string.lead_to_install_instruction), ((TextView) page.getChildAt(0)).getText().toString());

            // The stub records each request it got; the first one of type app_open carries the
            // device id.
            String deviceId = stub.received.stream().filter(r -> "app_open".equals(r.get("type")))
                    .findFirst().get().get("device_id");
            // 36 characters is the length of a UUID in its usual 8-4-4-4-12 form.
            assertEquals(36, deviceId.length());
            // Opening the settings from the drawer commits a fragment, which only shows after the
            // main looper is idled.
            main.navigationView.getMenu().performIdentifierAction(R.id.drawer_setting, 0);
            shadowOf(Looper.getMainLooper()).idle();
            TextView shown = main.findViewById(R.id.user_setting_show_uuid).findViewById(R.id.setting_title);
            // The title only has to end with the id, so it may carry text before it.
            assertTrue(shown.getText().toString().endsWith(deviceId));
        } finally {
            stub.stop();
            System.clearProperty(ServiceAddress.SETTING);
        }
    }

    /** A store version left empty in the app-open record offers no install, and the start goes on. */
    @Test
    public void anEmptyStoreVersionInTheAppOpenRecordOffersNoInstall() throws Exception {
        Path data = MuseumServiceStub.copyOfTheData();
        // An empty version_code is the case under test.
        Files.write(data.resolve("app_version.json"), "{\"version_code\": \"\"}".getBytes());
        MuseumServiceStub stub = new MuseumServiceStub(data);
        System.setProperty(ServiceAddress.SETTING, stub.start());
        try {
            com.google.gson.internal.d_2.f().b = false;
            Application app = RuntimeEnvironment.getApplication();
            org.robolectric.android.controller.ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
            // The wait ends once the stub has the app-open record; the app may still be handling
            // the answer.
            Waits.waitFor(() -> stub.received.stream().anyMatch(r -> "app_open".equals(r.get("type"))), 20000);
            // The record's answer is handled on the main thread once it arrives.
            for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Every started activity is drained, and none may be the install screen.
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                assertTrue(next.getComponent() == null || !LeadToInstallActivity.class.getName().equals(next.getComponent().getClassName()));
            }
            // The activity is torn down so that it doesn't run on into later tests.
            main.pause().stop().destroy();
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
}
