/*
 * Runnable that hands one batch of native ranging results to the ranging listener of the SDK
 * reached through the dispatcher.
 */
package com.alrirex.android.sdk._internal;

import com.alrirex.android.sdk._internal.nativesdk.RangingResultList;

public final class RangingResultsTask implements Runnable {

    public final IndoorSdk.CoreCallback dispatcher;
    public final RangingResultList results;

    public RangingResultsTask(
        final IndoorSdk.CoreCallback dispatcher,
        final RangingResultList results) {

        this.dispatcher = dispatcher;
        this.results = results;
    }

    @Override
    public void run() {
        // The listener is looked up when the task runs, not when it is built.
        dispatcher.sdk.rangingListener.onRangingResults(results);
    }
}
