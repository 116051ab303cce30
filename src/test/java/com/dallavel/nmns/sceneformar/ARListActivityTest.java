package com.dallavel.nmns.sceneformar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Taps;
import com.dallavel.nmns.host.Waits;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.sceneformar.oviraptor.OviraptorARActivity;
import com.dallavel.nmns.sceneformar.undersea.UnderSeaARActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drawer's AR game entry opens the AR list, which opens the undersea and the oviraptor experiences. */
@RunWith(AppTestRunner.class)
public class ARListActivityTest {

    @Test
    public void theListOpensTheUnderseaAndOviraptorExperiences() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ARListActivity activity = openList(main);

        // Each tile shows its experience's name, and a tap on the name opens that experience.
        Taps.tap(shownWord(activity, "Undersea"));
        Intent undersea = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnderSeaARActivity.class.getName(), undersea.getComponent().getClassName());

        Taps.tap(shownWord(activity, "Oviraptor AR"));
        Intent oviraptor = shadowOf(activity).getNextStartedActivity();
        assertEquals(OviraptorARActivity.class.getName(), oviraptor.getComponent().getClassName());

        // The Earthquake Park's list hides the two tiles, and their names with them.
        try {
            Taps.tap(Waits.museumChoice(main).findViewById(R.id.nine21_view));
            Waits.waitFor(() -> "2".equals(MuseumDataManager.getInstance().currentKey), 20_000);
            ARListActivity park = openList(main);
            assertEquals(0, shown(park, "Undersea").size());
            assertEquals(1, shown(park, "Oviraptor AR").size()); // the title bar's
            // Its one tile is named, and a tap on the name asks the staff's AR placement.
            Taps.tap(shownWord(park, "AR placement (staff)"));
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            MuseumDataManager.getInstance().setBuildingId("2");
            MuseumDataManager.getInstance().currentKey = "1";
        }
    }

    private static ARListActivity openList(MainTabActivity main) {
        main.navigationView.getMenu().performIdentifierAction(R.id.drawer_ar_game, 0);
        Intent list;
        do { // the start-up's location permission request names no screen and is passed over
            list = shadowOf(main).getNextStartedActivity();
        } while (list.getComponent() == null);
        assertEquals(ARListActivity.class.getName(), list.getComponent().getClassName());
        ARListActivity activity = Robolectric.buildActivity(ARListActivity.class, list).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View shownWord(ARListActivity activity, String word) {
        ArrayList<View> found = shown(activity, word);
        assertEquals(word, 1, found.size());
        return found.get(0);
    }

    /** The views that show the word on the window. */
    private static ArrayList<View> shown(ARListActivity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !view.getGlobalVisibleRect(new Rect()));
        return found;
    }
}
