package com.dallavel.nmns.sceneformar.oviraptor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The oviraptor experience fetches its models and shows its scene. */
@RunWith(AppTestRunner.class)
public class OviraptorARActivityTest {

    private final MuseumServiceStub stub = new MuseumServiceStub();

    @Before
    public void setUp() throws Exception {
        System.setProperty(ServiceAddress.SETTING, stub.start());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ConfigurationInfo gles3 = new ConfigurationInfo();
        gles3.reqGlEsVersion = 0x30000;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setDeviceConfigurationInfo(gles3);
    }

    @After
    public void tearDown() {
        stub.stop();
        System.clearProperty(ServiceAddress.SETTING);
    }

    @Test
    public void itFetchesItsModelsAndShowsTheScene() throws Exception {
        OviraptorARActivity activity = Robolectric.buildActivity(OviraptorARActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.sceneform_fragment) instanceof OviraptorARSceneFragment);

        File model = new File(activity.getFilesDir(), "oviraptor/Momo_5Ani.sfb");
        long end = System.currentTimeMillis() + 15000;
        while (!model.exists() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(model.exists());
    }
}
