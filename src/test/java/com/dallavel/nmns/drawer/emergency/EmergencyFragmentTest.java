/*
 * Tests the emergency page opened from the drawer. In each test it is shown in
 * main_tab_activity_view_fl and read back from the fragment manager. A call row opens a
 * confirmation dialog whose confirm view starts an ACTION_DIAL intent. The service-desk number
 * follows the museum chosen on the home page, which the test resets in finally. A facility button
 * looks for the nearest desk and routes to it on the Map tab.
 */
package com.dallavel.nmns.drawer.emergency;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.homepage.HomePageFragment;
import com.dallavel.nmns.located_navi.LocatedNaviFragment;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Positions;
import com.dallavel.nmns.host.Taps;
import com.dallavel.nmns.host.Waits;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The emergency entry of the drawer: a call choice asks first, then opens the dialer with its number. */
@RunWith(AppTestRunner.class)
public class EmergencyFragmentTest {
    /**
     * One stub per test instance; the tests that need it start it and stop it in finally.
     */
    private final MuseumServiceStub service = new MuseumServiceStub();

    @Test
    public void theFireServiceCallAsksThenDials() {
        // No stub is started here: the fire service number doesn't come from the service.
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_emergency, 0);
        // Idling the main looper runs the fragment transaction the menu action queued.
        shadowOf(Looper.getMainLooper()).idle();
        EmergencyFragment emergency = (EmergencyFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_tab_activity_view_fl);

        emergency.rootView.findViewById(2131297637).performClick();
        // The call row opens a dialog, and the dialer only starts once its confirm view is
        // clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(2131297613).performClick();

        // The started intent is recorded rather than run, so its action and tel: data can be
        // checked directly.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:119", dial.getDataString());
    }

    /** The Bird Park chosen: the home page shows its notice, opening time and quick buttons, and the service desk call dials its number. */
    @Test
    public void theServiceDeskCallDialsTheMuseumChosen() throws Exception {
        System.setProperty(ServiceAddress.SETTING, service.start());
        try {
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            HomePageFragment home = (HomePageFragment) activity.tabHost.getTabFragment("tab_name_information");
            // The home page first shows the default museum's notice; hallInfos must also be loaded
            // before another museum is chosen.
            Waits.waitFor(() -> "1.Closed on Mondays".equals(home.noticeView.getText().toString())
                    && MuseumDataManager.getInstance().hallInfos != null, 20_000);
            // Choosing this view switches the museum, and the home page's notice, quick buttons
            // and opening time then come from its data.
            Waits.museumChoice(activity).findViewById(R.id.fhk_view).performClick();
            Waits.waitFor(() -> "1.Closed on Thursdays".equals(home.noticeView.getText().toString())
                    && "News".equals(home.binding.slot2Title.getText().toString()), 20_000);
            // The opening time is shown through a format string with the chosen museum's hours,
            // 09:00-16:30.
            assertEquals(home.getString(R.string.today_museum_open_time, "09:00-16:30"), home.openTimeView.getText().toString());

            activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_emergency, 0);
            shadowOf(Looper.getMainLooper()).idle();
            EmergencyFragment emergency = (EmergencyFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.main_tab_activity_view_fl);
            emergency.rootView.findViewById(2131297576).performClick();
            ShadowDialog.getLatestDialog().findViewById(2131297613).performClick();
            // The service desk number follows the museum chosen above.
            assertEquals("tel:049-2753100", shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            // The museum choice lives in the process-wide MuseumDataManager; setting building 2
            // and key 1 back lets later tests start from the default museum.
            MuseumDataManager.getInstance().setBuildingId("2");
            MuseumDataManager.getInstance().currentKey = "1";
            service.stop();
            System.clearProperty(ServiceAddress.SETTING);
        }
    }

    /**
     * With a fix on 1F, the emergency page's information button routes on the Map tab to the
     * nearest information desk, and End there gives the emergency's cancel notice.
     */
    @Test
    public void aFacilityButtonRoutesToTheNearestOneAndEndCancelsTheEmergency() throws Exception {
        System.setProperty(ServiceAddress.SETTING, service.start());
        try {
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            // Routing needs the floors of building 2, which the stub's data provides.
            Waits.waitFor(() -> MuseumDataManager.getInstance().getBuildingFloorsMap().get("2") != null, 20_000);
            // A fix on floor 1 at these coordinates gives the search a starting point.
            Positions.allowLocationAndFix(activity, 24.15700, 120.66600, 1);
            activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_emergency, 0);
            shadowOf(Looper.getMainLooper()).idle();
            EmergencyFragment emergency = (EmergencyFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.main_tab_activity_view_fl);

            Taps.tap(emergency.rootView.findViewById(R.id.emergency_fragment_view_tv_info_desk));
            // The search runs on its own thread; the Map tab shows once it has found a floor with one.
            Waits.waitFor(() -> activity.tabHost.getTabFragment("tab_name_located_navigation") != null
                    && ((LocatedNaviFragment) activity.tabHost.getTabFragment("tab_name_located_navigation")).navigationalRoute != null, 20_000);
            LocatedNaviFragment map = (LocatedNaviFragment) activity.tabHost.getTabFragment("tab_name_located_navigation");
            // 102 is the information desk nearest to the fix in the stub's data.
            assertEquals("102", map.routePoi.getId());
            // Ending the route started from the emergency page shows the emergency's cancel
            // notice.
            Taps.tap(map.finishButton);
            assertEquals(activity.getString(R.string.emergency_canceled),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            service.stop();
            System.clearProperty(ServiceAddress.SETTING);
        }
    }
}
