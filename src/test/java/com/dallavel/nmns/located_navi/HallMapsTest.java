/*
 * Exercises the hall map (BrightStoneMapFragment) that MainTabActivity opens over its tabs when
 * its intent carries a "Children_endPintID" extra, found afterwards in the fragment manager by the
 * tag "BrightStoneMapFragment". The extra comes either with the launch or, in the last test, as a
 * new intent after a fix has already been taken. The two tests that need venues and floors start
 * MuseumServiceStub and point ServiceAddress.SETTING at it for their length. Each test keeps its
 * activity controller in a field, so that tearDown can destroy the activity it started.
 */
package com.dallavel.nmns.located_navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Positions;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The hall maps as the app opens them over the tabs. */
@RunWith(AppTestRunner.class)
public class HallMapsTest {
    /**
     * Each test assigns this as soon as it builds the activity, since tearDown destroys whatever
     * it holds.
     */
    private ActivityController<MainTabActivity> started;

    /** The hall map keeps its EventBus subscription until it is destroyed. */
    @After
    public void tearDown() {
        // The steps go in lifecycle order, each from the state the previous one left, as the
        // system ends an activity.
        started.pause().stop().destroy();
    }

    @Test
    public void aPushNamingAPoiOpensTheBrightStoneMapOverTheTabs() {
        // POI "101" is the id the hall map is expected to take as its poiId.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("Children_endPintID", "101");
        // setup() runs create, start, postCreate, resume and visible, so the fragment added on
        // creation is resumed when the test checks it.
        started = Robolectric.buildActivity(MainTabActivity.class, push).setup();
        MainTabActivity activity = started.get();
        BrightStoneMapFragment hall = (BrightStoneMapFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("BrightStoneMapFragment");
        assertEquals("101", hall.poiId);
        assertTrue(hall.isResumed());
        // Its navigation panel is a bottom sheet, and the screen hides and holds the tabs' touches.
        assertNotNull(hall.bottomSheetBehavior);
        assertNotNull(hall.rootView.getBackground());
        assertTrue(hall.rootView.isClickable());
        assertEquals(activity.getString(R.string.setting_brightstone_title),
                ((android.widget.TextView) hall.rootView.findViewById(R.id.titleTextView)).getText().toString());
    }

    @Test
    public void aFixInTheBuildingReadiesTheHallMapWithItsFloorAndTheFloorLabelTurnsItsFloors() throws Exception {
        MuseumServiceStub stub = new MuseumServiceStub();
        // start() returns the stub's address; the property points the app's service calls at it
        // until the finally block clears it.
        System.setProperty(ServiceAddress.SETTING, stub.start());
        try {
            Intent push = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("Children_endPintID", "101");
            started = Robolectric.buildActivity(MainTabActivity.class, push).setup();
            MainTabActivity activity = started.get();
            // Polls up to 100 times, 50 ms apart, for floor "2" loaded from the stub; if it never
            // comes the loop just ends and the assertions below fail instead.
            for (int i = 0; i < 100 && MuseumDataManager.getInstance().getBuildingFloorsMap().get("2") == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            BrightStoneMapFragment hall = (BrightStoneMapFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("BrightStoneMapFragment");
            // The visitor allows location and stands on floor 1 of the hall.
            Positions.allowLocationAndFix(activity, 24.15700, 120.66600, 1);
            // The fix readies the map and puts the visitor's marker on it, with the label on the
            // fix's floor 1.
            assertNotNull(hall.googleMap);
            assertNotNull(hall.locationMarker);
            assertEquals("1F", hall.floorLabel.getText().toString());
            // The first fix starts the map, whose start asks the pushed POI's route, drawn: navigating.
            com.dallavel.nmns.host.Waits.waitFor(() -> hall.navigationalRoute != null && hall.navMode == 0, 30000);
            assertEquals(View.GONE, hall.navigationPanel.getVisibility());
            // Of the three floor rows, child 2 is 2F and child 0 is 1F, as the label checks after
            // each click show.
            assertEquals(3, hall.floorListLayout.getChildCount());
            // Picking 2F shows that floor and closes the list; the floor label opens it again for 1F.
            hall.floorListLayout.getChildAt(2).performClick();
            assertEquals("2F", hall.floorLabel.getText().toString());
            assertEquals(View.GONE, hall.floorListLayout.getVisibility());
            hall.floorLabel.performClick();
            assertEquals(View.VISIBLE, hall.floorListLayout.getVisibility());
            hall.floorListLayout.getChildAt(0).performClick();
            assertEquals("1F", hall.floorLabel.getText().toString());
        } finally {
            // The property is cleared before the stub stops, so nothing later is sent to a closed
            // address.
            System.clearProperty(ServiceAddress.SETTING);
            stub.stop();
        }
    }

    @Test
    public void aHallMapPushedAfterTheFixAsksTheVisitorsPositionAndGetsReady() throws Exception {
        MuseumServiceStub stub = new MuseumServiceStub();
        System.setProperty(ServiceAddress.SETTING, stub.start());
        try {
            // Built with no extra, the activity opens on its tabs, so the fix comes before any
            // hall map exists.
            started = Robolectric.buildActivity(MainTabActivity.class).setup();
            MainTabActivity activity = started.get();
            Positions.allowLocationAndFix(activity, 24.15700, 120.66600, 1);
            // The push comes with no fix after it: the hall map asks the position (31) after its 3 s.
            started.pause().newIntent(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("Children_endPintID", "101")).resume();
            // The new intent is handled on the main looper, so the fragment is waited for rather
            // than read at once.
            com.dallavel.nmns.host.Waits.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("BrightStoneMapFragment") != null, 10000);
            BrightStoneMapFragment hall = (BrightStoneMapFragment) activity.getSupportFragmentManager().findFragmentByTag("BrightStoneMapFragment");
            // Advances the looper's clock by three seconds, so the delayed position request runs
            // without a real wait.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            com.dallavel.nmns.host.Waits.waitFor(() -> hall.googleMap != null && hall.locationMarker != null, 10000);
        } finally {
            System.clearProperty(ServiceAddress.SETTING);
            stub.stop();
        }
    }
}
