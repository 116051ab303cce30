/*
 * Exercises PendingCloudAnchors: tests put a hosting or resolving anchor with a callback into its
 * pendingAnchors map and call notifyFinishedAnchors. The first two tests show that, once a session
 * update moves an anchor's state on, the anchor is handed to its callback and dropped from the
 * map. The third drives the app from the drawer's AR game, through the AR list and the setting
 * screen, to a host press. It then reads the "undersea" entry through FirebaseManager against a
 * local service stub, and opens the undersea scene, whose anchor must come back at the placed
 * depth. Each test's callbacks append to the shared finished list.
 */
package com.dallavel.nmns.sceneformar.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.ar.core.Anchor;
import com.google.ar.core.Config;
import com.google.ar.core.Pose;
import com.google.ar.core.Session;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.host.Waits;
import com.dallavel.nmns.sceneformar.ARListActivity;
import com.dallavel.nmns.sceneformar.ScanNotifyFragment;
import org.robolectric.shadows.ShadowDialog;


import com.dallavel.nmns.R;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.sceneformar.undersea.UnderSeaARActivity;
import com.dallavel.nmns.sceneformar.undersea.UnderSeaARSceneFragment;
import com.dallavel.nmns.stub.MuseumServiceStub;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dallavel.nmns.host.AppTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Cloud anchor setting: an anchor is hosted, then resolved by its id, through the pending list; the setting saves it for the undersea scene. */
@RunWith(AppTestRunner.class)
public class PendingCloudAnchorsTest {
    /**
     * Callbacks append here in the order notify delivers them, so its size counts the anchors
     * finished so far.
     */
    private final List<Anchor> finished = new ArrayList<>();

    /**
     * Cloud anchor mode is set before resume, as hosting and resolving need it; the closing update
     * gives the session a first frame before anchors are made.
     */
    private Session startSession() throws Exception {
        Session session = new Session(RuntimeEnvironment.getApplication());
        Config config = new Config(session);
        config.setCloudAnchorMode(Config.CloudAnchorMode.ENABLED);
        session.configure(config);
        session.resume();
        session.update();
        return session;
    }

    @Test
    public void hostedAnchorIsResolvedAtItsPose() throws Exception {
        Session session = startSession();
        PendingCloudAnchors pending = new PendingCloudAnchors();
        Anchor placed = session.createAnchor(Pose.makeTranslation(0.5f, -1.2f, -2f));
        // The returned hosting anchor, not the placed one, goes into the pending map; the TTL
        // argument is in days.
        Anchor hosting = session.hostCloudAnchorWithTtl(placed, 365);
        pending.pendingAnchors.put(hosting, finished::add);

        // With no session update since hosting began, notify must call nothing and keep the entry.
        pending.notifyFinishedAnchors();
        assertTrue("still hosting", finished.isEmpty());
        assertEquals(1, pending.pendingAnchors.size());

        // This update moves the hosting on; the next notify delivers it once and empties the map.
        session.update();
        pending.notifyFinishedAnchors();
        assertEquals(1, finished.size());
        assertEquals(Anchor.CloudAnchorState.SUCCESS, finished.get(0).getCloudAnchorState());
        assertTrue(pending.pendingAnchors.isEmpty());
        String cloudId = finished.get(0).getCloudAnchorId();
        assertFalse(cloudId.isEmpty());

        // A separate session shares only the cloud id with the first, so the pose it resolves
        // comes from the hosted anchor.
        Session other = startSession();
        Anchor resolved = other.resolveCloudAnchor(cloudId);
        // The same pending instance is reused; the hosted entry is already gone, so only this
        // anchor finishes and finished grows to 2.
        pending.pendingAnchors.put(resolved, finished::add);
        other.update();
        pending.notifyFinishedAnchors();
        assertEquals(2, finished.size());
        assertEquals(Anchor.CloudAnchorState.SUCCESS, resolved.getCloudAnchorState());
        // Of the placed translation (0.5, -1.2, -2), only x is compared, within 1e-6.
        assertEquals(0.5f, resolved.getPose().tx(), 1e-6f);
    }

    @Test
    public void unknownIdFinishesWithAnError() throws Exception {
        Session session = startSession();
        PendingCloudAnchors pending = new PendingCloudAnchors();
        // The id was never hosted; after one update the anchor still reaches its callback, so an
        // error state counts as finished.
        Anchor resolving = session.resolveCloudAnchor("no-such-anchor");
        pending.pendingAnchors.put(resolving, finished::add);
        session.update();
        pending.notifyFinishedAnchors();
        assertEquals(1, finished.size());
        assertEquals(Anchor.CloudAnchorState.ERROR_CLOUD_ID_NOT_FOUND, finished.get(0).getCloudAnchorState());
    }

