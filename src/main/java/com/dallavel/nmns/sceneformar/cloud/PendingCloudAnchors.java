package com.dallavel.nmns.sceneformar.cloud;

import android.os.Handler;
import android.os.Looper;

import com.google.ar.core.Anchor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Collection of {@link Anchor}s with a pending cloud anchor task and the
 * callbacks to notify once the task is no longer pending.
 */
public final class PendingCloudAnchors {

    /**
     * Keys are matched by Anchor equality, so adding the same anchor twice keeps only the latest
     * callback.
     */
    public final HashMap<Anchor, CloudAnchorCallback> pendingAnchors = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean started;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            notifyFinishedAnchors();
            handler.postDelayed(this, 33);
        }
    };

    /**
     * Starts checking the pending anchors about once a frame on the main thread, so each callback
     * runs once its anchor's task has finished; clear stops it.
     */
    public final synchronized void start() {
        if (!started) {
            started = true;
            handler.post(check);
        }
    }

    /** Clears all pending anchors from the collection. */
    public final synchronized void clear() {
        pendingAnchors.clear();
        handler.removeCallbacks(check);
        started = false;
    }

    /** Checks whether anchors have been finished and notify their callbacks. */
    public final synchronized void notifyFinishedAnchors() {
        // An explicit iterator is used so finished entries can be removed while looping; removing
        // through the map here would throw ConcurrentModificationException.
        Iterator<Map.Entry<Anchor, CloudAnchorCallback>> iterator =
                pendingAnchors.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Anchor, CloudAnchorCallback> entry = iterator.next();
            Anchor anchor = entry.getKey();
            Anchor.CloudAnchorState state = anchor.getCloudAnchorState();

            // Any state other than NONE or TASK_IN_PROGRESS, success or error alike, counts as
            // finished.
            switch (state) {
                case TASK_IN_PROGRESS:
                case NONE:
                    // The anchor's task is not finished yet.
                    break;
                default:
                    // The anchor's task is finished, notify the callback.
                    entry.getValue().onCloudAnchorStateChanged(anchor);
                    iterator.remove();
            }
        }
    }
}
