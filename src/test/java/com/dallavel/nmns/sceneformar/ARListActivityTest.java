package com.dallavel.nmns.sceneformar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Taps;
import com.dallavel.nmns.sceneformar.oviraptor.OviraptorARActivity;
import com.dallavel.nmns.sceneformar.undersea.UnderSeaARActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The drawer's AR game entry opens the AR list, which opens the undersea and the oviraptor experiences. */
@RunWith(AppTestRunner.class)
public class ARListActivityTest {

    @Test
    public void theListOpensTheUnderseaAndOviraptorExperiences() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.navigationView.getMenu().performIdentifierAction(R.id.drawer_ar_game, 0);
        Intent list;
        do { // the start-up's location permission request names no screen and is passed over
            list = shadowOf(main).getNextStartedActivity();
        } while (list.getComponent() == null);
        assertEquals(ARListActivity.class.getName(), list.getComponent().getClassName());
        ARListActivity activity = Robolectric.buildActivity(ARListActivity.class, list).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Each tile shows its experience's name, and a tap on the name opens that experience.
        Taps.tap(shownWord(activity, "Undersea"));
        Intent undersea = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnderSeaARActivity.class.getName(), undersea.getComponent().getClassName());

        Taps.tap(shownWord(activity, "Oviraptor AR"));
        Intent oviraptor = shadowOf(activity).getNextStartedActivity();
        assertEquals(OviraptorARActivity.class.getName(), oviraptor.getComponent().getClassName());
    }

    private static View shownWord(ARListActivity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(word, 1, found.size());
        return found.get(0);
    }
}
