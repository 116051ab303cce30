/*
 * Checks that the hall viewing page opened from the drawer lists the halls with a panorama. It
 * then checks that a row opens that hall's link. The stub is started before each test and stopped
 * after it, with the service setting cleared. The test polls the main looper until the list gets
 * its adapter, then compares surroundHalls and the started intent's extra.
 */
package com.dallavel.nmns.drawer.hall_viewing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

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

/** Hall viewing from the drawer: the halls that have a panorama are listed, and one opens its page. */
@RunWith(AppTestRunner.class)
public class HallSurroundFragmentTest {
    private final MuseumServiceStub stub = new MuseumServiceStub();

    /**
     * The address is set before the activity is built, so the app sends its requests to this stub.
     */
    @Before
    public void startService() throws Exception {
        System.setProperty(ServiceAddress.SETTING, stub.start());
    }

    @After
    public void stopService() {
        stub.stop();
        System.clearProperty(ServiceAddress.SETTING);
    }

    @Test
    public void hallsWithAPanoramaAreListedAndOpen() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_hall, 0);
        shadowOf(Looper.getMainLooper()).idle();
        HallSurroundFragment halls = (HallSurroundFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_tab_activity_view_fl);
        ListView list = halls.rootView.findViewById(R.id.information_listview);
        // A deadline of 15 seconds in nanoseconds.
        long end = System.nanoTime() + 15_000_000_000L;
        // The adapter only appears once the service's answer has been handled, so each pass idles
        // the main looper and sleeps briefly; on a timeout the message lists the requests the stub
        // received.
        while (list.getAdapter() == null) {
            assertTrue("timed out " + stub.received, System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Only halls with a panorama are listed, in this order.
        assertArrayEquals(new String[]{"Dinosaur Hall", "Mineral Hall"}, halls.surroundHalls);

        // Row 1 is the Mineral Hall, so its page link is passed to the started activity as this
        // extra.
        shadowOf(list).performItemClick(1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://vr.museum.example/hall/mineral", opened.getStringExtra("arg key for webview activity link"));
    }
}
