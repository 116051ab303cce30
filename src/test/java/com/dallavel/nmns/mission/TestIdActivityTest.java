/*
 * Drives the test id screen through Robolectric and checks its list size, the stored id and the
 * screen closing after one tap.
 */
package com.dallavel.nmns.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The test id screen lists the ids 1 to 30 and keeps the one tapped. */
@RunWith(AppTestRunner.class)
public class TestIdActivityTest {

    @Test
    public void aTappedIdIsKeptAndTheScreenCloses() {
        TestIdActivity activity = Robolectric.buildActivity(TestIdActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.item_list);
        assertEquals(30, list.getAdapter().getCount());

        // Position 3 is the fourth row; with ids counted from 1 it should store "4".
        list.performItemClick(null, 3, 3);
        // Runs work the click posted to the main looper before the checks read its results.
        shadowOf(Looper.getMainLooper()).idle();

        // The id is kept as a string under "UID" in the "test_uid" preferences.
        assertEquals("4", activity.getSharedPreferences("test_uid", 0).getString("UID", null));
        assertTrue(activity.isFinishing());
    }
}
