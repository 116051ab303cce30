/*
 * Points the app at a stub museum service through a system property, opens the main tab activity
 * as a returning visitor, clicks the home page banner, and then polls the stub until it has
 * received a request to the "_doc" endpoint. The test then checks that request's object, actor and
 * context fields.
 */
package com.dallavel.nmns.userBehaviorHandler;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

/** A visitor's click on the home page goes out as an xAPI statement to the records service. */
@RunWith(AppTestRunner.class)
public class UserBehaviorLoggerTest {
    private MuseumServiceStub service;

    @Before
    public void startService() throws Exception {
        service = new MuseumServiceStub();
        System.setProperty(ServiceAddress.SETTING, service.start());
    }

    @After
    public void stopService() {
        service.stop();
        // Clearing the property keeps later tests from reaching a stopped stub's address.
        System.clearProperty(ServiceAddress.SETTING);
    }

    private Map<String, String> statement() {
        // The lock is held while a copy of the list is iterated, so a request the stub records
        // mid-scan cannot disturb the loop.
        synchronized (service.received) {
            for (Map<String, String> r : new ArrayList<>(service.received)) {
                if ("_doc".equals(r.get("endpoint"))) {
                    return r;
                }
            }
        }
        // Null means no statement has arrived yet, and the polling loop keeps going until this
        // changes.
        return null;
    }

    @Test
    public void theBeforeVisitClickReachesTheRecordsService() throws Exception {
        // Not the first open: the start-up then readies the logger (MainTabTask 3).
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("key_first_open", false).commit();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Runs the tasks that start-up queued on the main thread, so the banner's handler is ready
        // before the click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.visit_nmnsWeb_banner).performClick();

        // Each round idles the main looper so posted work can send the statement, then sleeps 20
        // ms. After 20 s the loop stops, and a missing statement fails assertNotNull.
        long end = System.currentTimeMillis() + 20_000;
        while (statement() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Map<String, String> statement = statement();
        assertNotNull(statement);
        assertTrue(statement.get("object").contains("pre-viewd-icon"));
        // The banner is an interaction (kind 0): its activity type is the first commit's address for it.
        assertTrue(statement.get("object"), statement.get("object").contains("\"type\":\"http://adlnet.gov/expapi/activities/interaction\""));
        assertTrue(statement.get("actor").contains("Guest"));
        assertTrue(statement.get("context").contains("android"));
    }
}
