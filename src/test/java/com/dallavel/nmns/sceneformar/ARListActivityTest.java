package com.dallavel.nmns.sceneformar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.sceneformar.oviraptor.OviraptorARActivity;
import com.dallavel.nmns.sceneformar.undersea.UnderSeaARActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The AR list opens the undersea and the oviraptor experiences. */
@RunWith(AppTestRunner.class)
public class ARListActivityTest {

    @Test
    public void theListOpensTheUnderseaAndOviraptorExperiences() {
        ARListActivity activity = Robolectric.buildActivity(ARListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.bt_ar_undersea).performClick();
        Intent undersea = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnderSeaARActivity.class.getName(), undersea.getComponent().getClassName());

        activity.findViewById(R.id.bt_ar_oviraptor).performClick();
        Intent oviraptor = shadowOf(activity).getNextStartedActivity();
        assertEquals(OviraptorARActivity.class.getName(), oviraptor.getComponent().getClassName());
    }
}