    @Test
    public void theSettingHostsTheCursorsAnchorAndSavesItsIdForTheScenes() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CloudAnchorSettingActivity activity;
        MuseumServiceStub stub = new MuseumServiceStub();
        // The stub's address is published under ServiceAddress.SETTING until the last finally
        // clears it.
        System.setProperty(ServiceAddress.SETTING, stub.start());
        // The branch key is saved so the finally below restores it even if opening the setting
        // fails.
        String branch = MuseumDataManager.getInstance().currentKey;
        try {
            // The drawer's AR game of the branch that shows the AR list's third picture; its notice's
            // OK opens the setting, which fetches its models.
            MuseumDataManager.getInstance().currentKey = "2";
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            main.navigationView.getMenu().performIdentifierAction(R.id.drawer_ar_game, 0);
            Intent next;
            // Started intents that name no component are passed over; the first that names a
            // screen is taken.
            do {
                next = shadowOf(main).getNextStartedActivity();
            } while (next.getComponent() == null);
            ARListActivity list = Robolectric.buildActivity(ARListActivity.class, next).setup().get();
            // This tile shows a notice dialog; its negative button, pressed next, is the OK that
            // leads on to the setting.
            list.findViewById(R.id.bt_ar_921).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Idling runs the dialog click's work before the list's started intents are read.
            shadowOf(Looper.getMainLooper()).idle();
            do {
                next = shadowOf(list).getNextStartedActivity();
            } while (next.getComponent() == null);
            assertEquals(CloudAnchorSettingActivity.class.getName(), next.getComponent().getClassName());
            activity = Robolectric.buildActivity(CloudAnchorSettingActivity.class, next).setup().get();
        } finally {
            MuseumDataManager.getInstance().currentKey = branch;
        }
        shadowOf(Looper.getMainLooper()).idle();
        CloudAnchorSettingFragment setting = (CloudAnchorSettingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Polls for up to 15 s of wall time, advancing 100 ms of looper time and sleeping 20 ms a
        // round, until the holder has an anchor.
        long end = System.currentTimeMillis() + 15000;
        while ((setting.getAnchorHolder() == null || setting.getAnchorHolder().getAnchor() == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, setting.getHostButton().getVisibility());
        Anchor placed = setting.getAnchorHolder().getAnchor();
        assertNotNull("the cursor is placed on the floor", placed);

        setting.getHostButton().performClick();
        List<CloudAnchor> saved = new ArrayList<>();
        end = System.currentTimeMillis() + 10000;
        // Up to 10 s: each round reads the undersea entry anew until saved::add has received one.
        while (saved.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Idling after the call lets a result posted to the main looper arrive before the loop
            // tests saved again.
            new FirebaseManager().syncAnchor(saved::add, "undersea");
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The Buby cursor's anchor is kept under nmns_ar/undersea; the undersea scene resolves it
        // once it starts, and places its models at it without seeing its picture.
        assertFalse(saved.isEmpty());
        // The stub keeps serving through the scene check and is stopped only in this try's
        // finally.
        try {
            UnderSeaARActivity undersea = Robolectric.buildActivity(UnderSeaARActivity.class).setup().get();
            // The visitor closes the overlay, then the scan notice, whose OK starts the scene.
            Waits.waitFor(undersea.binding.getOverlayLayout()::isShown, 20000);
            undersea.binding.getCloseButton().performClick();
            // Waits up to 5 s for the scan notice to fill the container before its button is
            // pressed.
            Waits.waitFor(() -> undersea.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ScanNotifyFragment, 5000);
            ((ScanNotifyFragment) undersea.getSupportFragmentManager().findFragmentById(R.id.container)).getBinding().getButton().performClick();
            // Waits up to 20 s of wall time, 200 ms of looper time a round, for the scene state to
            // reach Opening.
            end = System.currentTimeMillis() + 20000;
            while (undersea.viewModel.getSceneState().getValue() != com.dallavel.nmns.sceneformar.undersea.SceneState.Opening
                    && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
            }
            UnderSeaARSceneFragment scene = (UnderSeaARSceneFragment) undersea.getSupportFragmentManager().findFragmentById(R.id.sceneform_layout);
            assertEquals(Anchor.CloudAnchorState.SUCCESS, scene.getAnchor().getCloudAnchorState());
            // Depth is compared: the scene's anchor z must match the placed cursor's z within
            // 1e-6.
            assertEquals(placed.getPose().tz(), scene.getAnchor().getPose().tz(), 1e-6f);
        } finally {
            // Stopping the stub and clearing the property also run when a scene step fails.
            stub.stop();
            System.clearProperty(ServiceAddress.SETTING);
        }
    }
}
