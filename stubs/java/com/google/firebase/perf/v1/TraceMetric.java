/* Stand-in for Firebase Performance Monitoring (firebase-perf, not served here): the members the app calls only. Nothing is measured or sent. */
package com.google.firebase.perf.v1;

/** A trace: its name and duration, built with Builder. */
public class TraceMetric {
    public String name;
    public long durationUs;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public final TraceMetric metric = new TraceMetric();

        public Builder setName(String name) {
            metric.name = name;
            return this;
        }

        public Builder setDurationUs(long durationUs) {
            metric.durationUs = durationUs;
            return this;
        }

        public TraceMetric build() {
            return metric;
        }
    }
}
