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

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.sceneform.math.Vector3;

import java.time.Duration;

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
        Session.setCameraImage(null);
        Session.setCameraPose(null);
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

    @Test
    public void theBubyPictureOpensTheSceneAndTheVisitorPlaysWithTheUrchin() throws Exception {
        UnderSeaARActivity activity = Robolectric.buildActivity(UnderSeaARActivity.class).setup().get();
        long end = System.currentTimeMillis() + 20000;
        while (!Integer.valueOf(100).equals(activity.viewModel.getProgress().getValue()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        UnderSeaARSceneFragment scene = (UnderSeaARSceneFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sceneform_layout);

        // The camera sees the Buby picture (img_buby.png in undersea.imgdb): the models are placed and the opening shows.
        Bitmap buby = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        buby.eraseColor(Color.parseColor("#1e88e5"));
        Session.setCameraImage(buby);
        end = System.currentTimeMillis() + 10000;
        while (!(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UnderSeaOpeningFragment)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(SceneState.Opening, activity.viewModel.getSceneState().getValue());
        UnderSeaOpeningFragment opening = (UnderSeaOpeningFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);

        // The second label shows the start button; starting leaves the opening and begins the game.
        opening.getBinding().labelTwo.performClick();
        assertEquals(View.VISIBLE, opening.getBinding().actionButton.getVisibility());
        opening.getBinding().actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(SceneState.GameStart, activity.viewModel.getSceneState().getValue());
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals(View.VISIBLE, scene.getBinding().getIntroText().getVisibility());

        // The visitor walks up to the first sign, facing it: the urchin comes out and walks to its place.
        Vector3 sign = scene.getLabelNodeOne().getIconNode().getWorldPosition();
        Session.setCameraPose(Pose.makeTranslation(sign.x, sign.y, sign.z + 1f));
        end = System.currentTimeMillis() + 20000;
        while (activity.viewModel.getUrchinState().getValue() != SceneState.At_SCENE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(SceneState.Playing, activity.viewModel.getSceneState().getValue());
        assertEquals(SceneState.At_SCENE, activity.viewModel.getUrchinState().getValue());

        // Near the urchin and facing it, its play screen opens.
        Vector3 urchin = scene.getRockNode().urchinNode.getWorldPosition();
        Session.setCameraPose(Pose.makeTranslation(urchin.x, urchin.y, urchin.z + 1f));
        end = System.currentTimeMillis() + 10000;
        while (!(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UrchinFragment)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(Play.urchin, activity.viewModel.getPlayState().getValue());
        UrchinFragment play = (UrchinFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);

        // The play's button steps the urchin through its two actions; the last ends back on the scene.
        for (SceneState actionEnd : new SceneState[] {SceneState.Action1_End, SceneState.Action2_End}) {
            play.getBinding().getSubmitButton().performClick();
            for (int i = 0; i < 600 && activity.viewModel.getUrchinState().getValue() != actionEnd; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(actionEnd, activity.viewModel.getUrchinState().getValue());
            assertEquals(View.VISIBLE, play.getBinding().getDialogLayout().getVisibility());
        }
        play.getBinding().getSubmitButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(SceneState.UrchinEnd, activity.viewModel.getSceneState().getValue());
        assertEquals(SceneState.PlayEnd, activity.viewModel.getUrchinState().getValue());
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }
}
