/* Stand-in for Firebase Performance Monitoring (firebase-perf, not served here): the members the app calls only. Nothing is measured or sent. */
package com.google.firebase.perf.v1;

/** One recorded metric (no fields are read here). */
public class GaugeMetric {
}
