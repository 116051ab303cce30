package com.dallavel.nmns.sceneformar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.sceneformar.oviraptor.OviraptorARActivity;
import com.dallavel.nmns.sceneformar.undersea.UnderSeaARActivity;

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

        activity.findViewById(R.id.bt_ar_undersea).performClick();
        Intent undersea = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnderSeaARActivity.class.getName(), undersea.getComponent().getClassName());

        activity.findViewById(R.id.bt_ar_oviraptor).performClick();
        Intent oviraptor = shadowOf(activity).getNextStartedActivity();
        assertEquals(OviraptorARActivity.class.getName(), oviraptor.getComponent().getClassName());
    }
}
