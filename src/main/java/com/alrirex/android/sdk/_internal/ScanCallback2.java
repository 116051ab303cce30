/*
 * Runnable that passes its byte array, held by reference without copying, to the listener's
 * dataConsumer when run.
 */
package com.alrirex.android.sdk._internal;

public final class ScanCallback2 implements Runnable {

    public final byte[] data;
    public final LocationCore.FloorPlanListener consumer;

    public ScanCallback2(LocationCore.FloorPlanListener consumer, byte[] data) {
        this.consumer = consumer;
        this.data = data;
    }

    @Override
    public void run() {
        this.consumer.dataConsumer.accept(data);
    }
}
