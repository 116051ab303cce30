/*
 * Registers the shared sensor listener for each accelerometer, gyroscope, magnetometer and
 * barometer set in the core's pending state, each through the provider the factory returns for
 * that sensor, and skips any left null.
 */
package com.alrirex.android.sdk._internal;

public final class SensorReportTask implements Runnable {

    public final IndoorSdk.CoreHolder holder;

    public SensorReportTask(final IndoorSdk.CoreHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The pending state is read when the task runs, so sensors set after construction are
        // still registered.
        final PendingState state = holder.core.pendingState;
        final SensorInfo acc = state.accelerometer;
        if (acc != null) {
            state.providerFactory.getProvider(acc).register(state.sensorListener, acc);
        }
        final SensorInfo gyro = state.gyroscope;
        if (gyro != null) {
            state.providerFactory.getProvider(gyro).register(state.sensorListener, gyro);
        }
        final SensorInfo magn = state.magnetometer;
        if (magn != null) {
            state.providerFactory.getProvider(magn).register(state.sensorListener, magn);
        }
        final SensorInfo baro = state.barometer;
        if (baro != null) {
            state.providerFactory.getProvider(baro).register(state.sensorListener, baro);
        }
    }
}
