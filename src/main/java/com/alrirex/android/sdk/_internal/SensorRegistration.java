package com.alrirex.android.sdk._internal;

import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Binds one listener to one sensor with its parameters and delivers callbacks on the handler from
 * the parameters when one is set.
 */
public class SensorRegistration {

    @NonNull
    public final Measurement listener;
    @NonNull
    public final SensorInfo sensor;
    @NonNull
    public final SensorParams params;

    public SensorRegistration(@NonNull Measurement listener, @NonNull SensorInfo sensor,
            @NonNull SensorParams params) {
        this.listener = listener;
        this.sensor = sensor;
        this.params = params;
    }

    public void reportStop() {
        // Stop is always posted when a handler exists, even from its own thread, so it queues
        // behind events already posted there.
        if (params.handler != null) {
            // Send the rest of events on the same handler they are coming through
            params.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSensorStopped(sensor);
                }
            });
        } else {
            // No handler, keep with whatever thread
            listener.onSensorStopped(sensor);
        }
    }

    public void dispatchEvent(final SensorEvent event) {
        Preconditions.checkNotNull(event, "event must not be null");
        // Posting happens only from a foreign thread; on the handler's own thread the event is
        // delivered at once to keep its order.
        if (params.handler != null && params.handler.getLooper() != Looper.myLooper()) {
            /* Sensor event MUST come via binding thread! */
            String tag = SensorHub.TAG;
            params.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEvent(event);
                }
            });
        } else {
            String tag = SensorHub.TAG;
            /* No specific handler or already on its thread, so it is ok */
            listener.onEvent(event);
        }
    }

    /**
     * Errors reset the listener state to 0 before the listener is told, so the error handler
     * already sees the reset state.
     */
    public void dispatchError(final SensorError error) {
        if (params.handler != null && params.handler.getLooper() != Looper.myLooper()) {
            String tag = SensorHub.TAG;
            params.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.state = 0;
                    // The null check runs on the handler thread, so a null error fails there and
                    // not in the caller.
                    listener.onError(Preconditions.checkNotNull(error, "error must not be null"));
                }
            });
        } else {
            String tag = SensorHub.TAG;
            listener.state = 0;
            listener.onError(error);
        }
    }

    /**
     * Like reportStop, start is always posted when a handler exists, so it queues ahead of later
     * events on that handler.
     */
    public void start() {
        if (params.handler != null) {
            // Send the rest of events on the same handler they are coming through
            params.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSensorStarted(sensor);
                }
            });
        } else {
            // No handler, keep with whatever thread
            listener.onSensorStarted(sensor);
        }
    }
}
