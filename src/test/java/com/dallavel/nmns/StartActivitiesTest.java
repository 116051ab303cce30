package com.dallavel.nmns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dallavel.nmns.host.AppTestRunner;

@RunWith(AppTestRunner.class)
public class StartActivitiesTest {

    @Test
    public void leadToInstallShowsItsInstruction() {
        LeadToInstallActivity activity = Robolectric.buildActivity(LeadToInstallActivity.class).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.lead_to_install_instruction), ((TextView) page.getChildAt(0)).getText().toString());
    }

    @Test
    public void mapsActivityHoldsItsMapFragment() {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        Fragment map = activity.getSupportFragmentManager().findFragmentById(R.id.map);
        assertNotNull(map);
    }
}
