/*
 * Fans engine output out to two audiences. The first is each manager's listener registrations,
 * delivered as Runnables posted to each listener's Handler. The second is the process-wide
 * PendingIntent registrations and geofence intents, delivered by the static send. Each manager
 * attaches two Output objects to the engine singleton: its own output and the shared static
 * processOutput, whose two lists are guarded by the pendingRegistrations monitor. Both outputs
 * copy their target list under the lock and deliver outside it, so send and callbacks may add or
 * remove registrations mid-loop. Registration.accepts, together with lastSent, applies each
 * request's throttling separately for every target.
 */
package com.alrirex.android.sdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alrirex.android.sdk._internal.IndoorEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the positioning SDK. Positions come from the engine with the floor plan region
 * they fall in; each listener gets them on its looper, filtered by its request (fastest interval,
 * smallest displacement). Updates requested with a PendingIntent, and geofences, belong to the
 * process and outlive the manager that requested them; listeners end with {@link #destroy()}.
 */
public class IALocationManager {

    /** A location request and where its positions go. */
    public static final class Registration {
        public final IALocationRequest request;
        public final IALocationListener listener;
        public final Handler handler;
        public final PendingIntent pendingIntent;
        /**
         * The position last delivered to this target; null until the first delivery, which accepts
         * lets through with no checks.
         */
        public IALocation lastSent;

        public Registration(IALocationRequest request, IALocationListener listener, Handler handler, PendingIntent pendingIntent) {
            // A null request becomes the defaults, which pass every position: fastestInterval -1
            // and smallestDisplacement 0 turn off both checks in accepts.
            this.request = request != null ? request : IALocationRequest.create();
            // Listener registrations use listener and handler with a null pendingIntent; process
            // registrations use pendingIntent alone with the other two null.
            this.listener = listener;
            this.handler = handler;
            this.pendingIntent = pendingIntent;
        }

        /** True when the request lets this location through after the last one sent. */
        public boolean accepts(IALocation location) {
            if (lastSent == null) {
                return true;
            }
            // Time gate, skipped when fastestInterval is 0 or below. Example: fastestInterval 1000
            // and last sent at time 5000; a position at 5600 is only 600 apart and is rejected,
            // while one at 6200 goes on to the distance check.
            if (request.getFastestInterval() > 0 && location.getTime() - lastSent.getTime() < request.getFastestInterval()) {
                return false;
            }
            // Distance gate, skipped when smallestDisplacement is 0 or below; otherwise the
            // engine's distance from the last sent position must reach it, so a position exactly
            // at the threshold passes.
            return request.getSmallestDisplacement() <= 0
                    || IndoorEngine.distance(lastSent.getLatitude(), lastSent.getLongitude(),
                    location.getLatitude(), location.getLongitude()) >= request.getSmallestDisplacement();
        }
    }

    /** The PendingIntent requests and geofences of the process, served whatever manager is alive. */
    public static final List<Registration> pendingRegistrations = new ArrayList<>();
    /**
     * Guarded by the pendingRegistrations monitor rather than its own, so send can prune both
     * lists under one lock.
     */
    public static final List<PendingIntent> geofenceIntents = new ArrayList<>();
    /**
     * Overwritten by every new manager with its context; send uses it for every PendingIntent
     * delivery.
     */
    public static Context processContext;

    /**
     * Attached to the engine by every manager constructor and never detached by destroy, so
     * PendingIntent and geofence deliveries keep going after a manager ends. Region events are
     * ignored here.
     */
    public static final IndoorEngine.Output processOutput = new IndoorEngine.Output() {
        @Override
        public void onLocation(IALocation location) {
            List<Registration> targets;
            synchronized (pendingRegistrations) {
                // Snapshot taken under the lock, because send may remove cancelled registrations
                // from this list while the loop runs.
                targets = new ArrayList<>(pendingRegistrations);
            }
            for (Registration registration : targets) {
                if (registration.accepts(location)) {
                    // Recorded before sending, so the next position is measured against this one.
                    registration.lastSent = location;
                    send(registration.pendingIntent, IALocation.EXTRA_LOCATION, location);
                }
            }
        }

        @Override
        public void onEnterRegion(IARegion region) {
        }

        @Override
        public void onExitRegion(IARegion region) {
        }

        @Override
        public void onGeofences(int transition, List<IAGeofence> geofences, IALocation location) {
            List<PendingIntent> targets;
            synchronized (pendingRegistrations) {
                targets = new ArrayList<>(geofenceIntents);
            }
            // One event object is built once and sent to every geofence intent.
            IAGeofenceEvent event = new IAGeofenceEvent(transition, geofences, location);
            for (PendingIntent target : targets) {
                send(target, IAGeofenceEvent.EXTRA_GEOFENCE_EVENT, event);
            }
        }
    };

    /**
     * Delivers value as the named extra of a fresh Intent. A CanceledException means the intent
     * can no longer be sent, so it is dropped from geofenceIntents and from every location
     * registration using it. That loop runs backwards so each removal leaves the indices still to
     * visit unchanged.
     */
    public static void send(PendingIntent target, String extra, android.os.Parcelable value) {
        try {
            target.send(processContext, 0, new Intent().putExtra(extra, value));
        } catch (PendingIntent.CanceledException e) {
            synchronized (pendingRegistrations) {
                geofenceIntents.remove(target);
                for (int i = pendingRegistrations.size() - 1; i >= 0; i--) {
                    if (pendingRegistrations.get(i).pendingIntent.equals(target)) {
                        pendingRegistrations.remove(i);
                    }
                }
            }
        }
    }

    public final Context context;
    public final IndoorEngine engine;
    public final List<Registration> registrations = new ArrayList<>();
    public final List<IARegion.Listener> regionListeners = new ArrayList<>();
    /**
     * Set by destroy; after that, the request and register methods return false, while the removal
     * methods do not check it.
     */
    public boolean destroyed;
    /** Names this manager's positioning session in logs (see getExtraInfo). */
    public final String traceId = java.util.UUID.randomUUID().toString();

    /**
     * Per-manager fan-out: positions go to listener registrations on their own Handlers, region
     * events go to region listeners on the main looper, and geofence events are left to
     * processOutput.
     */
    public final IndoorEngine.Output output = new IndoorEngine.Output() {
        @Override
        public void onLocation(final IALocation location) {
            List<Registration> targets;
            synchronized (registrations) {
                targets = new ArrayList<>(registrations);
            }
            for (final Registration registration : targets) {
                if (registration.accepts(location)) {
                    registration.lastSent = location;
                    // Filtering and lastSent are handled here on the calling thread; the listener
                    // itself runs later on the looper chosen at registration.
                    registration.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            registration.listener.onLocationChanged(location);
                        }
                    });
                }
            }
        }

        @Override
        public void onEnterRegion(final IARegion region) {
            for (final IARegion.Listener listener : regionListenersCopy()) {
                // Region callbacks always go to the main looper, unlike location callbacks, which
                // use the looper chosen for each listener.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEnterRegion(region);
                    }
                });
            }
        }

        @Override
        public void onExitRegion(final IARegion region) {
            for (final IARegion.Listener listener : regionListenersCopy()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onExitRegion(region);
                    }
                });
            }
        }

        @Override
        public void onGeofences(int transition, List<IAGeofence> geofences, IALocation location) {
        }
    };

    public IALocationManager(Context context) {
        // Prefers the application context so that holding it, here and in the static
        // processContext, does not keep an Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.engine = IndoorEngine.getInstance();
        // Set before processOutput is attached, so any delivery it makes has a context for send.
        processContext = this.context;
        engine.attach(processOutput);
        engine.attach(output);
        engine.loadVenues();
    }

    public IAExtraInfo getExtraInfo() {
        // Each manager has its own random traceId, fixed for its lifetime.
        return new IAExtraInfo(traceId);
    }

    public static IALocationManager create(Context context) {
        return new IALocationManager(context);
    }

    public boolean requestLocationUpdates(IALocationRequest request, IALocationListener listener) {
        // Uses the calling thread's looper, or the main looper when the thread has none
        // (Looper.myLooper returns null).
        Looper looper = Looper.myLooper();
        return requestLocationUpdates(request, listener, looper != null ? looper : Looper.getMainLooper());
    }

    public boolean requestLocationUpdates(IALocationRequest request, IALocationListener listener, Looper looper) {
        if (destroyed || listener == null) {
            return false;
        }
        synchronized (registrations) {
            // Requesting again with the same listener object (matched by ==) replaces its
            // registration, so the new request applies and lastSent starts empty again.
            removeListener(listener);
            registrations.add(new Registration(request, listener, new Handler(looper), null));
        }
        return true;
    }

    public boolean requestLocationUpdates(IALocationRequest request, PendingIntent pendingIntent) {
        if (destroyed || pendingIntent == null) {
            return false;
        }
        synchronized (pendingRegistrations) {
            // Requesting again with an equal PendingIntent replaces its registration in the same
            // way.
            removePendingIntent(pendingIntent);
            pendingRegistrations.add(new Registration(request, null, null, pendingIntent));
        }
        return true;
    }

    /**
     * Also works after destroy; returns false when no registration matched.
     */
    public boolean removeLocationUpdates(IALocationListener listener) {
        synchronized (registrations) {
            return removeListener(listener);
        }
    }

    public boolean removeLocationUpdates(PendingIntent pendingIntent) {
        synchronized (pendingRegistrations) {
            return removePendingIntent(pendingIntent);
        }
    }

    public boolean registerRegionListener(IARegion.Listener listener) {
        if (destroyed || listener == null) {
            return false;
        }
        synchronized (regionListeners) {
            // A listener already present (by equals) is not added twice, so it gets each region
            // event once.
            if (!regionListeners.contains(listener)) {
                regionListeners.add(listener);
            }
        }
        return true;
    }

    /** Locked indoors, positions keep the last floor plan instead of going outdoors. */
    public void lockIndoors(boolean lock) {
        engine.setLockIndoors(lock);
    }

    public void addGeofences(IAGeofenceRequest request, PendingIntent pendingIntent) {
        // Each geofence of the request goes to the engine; the intent is stored once, however many
        // times it is added.
        for (IAGeofence geofence : request.getGeofences()) {
            engine.addDynamicGeofence(geofence);
        }
        synchronized (pendingRegistrations) {
            if (!geofenceIntents.contains(pendingIntent)) {
                geofenceIntents.add(pendingIntent);
            }
        }
    }

    public void removeGeofenceUpdates(PendingIntent pendingIntent) {
        synchronized (pendingRegistrations) {
            // Stops geofence events to this intent only.
            geofenceIntents.remove(pendingIntent);
        }
    }

    /** Ends this manager's listeners; PendingIntent requests and geofences stay. */
    public void destroy() {
        destroyed = true;
        // Only this manager's output is detached; processOutput stays attached to the engine.
        engine.detach(output);
        synchronized (registrations) {
            registrations.clear();
        }
        synchronized (regionListeners) {
            regionListeners.clear();
        }
    }

    /**
     * Caller must hold the registrations lock. Matches by reference and removes at most one entry,
     * which is enough because requestLocationUpdates keeps at most one entry per listener.
     */
    private boolean removeListener(IALocationListener listener) {
        for (int i = 0; i < registrations.size(); i++) {
            if (registrations.get(i).listener == listener) {
                registrations.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Caller must hold the pendingRegistrations lock. Matches with equals and removes the first
     * match only; requests keep at most one entry per intent.
     */
    private boolean removePendingIntent(PendingIntent pendingIntent) {
        for (int i = 0; i < pendingRegistrations.size(); i++) {
            if (pendingRegistrations.get(i).pendingIntent.equals(pendingIntent)) {
                pendingRegistrations.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a snapshot so region callbacks are posted without holding the lock.
     */
    private List<IARegion.Listener> regionListenersCopy() {
        synchronized (regionListeners) {
            return new ArrayList<>(regionListeners);
        }
    }
}
