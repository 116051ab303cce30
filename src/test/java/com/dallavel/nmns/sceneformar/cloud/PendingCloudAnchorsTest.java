package com.dallavel.nmns.sceneformar.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.ar.core.Anchor;
import com.google.ar.core.Config;
import com.google.ar.core.Pose;
import com.google.ar.core.Session;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dallavel.nmns.host.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cloud anchor setting: an anchor is hosted, then resolved by its id, through the pending list. */
@RunWith(AppTestRunner.class)
public class PendingCloudAnchorsTest {
    private final List<Anchor> finished = new ArrayList<>();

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
        Anchor hosting = session.hostCloudAnchorWithTtl(placed, 365);
        pending.pendingAnchors.put(hosting, finished::add);

        pending.notifyFinishedAnchors();
        assertTrue("still hosting", finished.isEmpty());
        assertEquals(1, pending.pendingAnchors.size());

        session.update();
        pending.notifyFinishedAnchors();
        assertEquals(1, finished.size());
        assertEquals(Anchor.CloudAnchorState.SUCCESS, finished.get(0).getCloudAnchorState());
        assertTrue(pending.pendingAnchors.isEmpty());
        String cloudId = finished.get(0).getCloudAnchorId();
        assertFalse(cloudId.isEmpty());

        Session other = startSession();
        Anchor resolved = other.resolveCloudAnchor(cloudId);
        pending.pendingAnchors.put(resolved, finished::add);
        other.update();
        pending.notifyFinishedAnchors();
        assertEquals(2, finished.size());
        assertEquals(Anchor.CloudAnchorState.SUCCESS, resolved.getCloudAnchorState());
        assertEquals(0.5f, resolved.getPose().tx(), 1e-6f);
    }

    @Test
    public void unknownIdFinishesWithAnError() throws Exception {
        Session session = startSession();
        PendingCloudAnchors pending = new PendingCloudAnchors();
        Anchor resolving = session.resolveCloudAnchor("no-such-anchor");
        pending.pendingAnchors.put(resolving, finished::add);
        session.update();
        pending.notifyFinishedAnchors();
        assertEquals(1, finished.size());
        assertEquals(Anchor.CloudAnchorState.ERROR_CLOUD_ID_NOT_FOUND, finished.get(0).getCloudAnchorState());
    }
}
