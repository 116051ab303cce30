/*
 * Finishes core start-up and replays calls buffered before it. It copies trace id, AR logging and
 * radio-scan-callback settings from the native sdk, posts mag and gyro bias tasks parsed from
 * option extras, and calls start(). It then runs each buffered Runnable on this thread in queue
 * order.
 */
package com.alrirex.android.sdk._internal;

public final class SdkCallFlushTask implements Runnable {

    public final IndoorSdk.CoreHolder holder;

    public SdkCallFlushTask(IndoorSdk.CoreHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {

        // set logging values
        final IndoorSdk holder = this.holder.core;
        holder.logging.setTraceId(holder.sdk.traceId());
        holder.logging.setArLoggingEnabled(holder.sdk.isArLoggingEnabled());
        IndoorSdk.setRadioScanCallbackEnabled(holder, holder.sdk.isRadioScanCallbackEnabled());
        {
            // set external bias from intent extras
            IndoorSdk core = holder;

            String extraMagBias = null;
            // Each bias is read only when extras is non-null and contains its key; otherwise it
            // stays null and no task is posted.
            if (core.options.extras != null && core.options.extras.containsKey("com.alrirex.android.sdk.intent.extras.externalBias.mag")) {
                extraMagBias = core.options.extras.getString("com.alrirex.android.sdk.intent.extras.externalBias.mag");
            }

            String extraGyroBias = null;
            if (core.options.extras != null && core.options.extras.containsKey("com.alrirex.android.sdk.intent.extras.externalBias.gyro")) {
                extraGyroBias = core.options.extras.getString("com.alrirex.android.sdk.intent.extras.externalBias.gyro");
            }

            if (extraMagBias != null) {
                // A null result from parseBias skips posting, and the mag task is posted before
                // the gyro task.
                final IndoorSdk.BiasData data = IndoorSdk.parseBias(extraMagBias, "mag");
                if (data != null) {
                    core.post(new MagBiasTask(core, data), true);
                }
            }

            if (extraGyroBias != null) {
                final IndoorSdk.BiasData data = IndoorSdk.parseBias(extraGyroBias, "gyro");
                if (data != null) {
                    core.post(new ExternalGyroBiasTask(core, data), true);
                }
            }
        }
        // start() runs before the drain, so buffered calls execute against a started core.
        holder.start();

        final int sizeBefore = holder.callBuffer.size();
        int elementsFlushed = 0;
        // Polls until the queue is empty rather than a fixed sizeBefore times, so calls added
        // during the drain also run here.
        for (;;) {
            final Runnable task = holder.callBuffer.poll();
            if (task == null) break;
            else {
                task.run();
                elementsFlushed++;
            }
        }
        // Example: sizeBefore is 3 and another thread enqueues one call mid-drain, so 4 are
        // flushed and the mismatch is logged; the flush itself is not affected.
        if (sizeBefore != elementsFlushed) {
            SdkLog.logger.warn("IACore", "SDK call buffer concurrent access, sizeBefore: %d, sizeAfter: %d, isRunning: %b, isShutDown: %b",
                    sizeBefore, elementsFlushed, holder.running, holder.shutDown);
        }
    }
}
