/*
 * Keeps, per sensor type, the listeners registered for that sensor together with their params, and
 * routes sensor events and errors to those registrations. Each listener has at most one
 * registration per type; callers add and remove them through register and the two unregister
 * methods. Every public method locks the same SparseArray, so lookups, edits and dispatch never
 * overlap. getMinInterval folds the params of one type into the shortest interval, in
 * milliseconds, that the sensor must serve.
 */
package com.alrirex.android.sdk._internal;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class SensorListenerRegistry {

    /**
     * Keyed by SensorInfo.getType(); the array itself is the lock for all reads and writes. Lists
     * emptied by unregister stay in the array.
     */
    public final SparseArray<ArrayList<SensorRegistration>> listenersBySensor
            = new SparseArray<>();

    @Nullable
    public SensorRegistration register(@NonNull Measurement listener,
            @NonNull SensorInfo sensor, @NonNull SensorParams params) {
        Preconditions.checkNotNull(listener, "listener cannot be null");
        Preconditions.checkNotNull(sensor, "sensor cannot be null");
        Preconditions.checkNotNull(params, "params cannot be null");
        SensorRegistration request = null;
        synchronized (listenersBySensor) {
            ArrayList<SensorRegistration> list = listenersBySensor.get(sensor.getType());
            // Listeners are compared by reference, so a second call with the same instance returns
            // null and keeps the earlier params even if the new ones differ.
            if (list != null) {
                /* Lets check if we have already been registered to this sensor */
                for (SensorRegistration entry : list) {
                    if (entry.listener == listener) {
                        return null; /* nothing to do here, we already know this sensor */
                    }
                }
            } else {
                /* create a list for this sensor */
                list = new ArrayList<>(1);
                // A type seen for the first time gets its own list with room for one registration.
                listenersBySensor.append(sensor.getType(), list);
            }
            /* create a dispatcher that holds the mapping between sensor/listener/params */
            request = new SensorRegistration(listener, sensor, params);
            // The new registration is returned so the caller can start it; a null result means
            // nothing changed.
            list.add(request);
        }
        return request;
    }

    @NonNull
    public ArrayList<SensorRegistration> unregister(@NonNull Measurement listener) {
        Preconditions.checkNotNull(listener, "listener cannot be null");
        // Collects the registrations removed across every sensor type; it is empty, never null,
        // when the listener was not registered anywhere.
        final ArrayList<SensorRegistration> requests = new ArrayList<>(1);
        synchronized (listenersBySensor) {
            for (int i = 0; i < listenersBySensor.size(); ++i) {
                final ArrayList<SensorRegistration> list = listenersBySensor.valueAt(i);
                for (SensorRegistration request : list) {
                    if (request.listener == listener) {
                        list.remove(request);
                        requests.add(request);
                        // Leaving the loop right after remove avoids
                        // ConcurrentModificationException from the for-each iterator; one match
                        // per type is enough, since register allows no duplicates.
                        break;
                    }
                }
            }
        }
        return requests;
    }

    @NonNull
    public ArrayList<SensorRegistration> unregister(@NonNull Measurement listener,
            @NonNull SensorInfo sensor) {
        Preconditions.checkNotNull(listener, "listener cannot be null");
        final ArrayList<SensorRegistration> requests = new ArrayList<>(1);
        synchronized (listenersBySensor) {
            ArrayList<SensorRegistration> list = listenersBySensor.get(sensor.getType());
            // An unknown sensor type yields an empty result rather than null.
            if (list == null) {
                return requests; /* return empty list */
            }
            for (SensorRegistration entry : list) {
                if (entry.listener == listener) {
                    list.remove(entry);
                    requests.add(entry);
                    break;
                }
            }
        }
        return requests;
    }

    /**
     * Registrations run while the lock is held; each one either calls its listener inline or posts
     * to its handler, so an inline listener runs before the next registration is reached.
     */
    public void dispatchEvent(final int eventType, @NonNull final SensorEvent event) {
        synchronized (listenersBySensor) {
            ArrayList<SensorRegistration> list = listenersBySensor.get(eventType);
            if (list != null) {
                for (final SensorRegistration request : list) {
                    request.dispatchEvent(event);
                }
            }
        }
    }

    public void dispatchError(final SensorError error) {
        synchronized (listenersBySensor) {
            // Errors are routed by the sensor type stored in the error itself, not by a separate
            // argument.
            final int errorType = error.sensorType;
            final ArrayList<SensorRegistration> list = listenersBySensor.get(errorType);
            if (list != null) {
                for (final SensorRegistration request : list) {
                    request.dispatchError(error);
                }
            }
        }
    }

    public int countListeners(SensorInfo pr) {
        synchronized (listenersBySensor) {
            ArrayList<SensorRegistration> list = listenersBySensor.get(pr.getType());
            // An unregistered type counts as zero listeners.
            return list == null ? 0 : list.size();
        }
    }

    public int getMinInterval(int sensor) {
        // -1 marks that no registration has been seen yet.
        int min = -1;
        synchronized (listenersBySensor) {
            ArrayList<SensorRegistration> list = listenersBySensor.get(sensor);
            if (list != null) {
                for (SensorRegistration entry : list) {
                    int interval;
                    // predefined interval codes map to milliseconds, other values are used as is
                    switch (entry.params.interval) {
                        // Codes 0 to 3 map to 5000, 20000, 60000 and 200000 ms; for example,
                        // entries with codes 1 and 99000 yield 20000 and 99000, and the minimum is
                        // 20000.
                        case 0:
                            interval = 5000;
                            break;
                        case 1:
                            interval = 20000;
                            break;
                        case 2:
                            interval = 60000;
                            break;
                        case 3:
                            interval = 200000;
                            break;
                        default:
                            interval = entry.params.interval;
                            break;
                    }
                    if (min == -1 || interval < min) {
                        min = interval;
                    }
                }
            }
        }
        // With no registrations, or a negative result, 0 is returned.
        return min < 0 ? 0 : min;
    }
}
