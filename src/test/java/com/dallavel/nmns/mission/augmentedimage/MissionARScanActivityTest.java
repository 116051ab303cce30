package com.dallavel.nmns.mission.augmentedimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.mission.model.Marketing;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;
import com.google.ar.core.Session;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The mission's AR image scan: the marketing picture becomes the reference image, and its sight is acted on once: the scan closes with its result. */
@RunWith(AppTestRunner.class)
public class MissionARScanActivityTest {

    private final MuseumServiceStub stub = new MuseumServiceStub();
    private String base;

    @Before
    public void setUp() throws Exception {
        base = stub.start();
        System.setProperty(ServiceAddress.SETTING, base);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        Session.setCameraImage(null);
        stub.stop();
        System.clearProperty(ServiceAddress.SETTING);
    }

    @Test
    public void theMarketingPictureIsRecognisedOnce() throws Exception {
        Marketing marketing = new Marketing();
        marketing.setNgis_image(base + "/img/poster.png");
        marketing.setNgis_caption("Find the poster");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MissionARScanActivity.class).putExtra("now_marketing", marketing);
        MissionARScanActivity activity = Robolectric.buildActivity(MissionARScanActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MissionARScanFragment scan = (MissionARScanFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        long end = System.currentTimeMillis() + 15000;
        while (!scan.getImageDatabaseConfigured() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the picture is the reference image", scan.getImageDatabaseConfigured());

        // A plain camera frame shows no picture.
        scan.onDrawFrame(null);
        scan.onDrawFrame(null);
        assertTrue(scan.getTrackedImageNames().isEmpty());

        // The camera sees the picture: it is acted on once, however many frames show it.
        try (InputStream in = new URL(base + "/img/poster.png").openStream()) {
            Session.setCameraImage(BitmapFactory.decodeStream(in));
        }
        scan.onDrawFrame(null);
        scan.onDrawFrame(null);
        assertEquals(Collections.singletonList("scan"), scan.getTrackedImageNames());
        // The scan closes with RESULT_OK, on which the mission step shows the picture's marketing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
