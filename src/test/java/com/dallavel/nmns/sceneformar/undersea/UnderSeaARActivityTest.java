package com.dallavel.nmns.sceneformar.undersea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The undersea experience fetches its models and shows its scene. */
@RunWith(AppTestRunner.class)
public class UnderSeaARActivityTest {

    private final MuseumServiceStub stub = new MuseumServiceStub();

    @Before
    public void setUp() throws Exception {
        System.setProperty(ServiceAddress.SETTING, stub.start());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        stub.stop();
        System.clearProperty(ServiceAddress.SETTING);
    }

    @Test
    public void itFetchesItsModelsAndShowsTheScene() throws Exception {
        UnderSeaARActivity activity = Robolectric.buildActivity(UnderSeaARActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.sceneform_layout) instanceof UnderSeaARSceneFragment);

        long end = System.currentTimeMillis() + 20000;
        while (!Integer.valueOf(100).equals(activity.viewModel.getProgress().getValue()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(Integer.valueOf(100), activity.viewModel.getProgress().getValue());
    }
}
