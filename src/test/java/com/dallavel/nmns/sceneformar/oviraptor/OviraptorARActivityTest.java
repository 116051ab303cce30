package com.dallavel.nmns.sceneformar.oviraptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.host.Taps;
import com.dallavel.nmns.host.Waits;
import com.dallavel.nmns.sceneformar.ScanNotifyFragment;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        Session.setCameraImage(null);
        Session.setCameraPose(null);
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

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void thePictureOpensTheSceneAndTheVisitorWalksThroughEverySceneToTheEnd() throws Exception {
        OviraptorARActivity activity = Robolectric.buildActivity(OviraptorARActivity.class).setup().get();
        OviraptorScene1Fragment scene1 = walkToTheFirstScene(activity);
        OviraptorARSceneFragment scene = (OviraptorARSceneFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sceneform_fragment);

        // Scene 1: the tools, each under its word, tapped in their order, each marked right once its animation on the skeleton ends;
        // then the tools give way to Next, whose taps step the guide's lines on.
        assertEquals(activity.getString(R.string.oviraptor_scene1_jackhammer), ((android.widget.TextView) scene1.getBinding().choice1Layout.getChildAt(0)).getText().toString());
        // Each right tool resumes the rock's own animation and, once done, changes the rock: the second rock, the skeleton, the glued one.
        OviraptorSkeletonNode skeleton = scene.getSkeletonModel();
        Taps.tap(scene1.getBinding().choice1Layout);
        assertFalse(skeleton.getJackHammerAnimator().isPaused());
        runUntil(() -> scene1.getBinding().answer1Mark.getVisibility() == View.VISIBLE);
        runUntil(() -> skeleton.getLeftBodyNode().getRenderable() == skeleton.getSecondRockRenderable());
        Taps.tap(scene1.getBinding().choice2Layout);
        runUntil(() -> scene1.getBinding().answer2Mark.getVisibility() == View.VISIBLE);
        runUntil(() -> skeleton.getLeftBodyNode().getRenderable() == skeleton.getSkeletonRenderable());
        Taps.tap(scene1.getBinding().choice3Layout);
        runUntil(() -> scene1.getBinding().nextLayout.isShown());
        runUntil(() -> skeleton.getLeftBodyNode().getRenderable() == skeleton.getStaticRenderable());
        assertFalse(scene1.getBinding().choice1Layout.isShown());
        for (int i = 0; i < 3; i++) {
            Taps.tap(scene1.getBinding().nextLayout);
        }
        runUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OviraptorToScene2Fragment);
        // On the way, Momo walks to the second scene's icon.
        Node momo = scene.getAnimatedDinoModel().transformableNode;
        Vector3 two = scene.getSceneTwoIcon().getPosition();
        runUntil(() -> Math.abs(momo.getLocalPosition().x - two.x) < 0.01f && Math.abs(momo.getLocalPosition().z - two.z) < 0.01f);

        // Scene 2 at the second icon, with its nest placed.
        OviraptorScene2Fragment scene2 = walkTo(activity, scene.getSceneTwoIcon().getIconNode(), OviraptorScene2Fragment.class);
        assertNotNull(scene.getNestModel().getNestRootNode());
        // The topper's panels, which only the topper's steps show, and the empty bone choice container show nothing above its button.
        assertFalse(scene2.getBinding().topperConstraintLayout.isShown() || scene2.getBinding().headOstrichConstraintLayout.isShown());
        assertEquals(0, scene2.getBinding().oviraptorFragmentContainer.getHeight());
        // The scene's controls at the window's edge take their taps beside scene 2's panel: leave asks first.
        Taps.tap(scene.getBinding().getButtonSix());
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave != null && leave.isShowing());
        leave.dismiss();
        // Its button checks the bones: the tools, unseen till then, take its place in their row.
        assertFalse(scene2.getBinding().leftBodyConstraintLayout.isShown());
        Taps.tap(scene2.getBinding().buttonShowBoneChoiceFragment);
        assertEquals(View.GONE, scene2.getBinding().buttonShowBoneChoiceFragment.getVisibility());
        // The saw, a wrong tool, plays on the nest and ends at Retry, which brings the tools back.
        Taps.tap(scene2.getBinding().leftWingConstraintLayout);
        runUntil(() -> scene2.getBinding().retryButton.isShown());
        assertFalse(scene2.getBinding().leftBodyConstraintLayout.isShown());
        Taps.tap(scene2.getBinding().retryButton);
        // The brush, the right one, cleans the nest and leads on to the egg.
        Taps.tap(scene2.getBinding().leftBodyConstraintLayout);
        runUntil(() -> scene2.getBinding().buttonShowBoneChoiceFragment.isShown());
        assertEquals(scene.getNestModel().getNestCleanRenderable(), scene.getNestModel().getNestRootNode().getRenderable());
        assertEquals(activity.getString(R.string.oviraptor_scene2_turn_egg), scene2.getBinding().buttonShowBoneChoiceFragment.getText().toString());
        Taps.tap(scene2.getBinding().buttonShowBoneChoiceFragment);
        // From the egg to the question and back; a wrong answer's retry brings the answers back, the right one's next leads to scene 3.
        assertFalse(scene2.getBinding().rightWingConstraintLayout.isShown());
        Taps.tap(scene2.getBinding().rightLegImageView);
        Taps.tap(scene2.getBinding().headConstraintLayout);
        assertTrue(scene2.getBinding().rightLegImageView.isShown());
        Taps.tap(scene2.getBinding().rightLegImageView);
        // The panel at its tallest: the sound button at the top left stands clear of its objective.
        assertFalse(Rect.intersects(onWindow(scene.getBinding().getSoundButton()), onWindow(scene2.getBinding().textObjective)));
        Taps.tap(scene2.getBinding().rightWingConstraintLayout);
        Taps.tap(scene2.getBinding().retryButton);
        assertTrue(scene2.getBinding().neckImageView.isShown());
        Taps.tap(scene2.getBinding().neckImageView);
        Taps.tap(scene2.getBinding().nextButton);
        runUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OviraptorToScene3Fragment);

        // Scene 3: the thermometer filled with 38 taps hatches the baby; after its walk the first button leads on.
        OviraptorScene3Fragment scene3 = walkTo(activity, scene.getSceneThreeIcon().getIconNode(), OviraptorScene3Fragment.class);
        Taps.tap(scene3.getBinding().getFirstButton());
        Taps.tap(scene3.getBinding().getSecondButton());
        for (int i = 0; i < 38; i++) {
            scene3.getBinding().getClickablePanel().performClick();
        }
        runUntil(() -> scene3.getBinding().getFirstButton().getVisibility() == View.VISIBLE);
        // The egg placed at scene 3 hatched: the hatch's end took the hatched baby out of the shell.
        OviraptorEggLoader egg = scene.getEggModel();
        assertEquals(egg.eggshellRenderable, egg.eggshellNode.getRenderable());
        assertTrue(egg.hatchAnimator != null && egg.hatchedNode.getParent() == null);
        // As it hatched it turned half round and tilted (not a bare turn about Y); the baby walked out and stands idle by the incubating mother.
        Quaternion tilt = egg.hatchedNode.getLocalRotation();
        assertTrue(Math.abs(tilt.w) < 0.5f && Math.abs(tilt.y) < 0.99f);
        OviraptorBabyLoader baby = scene.babyModel;
        assertTrue(baby.jogNode.getRenderable() == baby.idleRenderable && baby.jogNode.getLocalPosition().z == baby.mPosition.z + 0.5f);
        OviraptorMotherLoader mother = scene.getMotherModel();
        assertTrue(mother.nestNode.getRenderable() == mother.nestRenderable && mother.incubateNode.getRenderable() == mother.incubateRenderable && mother.incubateAnimator != null);
        Taps.tap(scene3.getBinding().getFirstButton());
        runUntil(() -> scene.getMotherAt4Model().motherNode != null);

        // Scene 4 by the mother; its end panel's button ends the experience.
        OviraptorScene4Fragment scene4 = walkTo(activity, scene.getMotherAt4Model().motherNode, OviraptorScene4Fragment.class);
        // The scene's Zoom+, its word on it, stands clear of the panel's Start: it takes its tap and the mother grows.
        float size = scene.getMotherAt4Model().scaleFactor;
        Taps.tap(scene.getBinding().getButtonOne());
        assertEquals(size + 0.05f, scene.getMotherAt4Model().scaleFactor, 0.001f);
        Taps.tap(scene4.getBinding().startButton);
        assertEquals(View.VISIBLE, scene4.getBinding().completeView.getVisibility());
        // Turning around opens the side panels, which leave the controls uncovered: Leave takes its tap and asks first, the panels stay.
        Taps.tap(scene4.getBinding().turnButton);
        Taps.tap(scene.getBinding().getButtonSix());
        Dialog leaving = ShadowDialog.getLatestDialog();
        assertTrue(leaving != leave && leaving.isShowing() && leaving.findViewById(android.R.id.button1) != null);
        leaving.dismiss();
        assertTrue(scene4.getBinding().leftPanel.isShown());
        Taps.tap(scene4.getBinding().completeView);
        Taps.tap(scene4.getBinding().endButton);
        runUntil(activity::isFinishing);
        assertEquals(SceneState.END, activity.viewModel.getSceneLiveData().getValue());
    }

    @Test
    public void aToolOutOfOrderIsAnsweredWrongAndTheRetryBringsTheToolsBack() throws Exception {
        OviraptorARActivity activity = Robolectric.buildActivity(OviraptorARActivity.class).setup().get();
        OviraptorScene1Fragment scene1 = walkToTheFirstScene(activity);

        // The glue before the jackhammer: its animation plays, then the retry shows in place of the tools and no mark.
        Taps.tap(scene1.getBinding().choice3Layout);
        runUntil(() -> scene1.getBinding().retryButton.isShown());
        assertTrue(scene1.getBinding().wrongLayout.isShown());
        // A wrong tool leaves the rock as it was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        OviraptorSkeletonNode skeleton = ((OviraptorARSceneFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sceneform_fragment)).getSkeletonModel();
        assertEquals(skeleton.getBigRockRenderable(), skeleton.getLeftBodyNode().getRenderable());
        assertFalse(scene1.getBinding().choice3Layout.isShown());
        assertEquals(View.GONE, scene1.getBinding().answer3Mark.getVisibility());

        // The retry brings the tools back, and the jackhammer is still the first right one.
        Taps.tap(scene1.getBinding().retryButton);
        assertTrue(scene1.getBinding().choice1Layout.isShown());
        Taps.tap(scene1.getBinding().choice1Layout);
        runUntil(() -> scene1.getBinding().answer1Mark.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aWrongAnswerRetriedCanBeChosenAgain() throws Exception {
        OviraptorARActivity activity = Robolectric.buildActivity(OviraptorARActivity.class).setup().get();
        walkToTheFirstScene(activity);
        // Scene 2, its nest cleaned by the brush: the button leads to the egg, the right leg to the question.
        activity.viewModel.postScene(SceneState.SCENE_2);
        shadowOf(Looper.getMainLooper()).idle();
        OviraptorScene2Fragment scene2 = (OviraptorScene2Fragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        activity.viewModel.postScene(SceneState.SCENE_2_ANI_END);
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(scene2.getBinding().buttonShowBoneChoiceFragment);
        Taps.tap(scene2.getBinding().rightLegImageView);

        // A wrong answer, its retry, and the same answer again: it is answered wrong again, with its retry.
        Taps.tap(scene2.getBinding().rightWingConstraintLayout);
        Taps.tap(scene2.getBinding().retryButton);
        Taps.tap(scene2.getBinding().rightWingConstraintLayout);
        assertTrue("the same wrong answer after Retry is answered wrong again", scene2.getBinding().wrongText.isShown() && scene2.getBinding().retryButton.isShown());
    }

    @Test
    public void zoomInStopsAtTheMothersLargestSize() throws Exception {
        OviraptorARActivity activity = Robolectric.buildActivity(OviraptorARActivity.class).setup().get();
        walkToTheFirstScene(activity);
        OviraptorARSceneFragment scene = (OviraptorARSceneFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sceneform_fragment);
        // On the way to scene 4 the mother stands at half size; fifteen Zoom+ taps pass her largest size of 1.2.
        activity.viewModel.postScene(SceneState.TO_SCENE_4);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 15; i++) {
            Taps.tap(scene.getBinding().getButtonOne());
        }
        assertEquals(1.2f, scene.getMotherAt4Model().scaleFactor, 0.0001f);
        assertEquals(1.2f, scene.getMotherAt4Model().motherChildNode.getLocalScale().x, 0.0001f);
    }

    private static Rect onWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** From the models' download through the picture and the opening, the visitor walks up to the first scene. */
    private static OviraptorScene1Fragment walkToTheFirstScene(OviraptorARActivity activity) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!Integer.valueOf(100).equals(activity.viewModel.getProgressLiveData().getValue()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(Integer.valueOf(100), activity.viewModel.getProgressLiveData().getValue());
        shadowOf(Looper.getMainLooper()).idle();

        // On a first visit the guide's picture leads to the scan notice, whose button starts scanning.
        Taps.tap(activity.getBinding().imageLeft);
        shadowOf(Looper.getMainLooper()).idle();
        ScanNotifyFragment notice = (ScanNotifyFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        Taps.tap((View) notice.getBinding().root);
        shadowOf(Looper.getMainLooper()).idle();

        // The camera sees the oviraptor picture (img_oviraptor.jpg in oviraptor.imgdb): the models are placed and the opening shows.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.parseColor("#8d6e63"));
        Session.setCameraImage(picture);
        end = System.currentTimeMillis() + 10000;
        while (!(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OviraptorOpeningFragment)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(SceneState.Opening, activity.viewModel.getSceneLiveData().getValue());
        OviraptorOpeningFragment opening = (OviraptorOpeningFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);

        // The first screen's Start reads whole on one line in its quarter of the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        android.widget.TextView start = (android.widget.TextView) opening.getBinding().actionButton;
        assertEquals(1, start.getLineCount());
        // The second label shows the start button; starting shows the way to the first scene.
        Taps.tap(opening.getBinding().labelTwo);
        assertEquals(View.VISIBLE, opening.getBinding().actionButton.getVisibility());
        Taps.tap(opening.getBinding().actionButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(SceneState.TO_SCENE_1, activity.viewModel.getSceneLiveData().getValue());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(shown), shown instanceof OviraptorToScene1Fragment);

        // The visitor walks up to the first scene's icon, facing it: the scene's own check opens scene 1 and places the skeleton.
        OviraptorARSceneFragment scene = (OviraptorARSceneFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sceneform_fragment);
        OviraptorScene1Fragment scene1 = walkTo(activity, scene.getSceneOneIcon().getIconNode(), OviraptorScene1Fragment.class);
        assertEquals(SceneState.SCENE_1, activity.viewModel.getSceneLiveData().getValue());
        return scene1;
    }

    /** The visitor stands a metre in front of the target, facing it, until the scene's own check shows the given screen. */
    private static <T extends Fragment> T walkTo(OviraptorARActivity activity, Node target, Class<T> screen) throws InterruptedException {
        Vector3 at = target.getWorldPosition();
        Session.setCameraPose(Pose.makeTranslation(at.x, at.y, at.z + 1f));
        runUntil(() -> screen.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.container)));
        return screen.cast(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** Runs the main looper's clock on (the scene's frames and the code's delays) until the condition holds; the tools' animations end on real-time delays, so a busy machine gets a minute. */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        Waits.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, 60000);
    }
}
