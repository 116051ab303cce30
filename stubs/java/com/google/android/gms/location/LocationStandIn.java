package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * STAND-IN for Google Play services' location client and geofencing (play-services-location
 * 21.0.1 with play-services-base 18.5.0, the versions the build names), which need the Play services
 * app and neither connect nor register geofences under Robolectric. The test host (and so the
 * launcher) hands these out in place of the served ones; the served GoogleApiClient.Builder,
 * GeofencingRequest, Geofence.Builder and GeofencingEvent stay in use. Its position fixes are the
 * device's GPS fixes (the platform LocationManager's, which a test or run supplies).
 * <ul>
 * <li>{@link #client}: a GoogleApiClient that connects (and reconnects) at once, calling its connection
 * callbacks on the main looper; the calls made through it are taken and left pending.</li>
 * <li>{@link #fused}: location updates to a LocationCallback are the GPS fixes, handed on as
 * LocationResults on the caller's looper; updates to a PendingIntent send it each fix as a
 * LocationResult in the extra that LocationResult.extractResult of 21.0.1 reads, until that
 * PendingIntent is removed (a second request with it replaces the first); its other calls answer
 * that the API is not there.</li>
 * <li>{@link #geofencing}: keeps the geofences and the PendingIntent the app adds; when a fix (the
 * last one at adding, for the initial enter trigger, or a later one) falls inside a kept fence that
 * it was outside of, it sends that PendingIntent with the enter transition, the fence and the fix in
 * the extras that GeofencingEvent.fromIntent of 21.0.1 reads.</li>
 * </ul>
 */
public final class LocationStandIn {

    private LocationStandIn() {
    }

    /** The client that GoogleApiClient.Builder builds, with the builder's connection callbacks. */
    public static GoogleApiClient client(List<GoogleApiClient.ConnectionCallbacks> callbacks) {
        return new Client(callbacks);
    }

    /** The fused location provider of a context. */
    public static FusedLocationProviderClient fused(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(LocationStandIn.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    if (method.getName().equals("requestLocationUpdates") && args.length == 3 && args[1] instanceof LocationCallback) {
                        LocationCallback callback = (LocationCallback) args[1];
                        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, ((LocationRequest) args[0]).getIntervalMillis(), 0f,
                                fix -> callback.onLocationResult(LocationResult.create(Collections.singletonList(fix))), (Looper) args[2]);
                        return Tasks.forResult(null);
                    }
                    if (method.getName().equals("requestLocationUpdates") && args.length == 2 && args[1] instanceof PendingIntent) {
                        PendingIntent target = (PendingIntent) args[1];
                        LocationListener listener = fix -> {
                            Intent delivery = new Intent();
                            SafeParcelableSerializer.serializeToIntentExtra(LocationResult.create(Collections.singletonList(fix)), delivery,
                                    "com.google.android.gms.location.EXTRA_LOCATION_RESULT_BYTES");
                            try {
                                target.send(context, 0, delivery);
                            } catch (PendingIntent.CanceledException e) {
                                // A cancelled PendingIntent ends its updates, as Play services drops them.
                                manager.removeUpdates(UPDATES.remove(target));
                            }
                        };
                        LocationListener replaced = UPDATES.put(target, listener);
                        if (replaced != null) {
                            manager.removeUpdates(replaced);
                        }
                        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, ((LocationRequest) args[0]).getIntervalMillis(), 0f,
                                listener, Looper.getMainLooper());
                        return Tasks.forResult(null);
                    }
                    if (method.getName().equals("removeLocationUpdates") && args.length == 1 && args[0] instanceof PendingIntent && UPDATES.containsKey(args[0])) {
                        manager.removeUpdates(UPDATES.remove(args[0]));
                        return Tasks.forResult(null);
                    }
                    return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
                });
    }

    /** The PendingIntents that fused updates go to, each with the listener of its GPS fixes; Play services keeps them per app. */
    private static final Map<PendingIntent, LocationListener> UPDATES = new ConcurrentHashMap<>();

    /** The geofencing client; the fences kept are the application's, as Play services keeps them per app. */
    public static synchronized GeofencingClient geofencing(Context context) {
        Context app = context.getApplicationContext();
        if (fences == null || fences.app != app) {
            fences = new Fences(app);
        }
        return fences;
    }

    private static Fences fences;

    /** One fence kept with the PendingIntent it was added with, and whether the last fix was inside it. */
    private static final class Kept {
        final Geofence fence;
        final PendingIntent intent;
        boolean inside;

        Kept(Geofence fence, PendingIntent intent) {
            this.fence = fence;
            this.intent = intent;
        }
    }

    private static final class Fences implements GeofencingClient, LocationListener {
        final Context app;
        final LocationManager manager;
        final List<Kept> kept = new ArrayList<>();

        Fences(Context app) {
            this.app = app;
            this.manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            this.manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, this, Looper.getMainLooper());
        }

        @Override
        public Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            synchronized (this) {
                for (Geofence fence : request.getGeofences()) {
                    Kept entry = new Kept(fence, intent);
                    kept.add(entry);
                    if (last != null && (request.getInitialTrigger() & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0) {
                        check(entry, last);
                    }
                }
            }
            return Tasks.forResult(null);
        }

        @Override
        public synchronized void onLocationChanged(Location fix) {
            for (Kept entry : new ArrayList<>(kept)) {
                check(entry, fix);
            }
        }

        /** Sends the enter transition when the fix takes the visitor into the fence. */
        private void check(Kept entry, Location fix) {
            float[] distance = new float[1];
            Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), entry.fence.getLatitude(), entry.fence.getLongitude(), distance);
            boolean inside = distance[0] <= entry.fence.getRadius();
            if (inside && !entry.inside && (entry.fence.getTransitionTypes() & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                Parcel parcel = Parcel.obtain();
                ((Parcelable) entry.fence).writeToParcel(parcel, 0);
                ArrayList<byte[]> triggering = new ArrayList<>();
                triggering.add(parcel.marshall());
                parcel.recycle();
                Intent event = new Intent()
                        .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                        .putExtra("com.google.android.location.intent.extra.geofence_list", triggering)
                        .putExtra("com.google.android.location.intent.extra.triggering_location", fix);
                try {
                    entry.intent.send(app, 0, event);
                } catch (PendingIntent.CanceledException e) {
                    // A cancelled PendingIntent ends its fences, as Play services drops them.
                    kept.remove(entry);
                }
            }
            entry.inside = inside;
        }

        @Override
        public Task<Void> removeGeofences(PendingIntent intent) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<Void> removeGeofences(List<String> requestIds) {
            throw new UnsupportedOperationException();
        }

        @Override
        public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
            throw new UnsupportedOperationException();
        }
    }

    /** Connects at once; what is executed through it is taken and stays pending. */
    private static final class Client extends GoogleApiClient {
        final List<GoogleApiClient.ConnectionCallbacks> callbacks;

        Client(List<GoogleApiClient.ConnectionCallbacks> callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void connect() {
            new android.os.Handler(Looper.getMainLooper()).post(() -> {
                for (GoogleApiClient.ConnectionCallbacks callback : callbacks) {
                    callback.onConnected(null);
                }
            });
        }

        /** Connects again at once: the connection callbacks are called again. */
        @Override
        public void reconnect() {
            connect();
        }

        @Override
        public Looper getLooper() {
            return Looper.getMainLooper();
        }

        @Override
        public <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends com.google.android.gms.common.api.Result, A>> T execute(T call) {
            return call;
        }

        /** Closes the connection: nothing is held here, and fused updates to a PendingIntent stay, as in Play services. */
        @Override public void disconnect() { }

        // Not called by the app.
        @Override public ConnectionResult blockingConnect() { throw new UnsupportedOperationException(); }
        @Override public ConnectionResult blockingConnect(long time, TimeUnit unit) { throw new UnsupportedOperationException(); }
        @Override public ConnectionResult getConnectionResult(Api<?> api) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<Status> clearDefaultAccountAndReconnect() { throw new UnsupportedOperationException(); }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { throw new UnsupportedOperationException(); }
        @Override public void registerConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callback) { throw new UnsupportedOperationException(); }
        @Override public void registerConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener) { throw new UnsupportedOperationException(); }
        @Override public void stopAutoManage(FragmentActivity activity) { throw new UnsupportedOperationException(); }
        @Override public void unregisterConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callback) { throw new UnsupportedOperationException(); }
        @Override public void unregisterConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener) { throw new UnsupportedOperationException(); }
        @Override public boolean hasConnectedApi(Api<?> api) { throw new UnsupportedOperationException(); }
        @Override public boolean isConnected() { throw new UnsupportedOperationException(); }
        @Override public boolean isConnecting() { throw new UnsupportedOperationException(); }
        @Override public boolean isConnectionCallbacksRegistered(GoogleApiClient.ConnectionCallbacks callback) { throw new UnsupportedOperationException(); }
        @Override public boolean isConnectionFailedListenerRegistered(GoogleApiClient.OnConnectionFailedListener listener) { throw new UnsupportedOperationException(); }
    }
}
