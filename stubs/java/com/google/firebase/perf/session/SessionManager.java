/* Stand-in for Firebase Performance Monitoring (firebase-perf, not served here): the members the app calls only. Nothing is measured or sent. */
package com.google.firebase.perf.session;

import android.content.Context;

/** Keeps the current performance session. */
public class SessionManager {
    public PerfSession perfSession;

    /** The session-change task: the given session becomes the current one. */
    public static void a(SessionManager manager, Context context, PerfSession session) {
        manager.perfSession = session;
    }
}
