/*
 * Registers location-related sensors with the SDK's sensor hub according to the chosen location
 * input source, reading the fused, GPS, cell and wifi sensors, handler and listener from the SDK's
 * pending state. Any sensor that is null in that state is skipped. Each registry's register
 * returns null when the same listener is already on that sensor type, so running the task again
 * adds no duplicates.
 */
package com.alrirex.android.sdk._internal;

import com.alrirex.android.sdk._internal.nativesdk.LocationInput;

public final class LocationSourceTask implements Runnable {

    public final IndoorSdk.CoreHolder holder;
    public final LocationInput.Source source;

    public LocationSourceTask(final IndoorSdk.CoreHolder holder, final LocationInput.Source source) {
        this.holder = holder;
        this.source = source;
    }

    @Override
    public void run() {
        PendingState state = holder.sdk.pendingState;

        SensorInfo fused = state.fusedSensor;
        // The fused sensor is registered whatever the source, with only the handler set and the
        // builder's default interval.
        if (fused != null) {
            SensorParams.SensorParamsBuilder fusedBuilder = new SensorParams.SensorParamsBuilder();
            fusedBuilder.handler = state.handler;
            state.sensorHub.registryFor(fused).register(
                    state.listener, fused, new SensorParams(fusedBuilder));
        }

        SensorParams.SensorParamsBuilder builder = new SensorParams.SensorParamsBuilder();
        builder.handler = state.handler;
        // 99000 is not one of the interval codes 0 to 3 that SensorListenerRegistry.getMinInterval
        // maps, so that method uses it as a plain millisecond interval.
        builder.interval = 99 * 1000; // 99 s in milliseconds
        SensorParams params = new SensorParams(builder);
        boolean isPlatformNetwork = source.equals(LocationInput.Source.platform_network);
        // GPS starts for platform_gps, or for platform_network when no cell sensor exists;
        // platform_network with a cell sensor present starts cell and wifi but not GPS.
        boolean activateGps =
                source.equals(LocationInput.Source.platform_gps) || (isPlatformNetwork && state.cellSensor == null);
        if (activateGps) {
            SensorInfo gps = state.gpsSensor;
            if (gps != null) {
                state.sensorHub.registryFor(gps).register(state.listener, gps, params);
            }
        }
        // Cell and wifi are added for both platform sources; any other source registers only the
        // fused sensor.
        if (activateGps || isPlatformNetwork) {
            SensorInfo cell = state.cellSensor;
            if (cell != null) {
                state.sensorHub.registryFor(cell).register(state.listener, cell, params);
            }
            SensorInfo wifi = state.wifiSensor;
            if (wifi != null) {
                state.sensorHub.registryFor(wifi).register(state.listener, wifi, params);
            }
        }

    }
}
