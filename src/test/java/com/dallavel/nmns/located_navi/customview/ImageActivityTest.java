/*
 * Robolectric tests of ImageActivity. The open helper builds the activity with an optional
 * photo_url extra, runs it through setup, then drains the main looper. Each test then checks
 * whether the image is visible and whether the activity is finishing.
 */
package com.dallavel.nmns.located_navi.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dallavel.nmns.host.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image viewer opened from a POI's media: it shows the photo it is given and closes on a tap. */
@RunWith(AppTestRunner.class)
public class ImageActivityTest {

    /**
     * When photoUrl is null the extra is left out entirely, which gives the null test its intent
     * with no address.
     */
    private static ImageActivity open(String photoUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class);
        if (photoUrl != null) {
            intent.putExtra("photo_url", photoUrl);
        }
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        // Idling the main looper runs work posted during setup before the assertions read the
        // activity's state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsThePhotoAndATapOnThePageClosesIt() {
        ImageActivity activity = open("file:///android_asset/exhibit.png");
        assertEquals(View.VISIBLE, activity.binding.image.getVisibility());
        assertFalse(activity.isFinishing());

        activity.binding.content.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAPhotoAddressTheViewerClosesAtOnce() {
        assertTrue(open(null).isFinishing());
    }
}
