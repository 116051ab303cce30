/*
 * Tests the drawer's survey entry against a stub service that is started before each test and
 * stopped after. It waits for the survey list to load, lays the list out by hand and checks the
 * first row's text. It then taps that row and checks the survey address passed to the started
 * screen.
 */
package com.dallavel.nmns.drawer.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

/** The survey entry of the drawer lists the museum's surveys; a tap opens the survey's page. */
@RunWith(AppTestRunner.class)
public class SurveyFragmentTest {
    private final MuseumServiceStub stub = new MuseumServiceStub();

    @Before
    public void startService() throws Exception {
        // The stub's address is published through a system property that the app reads; @After
        // clears it again.
        System.setProperty(ServiceAddress.SETTING, stub.start());
    }

    @After
    public void stopService() {
        stub.stop();
        System.clearProperty(ServiceAddress.SETTING);
    }

    @Test
    public void theSurveysAreListedAndOneOpensItsPage() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_questionary, 0);
        shadowOf(Looper.getMainLooper()).idle();
        SurveyFragment survey = (SurveyFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_tab_activity_view_fl);
        // A deadline 15 s ahead, in nanoseconds.
        long end = System.nanoTime() + 15_000_000_000L;
        // Each pass idles the main looper so a posted answer is handled, then sleeps 20 ms; the
        // assert fails the test at the deadline.
        while (survey.recyclerView == null || survey.recyclerView.getAdapter() == null) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Measured and laid out at 1080×1920 so the adapter binds rows; without this, position 0
        // has no view holder to find.
        survey.recyclerView.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        survey.recyclerView.layout(0, 0, 1080, 1920);
        TextView row = (TextView) survey.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // The row holds the title, a line break, then the survey's start and end dates joined by "
        // ~ ".
        assertEquals("參觀滿意度\n2026-12-01 ~ 2027-01-31", row.getText().toString());

        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The address travels as the "key_sv_url" extra, not as the intent's data.
        assertEquals("https://www.museum.example/survey/1", opened.getStringExtra("key_sv_url"));
    }
}
