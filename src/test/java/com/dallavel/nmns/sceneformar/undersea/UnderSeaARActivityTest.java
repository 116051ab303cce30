package com.dallavel.nmns.sceneformar.undersea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Taps;
import com.dallavel.nmns.host.Waits;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;

import app.databinding.NaviBinding;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The undersea experience fetches its models, shows its scene and steps through each animal to its end. */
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
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theBubyPictureOpensTheSceneAndTheVisitorPlaysWithEachAnimalToTheEnd() throws Exception {
        // The visitor took the oviraptor experience before, which sets the app's font scale to 1.3.
        Robolectric.buildActivity(com.dallavel.nmns.sceneformar.oviraptor.OviraptorARActivity.class).setup().pause().stop().destroy();
        UnderSeaARActivity activity = Robolectric.buildActivity(UnderSeaARActivity.class).setup().get();
        UnderSeaViewModel model = activity.viewModel;
        step(() -> Integer.valueOf(100).equals(model.getProgress().getValue()));
        UnderSeaARSceneFragment scene = (UnderSeaARSceneFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sceneform_layout);
        // The overlay comes up once; its first close shows the scan notice, whose OK starts the scene without the
        // overlay; the scene's instruction button (the overlay's close button stands below it) shows it again, and its close hides it.
        View overlay = activity.binding.getOverlayLayout();
        step(overlay::isShown);
        // Its cards, one a page under their tabs, the first the conch's.
        assertEquals(3, activity.binding.getTabs().getTabCount());
        TextView card = activity.binding.getPager().findViewById(R.id.title);
        assertTrue(card.isShown());
        assertEquals(activity.getString(R.string.conch), card.getText().toString());
        Taps.tap(activity.binding.getCloseButton());
        Taps.tap(play(activity, com.dallavel.nmns.sceneformar.ScanNotifyFragment.class).getBinding().getButton());
        assertEquals(Boolean.TRUE, model.getDialogVisible().getValue());
        assertEquals(View.GONE, overlay.getVisibility());
        Taps.tap((View) scene.getBinding().e);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        Taps.tap(activity.binding.getCloseButton());
        assertEquals(View.GONE, overlay.getVisibility());

        // The camera sees the Buby picture (img_buby.png in undersea.imgdb): the models are placed and the opening shows.
        Bitmap buby = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        buby.eraseColor(Color.parseColor("#1e88e5"));
        Session.setCameraImage(buby);
        UnderSeaOpeningFragment opening = play(activity, UnderSeaOpeningFragment.class);
        assertEquals(SceneState.Opening, model.getSceneState().getValue());

        // The second label shows the start button; starting leaves the opening and begins the game.
        Taps.tap(opening.getBinding().labelTwo);
        assertEquals(View.VISIBLE, opening.getBinding().actionButton.getVisibility());
        Taps.tap(opening.getBinding().actionButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(SceneState.GameStart, model.getSceneState().getValue());
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals(View.VISIBLE, scene.getBinding().getIntroText().getVisibility());

        // The visitor walks up to the first sign, facing it: the urchin comes out and walks to its place.
        approach(scene.getLabelNodeOne().getIconNode());
        step(() -> model.getUrchinState().getValue() == SceneState.At_SCENE);
        assertEquals(SceneState.Playing, model.getSceneState().getValue());

        // Near the urchin and facing it, its play screen opens.
        approach(scene.getUrchinModel().urchinNode);
        UrchinFragment urchin = play(activity, UrchinFragment.class);
        assertEquals(Play.urchin, model.getPlayState().getValue());

        // The play's button steps the urchin through its two actions; the last ends back on the scene.
        assertEquals(View.VISIBLE, urchin.getBinding().getDialogLayout().getVisibility());
        for (SceneState actionEnd : new SceneState[] {SceneState.Action1_End, SceneState.Action2_End}) {
            urchin.getBinding().getSubmitButton().performClick();
            step(() -> model.getUrchinState().getValue() == actionEnd);
            assertEquals(View.VISIBLE, urchin.getBinding().getDialogLayout().getVisibility());
        }
        urchin.getBinding().getSubmitButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(SceneState.UrchinEnd, model.getSceneState().getValue());
        assertEquals(SceneState.PlayEnd, model.getUrchinState().getValue());
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.container));

        // The second sign brings the seashell (screw): its buttons step it through its two actions.
        approach(scene.getLabelNodeTwo().getIconNode());
        step(() -> model.getScrewState().getValue() == SceneState.At_SCENE);
        approach(scene.getSeashellModel().getNode());
        ScrewFragment screw = play(activity, ScrewFragment.class);
        for (SceneState actionEnd : new SceneState[] {SceneState.Action1_End, SceneState.Action2_End}) {
            screw.getBinding().secondButton.performClick();
            screw.getBinding().getActionButton().performClick();
            assertEquals(activity.getString(R.string.confirm_screw), screw.getBinding().getActionButton().getText().toString());
            screw.getBinding().getActionButton().performClick();
            step(() -> model.getScrewState().getValue() == actionEnd);
        }
        assertEquals(View.VISIBLE, screw.getBinding().endLayout.getVisibility());
        screw.getBinding().secondButton.performClick();
        screw.getBinding().getActionButton().performClick();
        assertEquals(activity.getString(R.string.done), screw.getBinding().getActionButton().getText().toString());
        screw.getBinding().getActionButton().performClick();
        step(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) == null);
        assertEquals(SceneState.ScrewEnd, model.getSceneState().getValue());

        // The third sign brings the copper crab: its panel's button starts it walking, then eating, then ends.
        approach(scene.getLabelNodeThree().getIconNode());
        step(() -> model.getCrab01State().getValue() == SceneState.At_SCENE);
        approach(scene.getCopperCrabModel().getCrabNode());
        Crab01Fragment crab01 = play(activity, Crab01Fragment.class);
        NaviBinding panel = (NaviBinding) crab01.getBindings().d;
        panel.subtitleText.performClick();
        assertEquals(View.VISIBLE, panel.getRoot2().getVisibility());
        panel.getRoot2().performClick();
        step(() -> model.getCrab01State().getValue() == SceneState.Action1_End);
        panel.getRoot2().performClick();
        step(() -> model.getCrab01State().getValue() == SceneState.Action2_End);
        assertEquals(activity.getString(R.string.crab01_eating_end), panel.getTitleText().getText().toString());
        panel.getRoot2().performClick();
        assertEquals(activity.getString(R.string.finish), ((TextView) panel.getRoot2()).getText().toString());
        panel.getRoot2().performClick();
        step(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) == null);
        assertEquals(SceneState.Crab01End, model.getSceneState().getValue());
        assertEquals(3, model.getPlayEndCount());

        // The fourth sign brings the spider crab: each action ends when the visitor taps it, and the
        // last animal's last step shows the end screen, whose leave button closes the experience.
        approach(scene.getLabelNodeFour().getIconNode());
        step(() -> model.getCrab02State().getValue() == SceneState.At_SCENE);
        Node crab = scene.getSpiderCrabModel().getCrabNode();
        approach(crab);
        Crab02Fragment crab02 = play(activity, Crab02Fragment.class);
        for (SceneState actionEnd : new SceneState[] {SceneState.Action1_End, SceneState.Action2_End, SceneState.Action3_End, SceneState.Action4_End}) {
            assertEquals(View.VISIBLE, crab02.getBinding().getButton().getVisibility());
            crab02.getBinding().getButton().performClick();
            step(() -> crab.getOnTapListener() != null);
            crab.dispatchTap(null);
            step(() -> model.getCrab02State().getValue() == actionEnd);
        }
        step(() -> ((View) crab02.getBinding().container).getVisibility() == View.VISIBLE);
        assertTrue(((View) crab02.getBinding().textView).isShown());
        crab02.getBinding().getButton().performClick();
        UnderSeaEndFragment endScreen = play(activity, UnderSeaEndFragment.class);
        assertEquals(SceneState.FINAL, model.getSceneState().getValue());
        // Share, Restart and Finish stand side by side, none over another; Restart reads whole at the font scale of 1.3.
        assertEquals(1, ((TextView) endScreen.getBinding().getSecondButton()).getLineCount());
        assertTrue(endScreen.getBinding().getFirstButton().getRight() <= endScreen.getBinding().getSecondButton().getLeft()
                && endScreen.getBinding().getSecondButton().getRight() <= endScreen.getBinding().getThirdButton().getLeft());
        Taps.tap(endScreen.getBinding().getThirdButton());
        step(activity::isFinishing);
        assertEquals(SceneState.End, model.getSceneState().getValue());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theSpiderCrabWalksForwardAndDownInItsWalkingActions() throws Exception {
        UnderSeaARActivity activity = Robolectric.buildActivity(UnderSeaARActivity.class).setup().get();
        UnderSeaViewModel model = activity.viewModel;
        step(() -> Integer.valueOf(100).equals(model.getProgress().getValue()));
        UnderSeaARSceneFragment scene = (UnderSeaARSceneFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sceneform_layout);
        step(activity.binding.getOverlayLayout()::isShown);
        Taps.tap(activity.binding.getCloseButton());
        Taps.tap(play(activity, com.dallavel.nmns.sceneformar.ScanNotifyFragment.class).getBinding().getButton());
        Bitmap buby = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        buby.eraseColor(Color.parseColor("#1e88e5"));
        Session.setCameraImage(buby);
        UnderSeaOpeningFragment opening = play(activity, UnderSeaOpeningFragment.class);
        Taps.tap(opening.getBinding().labelTwo);
        Taps.tap(opening.getBinding().actionButton);

        // The visitor goes straight to the fourth sign; the spider crab comes out, and near it its play screen opens.
        approach(scene.getLabelNodeFour().getIconNode());
        step(() -> model.getCrab02State().getValue() == SceneState.At_SCENE);
        Node crab = scene.getSpiderCrabModel().getCrabNode();
        approach(crab);
        Crab02Fragment crab02 = play(activity, Crab02Fragment.class);

        // The first action walks it 0.45 on and 0.2 down (in 7.5 s), the third 0.45 on again (in 5 s); it keeps its side-to-side place.
        Vector3 start = crab.getLocalPosition();
        for (SceneState actionEnd : new SceneState[] {SceneState.Action1_End, SceneState.Action2_End, SceneState.Action3_End}) {
            crab02.getBinding().getButton().performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            step(() -> crab.getOnTapListener() != null);
            crab.dispatchTap(null);
            step(() -> model.getCrab02State().getValue() == actionEnd);
            if (actionEnd == SceneState.Action1_End) {
                assertEquals(start.x, crab.getLocalPosition().x, 1e-3f);
                assertEquals(start.y - 0.2f, crab.getLocalPosition().y, 1e-3f);
                assertEquals(start.z + 0.45f, crab.getLocalPosition().z, 1e-3f);
            }
        }
        assertEquals(start.x, crab.getLocalPosition().x, 1e-3f);
        assertEquals(start.z + 0.9f, crab.getLocalPosition().z, 1e-3f);
    }

    /** The camera stands a metre in front of the node, facing it, as a visitor walking up to it. */
    private static void approach(Node node) {
        Vector3 at = node.getWorldPosition();
        Session.setCameraPose(Pose.makeTranslation(at.x, at.y, at.z + 1f));
    }

    /** Runs the scene (its frames, animations and delays) until the condition holds; the scene checks the camera every 2 s. */
    private static void step(BooleanSupplier condition) throws InterruptedException {
        Waits.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, 60000);
    }

    /** The screen the activity shows over the scene once it comes up. */
    private static <T> T play(UnderSeaARActivity activity, Class<T> screen) throws InterruptedException {
        step(() -> screen.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.container)));
        return screen.cast(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }
}
