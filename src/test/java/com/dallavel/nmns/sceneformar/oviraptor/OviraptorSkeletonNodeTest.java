/*
 * Writes ten placeholder model files into the app's files/oviraptor folder, builds a skeleton from
 * them, places it on a new anchor and runs the hammer step. The main looper is idled by hand so
 * work posted to it runs. The test then checks that the hammer node has a renderable while the
 * step runs and none once the step's end callback has fired.
 */
package com.dallavel.nmns.sceneformar.oviraptor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.ux.ArFragment;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dallavel.nmns.host.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Oviraptor skeleton scene: the models load from files/oviraptor, the rock is placed and a tool step ends. */
@RunWith(AppTestRunner.class)
public class OviraptorSkeletonNodeTest {
    /**
     * Base names of the .sfb files written before the skeleton is built; every file gets the same
     * one-line text.
     */
    private static final String[] MODELS = {
            "Oviraptor_skeleton_BigRock", "Oviraptor_skeleton_SecondRock", "Oviraptor_skeleton",
            "Oviraptor_skeleton_static", "Oviraptor_skeleton_Tools_Jackhammer", "Oviraptor_skeleton_hammer",
            "Oviraptor_skeleton_Tools_Glue", "Oviraptor_skeleton_Tools_Rubble", "Oviraptor_skeleton_FX_collision",
            "Oviraptor_skeleton_FX_jitter"};

    @Test
    public void hammerStepEndsAfterItsAnimation() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "oviraptor");
        // mkdirs returns false when the folder already exists, so isDirectory keeps a rerun
        // passing.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        for (String model : MODELS) {
            try (FileWriter writer = new FileWriter(new File(dir, model + ".sfb"))) {
                writer.write("animation hit 100\n");
            }
        }
        OviraptorSkeletonNode skeleton = new OviraptorSkeletonNode(context);
        // Runs whatever the constructor posted to the main looper before placeNodes reads the
        // renderables.
        shadowOf(Looper.getMainLooper()).idle();

        skeleton.placeNodes(new AnchorNode(), new ArFragment(), new Vector3(0f, 0f, -1f));
        assertNotNull(skeleton.getLeftBodyNode());
        assertTrue(skeleton.getLeftBodyNode().getRenderable() instanceof ModelRenderable);

        // A count of one, so the await returns once the step reports its end a single time.
        CountDownLatch ended = new CountDownLatch(1);
        skeleton.hammerAnimation(ended::countDown, false);
        assertNotNull(skeleton.getHammerNode().getRenderable());
        // Waits on the latch for up to five seconds rather than by idling the looper.
        assertTrue("the step reports its end", ended.await(5, TimeUnit.SECONDS));
        // Runs anything the end posted to the main looper before the hammer node is checked for a
        // cleared renderable.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(skeleton.getHammerNode().getRenderable());
    }
}
