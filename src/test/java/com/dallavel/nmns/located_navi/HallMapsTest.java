package com.dallavel.nmns.located_navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The hall maps as the app opens them over the tabs. */
@RunWith(AppTestRunner.class)
public class HallMapsTest {
    private ActivityController<MainTabActivity> started;

    /** The hall map keeps its EventBus subscription until it is destroyed. */
    @After
    public void tearDown() {
        started.pause().stop().destroy();
    }

    @Test
    public void aPushNamingAPoiOpensTheBrightStoneMapOverTheTabs() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("Children_endPintID", "101");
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
}
