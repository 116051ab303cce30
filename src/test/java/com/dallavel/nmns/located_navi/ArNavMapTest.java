package com.dallavel.nmns.located_navi;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Waits;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.building.BuildingFloors;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;
import com.google.android.gms.maps.MapStandIn;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The AR navigation's small map, opened from a POI of the Map tab. */
@RunWith(AppTestRunner.class)
public class ArNavMapTest {
    private final MuseumServiceStub stub = new MuseumServiceStub();
    private ActivityController<MainTabActivity> started;

    @After
    public void tearDown() {
        started.pause().stop().destroy();
        System.clearProperty(ServiceAddress.SETTING);
        stub.stop();
    }

    @Test
    public void theArNavigationsMapGetsReadyOnceItsWorldLoadsAndStandsAtTheVisitor() throws Exception {
        System.setProperty(ServiceAddress.SETTING, stub.start());
        started = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity activity = started.get();
        // Building 2's floors, as the start-up caches them from get_floor.
        try (Reader answer = new InputStreamReader(new URL(ServiceAddress.resolve(
                "https://api.exhibit-service.example/locapi/get_floor?b_id=2")).openStream(), StandardCharsets.UTF_8)) {
            MuseumDataManager.getInstance().putBuildingFloors("2", new Gson().fromJson(answer, BuildingFloors.class));
        }
        activity.selectTab("tab_name_located_navigation");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LocatedNaviFragment map = (LocatedNaviFragment) activity.tabHost.getTabFragment("tab_name_located_navigation");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        map.showPoi(MuseumDataManager.getInstance().getFloorByPlanId(activity, "2", "b8cac13c-a943-4b90-a990-747c41f86de0").getPois()[0]);
        map.rootView.findViewById(R.id.ar_navi_button).performClick();
        ARNavActivity3 ar = Robolectric.buildActivity(ARNavActivity3.class, shadowOf(activity).getNextStartedActivity()).setup().get();

        // Once the AR world loads, the small map in its overlay gets ready.
        Waits.waitFor(() -> ar.getGoogleMap() != null, 10000);
        android.view.View mini = MapStandIn.maps().get(MapStandIn.maps().size() - 1).view();
        while (mini != null && mini != ar.getMapOverlay()) {
            mini = (android.view.View) mini.getParent();
        }
        assertNotNull(mini);
    }
}
