/* Stand-in for Firebase Performance Monitoring (firebase-perf, not served here): the members the app calls only. Nothing is measured or sent. */
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.v1.TraceMetric;

/** The app start trace: the last trace built for it. */
public class AppStartTrace {
    public TraceMetric lastTrace;

    public static void a(AppStartTrace trace, TraceMetric.Builder builder) {
        trace.lastTrace = builder.build();
    }
}
