/* Stand-in for Firebase Performance Monitoring (firebase-perf, not served here): the members the app calls only. Nothing is measured or sent. */
package com.google.firebase.perf.transport;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.GaugeMetric;
import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.TraceMetric;

import java.util.ArrayList;
import java.util.List;

/** Collects the metrics handed to it; with no backend here they stay in the list. */
public class TransportManager {
    public final List<Object> logged = new ArrayList<>();

    public static void f(TransportManager manager, GaugeMetric metric, ApplicationProcessState state) {
        manager.logged.add(metric);
    }

    public static void c(TransportManager manager, TraceMetric metric, ApplicationProcessState state) {
        manager.logged.add(metric);
    }

    public static void d(TransportManager manager, NetworkRequestMetric metric, ApplicationProcessState state) {
        manager.logged.add(metric);
    }
}
