/*
 * While owner.running is set, dispatches owner.event to owner.target through the dispatcher mapped
 * to that event, then posts a PeriodicTask on owner.handler to run after owner.periodMs; once
 * running is false, nothing is posted and the cycle ends.
 */
package com.alrirex.android.sdk._internal;

public final class PeriodicSensorTask implements Runnable {

    public final long intervalMs;
    public final PendingState owner;

    public PeriodicSensorTask(PendingState owner, long intervalMs) {
        this.owner = owner;
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        final PendingState owner = this.owner;
        final long intervalMs = this.intervalMs;
        if (owner.running) {
            owner.dispatchers.get(owner.event).dispatch(owner.target, owner.event);
            owner.handler.postDelayed(new PeriodicTask(owner, intervalMs), owner.periodMs);
        }
    }
}
