/*
 * Carries commands and events between an SDK client and its location service over Android
 * Messenger IPC, with one subclass for each side. Each instance gets a random UUID, a handler on
 * the given looper and a Messenger wrapping that handler, and createMessage stamps the UUID into
 * every outgoing message so the receiver can tell clients apart. On the client side, outgoing
 * messages wait in a queue until register connects a service Messenger, and incoming replies are
 * decoded by message code into ClientCore callbacks and native AR updates. On the service side,
 * the first registration creates the SDK, connections are kept by client UUID, and most later
 * commands are forwarded to the SDK interface, or dropped when no SDK exists.
 */
package com.alrirex.android.sdk._internal;

import android.app.Application;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrirex.android.sdk.IAARObject;
import com.alrirex.android.sdk.IAGeofenceEvent;
import com.alrirex.android.sdk.IAGeofenceRequest;
import com.alrirex.android.sdk.IALocation;
import com.alrirex.android.sdk.IALocationRequest;
import com.alrirex.android.sdk.IALocationService;
import com.alrirex.android.sdk.IAOrientationRequest;
import com.alrirex.android.sdk.IARadioScanRequest;
import com.alrirex.android.sdk.IARegion;
import com.alrirex.android.sdk.IARoute;
import com.alrirex.android.sdk.IAWayfindingRequest;
import com.alrirex.android.sdk.IAWayfindingTags;
import com.alrirex.android.sdk._internal.nativesdk.ArTransforms;
import com.alrirex.android.sdk._internal.nativesdk.ByteArray;
import com.alrirex.android.sdk._internal.nativesdk.LatLngFloor;
import com.alrirex.android.sdk._internal.nativesdk.alrirex;
import com.alrirex.android.sdk.resources.IALatLngFloor;
import com.alrirex.android.sdk.resources.IALatLngFloorCompatible;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses decide how message codes are read; the constructor wires the handler and Messenger to
 * this instance before any subclass code runs.
 */
public abstract class ServiceMessenger {

    /**
     * Handler bound to the looper passed to the constructor, with this messenger as its owner.
     */
    public final Handler handler;
    /**
     * The Messenger a peer sends to; the client passes it as replyTo during registration so the
     * service can answer.
     */
    public final Messenger messenger;
    /**
     * Identity of this endpoint; the service side keys its connection map by the value a client
     * stamps into its messages.
     */
    public final String uuid;

    /**
     * A fresh UUID is made per instance, so a new messenger always registers as a new client
     * rather than replacing an old one.
     */
    public ServiceMessenger(Looper looper) {
        uuid = UUID.randomUUID().toString();
        handler = new OwnerHandler(looper, this);
        messenger = new Messenger(handler);
    }

    /**
     * Message.obtain with a null target reuses a pooled Message; the "_uuid" entry is what the
     * service uses in cases 2, 3 and 4 to find the sender's ConnectionInfo, and a message built
     * without it is logged as having no connection and dropped.
     */
    public Message createMessage(int what) {
        Message message = Message.obtain(null, what);
        message.getData().putString("_uuid", uuid);
        return message;
    }

    /**
     * Default branch of both dispatch switches: an unknown code is logged with its number and
     * otherwise ignored.
     */
    public void handleUnknown(Message msg) {
        SdkLog.logger.warn("IAService", "unrecognized message: %d", msg.what);
    }

    /**
     * Binds the handler to its looper and to the messenger that owns it.
     */
    public static class OwnerHandler extends OwnerHandlerBase<ServiceMessenger> {

        public OwnerHandler(Looper looper, ServiceMessenger owner) {
            super(looper, owner);
        }
    }

    /**
     * Decodes one incoming message by its what code; the same number can mean different things on
     * each side, for example 21 is a service-state update for the client but a wayfinding removal
     * for the service.
     */
    public abstract void dispatchMessage(Message msg);

    /**
     * Client end of the link: service is null until register runs, and until then outgoing
     * messages are queued in order.
     */
    public abstract static class ClientMessenger extends ServiceMessenger {

        /**
         * Service endpoint; null means not yet registered or reset, and is the condition every
         * send path checks before queueing.
         */
        public Messenger service;
        /**
         * FIFO of messages sent before registration; register flushes it right after its own
         * registration message, so the service always sees registration first.
         */
        public final Queue<Message> pendingMessages = new LinkedList<>();

        public ClientMessenger(Looper looper) {
            super(looper);
        }

        /**
         * Discards every queued message without sending it and clears service, which makes a later
         * register call legal again.
         */
        public void reset() {
            pendingMessages.clear();
            service = null;
        }

        /**
         * Queues while unconnected; once connected, a RemoteException from send propagates to the
         * caller.
         */
        public void sendMessage(Message msg) throws RemoteException {
            if (service == null) {
                pendingMessages.offer(msg);
            } else {
                service.send(msg);
            }
        }

        /**
         * Order matters here: service is set first, then the registration message (code 1) is
         * sent, and only then the queue is flushed. If a send throws, service stays set and the
         * unsent messages remain queued.
         */
        public final void register(@NonNull Messenger service, @Nullable Bundle extras) throws RemoteException {
            if (this.service != null) {
                throw new AssertionError("register called when mService already set");
            }
            this.service = service;
            Message msg = createMessage(1);
            // replyTo lets the service reply to this client; the service keeps it in its
            // ConnectionInfo and links to its death.
            msg.replyTo = messenger;
            if (extras != null) {
                // Optional configuration extras; the service reads "_extras" in case 1 to build
                // the SDK environment.
                msg.getData().putParcelable("_extras", extras);
            }
            service.send(msg);
            // flush messages queued before the service was connected
            while (!pendingMessages.isEmpty()) {
                msg = pendingMessages.poll();
                service.send(msg);
            }
        }

        /**
         * Builds a request from the destination's latitude, longitude and floor only, and sends it
         * with code 20 together with the PendingIntent; the service's case 20 hands both to
         * requestWayfinding.
         */
        public final void startWayfindingUpdates(@NonNull IALatLngFloorCompatible destination, @NonNull PendingIntent pendingIntent) throws RemoteException {
            IAWayfindingRequest request = new IAWayfindingRequest.Builder()
                    .withLatitude(destination.getLatLngFloor().latitude)
                    .withLongitude(destination.getLatLngFloor().longitude)
                    .withFloor(destination.getLatLngFloor().floor)
                    .build();
            Message msg = createMessage(20);
            msg.getData().putParcelable("request", request);
            msg.getData().putParcelable("pendingIntent", pendingIntent);
            if (service == null) {
                pendingMessages.offer(msg);
            } else {
                service.send(msg);
            }
        }

        /**
         * Send a wayfinding request to the service
         * @param destination Location and tags for new wayfinding
         * @throws RemoteException
         */
        public void sendWayfindingRequest(IALatLngFloorCompatible destination) throws RemoteException {
            // Tags default to NONE; only a destination that is itself an IAWayfindingRequest keeps
            // its own tags.
            IAWayfindingTags tags = IAWayfindingTags.NONE;
            if (destination instanceof IAWayfindingRequest) {
                tags = ((IAWayfindingRequest) destination).getTags();
            }
            IAWayfindingRequest request = new IAWayfindingRequest.Builder()
                    .withLatitude(destination.getLatLngFloor().latitude)
                    .withLongitude(destination.getLatLngFloor().longitude)
                    .withFloor(destination.getLatLngFloor().floor)
                    .withTags(tags)
                    .build();
            // Code 3000 is handled by the service's case 3000, which calls startWayfinding on the
            // SDK.
            Message msg = createMessage(3000);
            msg.getData().putParcelable("wayfindingRequest", request);
            if (service == null) {
                pendingMessages.offer(msg);
            } else {
                service.send(msg);
            }
        }

        /**
         * Most cases cast this to ClientCore.CoreMessenger, so a concrete client messenger must be
         * that type or those cases throw ClassCastException.
         */
        @Override
        public void dispatchMessage(Message msg) {
            switch(msg.what) {
                // Location update. The core is notified first; only a known location with a live
                // AR session is then also pushed into the native AR session and router.
                case 103 : {
                    IALocation location = (IALocation) msg.obj;
                    ClientCore core = ((ClientCore.CoreMessenger) this).core;
                    core.onLocation(location);
                    boolean isUnknownLocation = LocationUtils.isUnknown(location);
                    ArSession session = core.arSession;
                    if (session != null && !isUnknownLocation) {
                        ArContent content;
                        // Released state and nativeSession are checked under the session lock, and
                        // activeCalls is raised before the lock is dropped, so native calls made
                        // outside the lock are counted as in flight. Returning here ends dispatch
                        // the same way a break would.
                        synchronized (session) {
                            if (session.released || session.nativeSession == null) {
                                return;
                            }
                            session.activeCalls.incrementAndGet();
                            content = session.content;
                        }
                        // Called outside the session lock; the activeCalls count taken above
                        // covers this native call.
                        session.nativeSession.updateLocationAccuracy(location.getAccuracy());
                        if (content != null) {
                            // The content lock guards nativeContent, so the router is only updated
                            // while native content is still attached.
                            synchronized (content) {
                                if (content.nativeContent != null) {
                                    // The conversion makes a native LatLngFloor that is released
                                    // with delete() once the router has read it.
                                    LatLngFloor floor = NativeConversions.toNative(location.getLatLngFloor());
                                    content.router.updateLocation(floor.getCoordinate(), floor.getFloor());
                                    floor.delete();
                                }
                            }
                        }
                        // Pairs with the increment inside the lock above.
                        session.activeCalls.decrementAndGet();
                    }
                    break;
                }
                case 106: {
                    // Geofence events go straight to the core.
                    IAGeofenceEvent event = (IAGeofenceEvent) msg.obj;
                    ((ClientCore.CoreMessenger) this).core.onGeofenceEvent(event);
                    break;
                }
                // Route reply for the current route; if no current route is set, the route is
                // dropped.
                case 108: {
                    IARoute route = (IARoute) msg.obj;
                    ClientCore.RouteState current = ((ClientCore.CoreMessenger) this).core.currentRoute;
                    if (current != null) {
                        ClientCore.dispatch(current.callback, new RouteCallback(current, route));
                    }
                    break;
                }
                // Reply for a queued route request. Example: with routeQueue [A, B], the head A is
                // removed, leaving [B]; the pending callback gets the route, and if routeBusy is
                // false startRoute(B) runs while B stays at the head until its own reply removes
                // it. Nothing advances when pendingRoute is null.
                case 109: {
                    IARoute route = (IARoute) msg.obj;
                    ClientCore core = ((ClientCore.CoreMessenger) this).core;
                    if (!core.routeQueue.isEmpty())
                        core.routeQueue.remove(0);
                    ClientCore.RouteState pending = core.pendingRoute;
                    if (pending != null) {
                        ClientCore.dispatch(pending.callback, new RouteCallback(pending, route));
                        if (!core.routeBusy && !core.routeQueue.isEmpty()) {
                            ClientCore.RouteRequest request = core.routeQueue.get(0);
                            core.startRoute(request);
                        }
                    }
                    break;
                }
                case 107: {
                    SdkError sdkError = (SdkError) msg.obj;
                    break;
                }
                // Snapshot of last-known service state that the service sends right after
                // registration (case 1, code 25). Venue and floor-plan regions are turned into
                // locations first, so an included last location is delivered after them.
                case 25: {
                    Bundle extras = (Bundle) msg.obj;
                    ClientCore core = ((ClientCore.CoreMessenger) this).core;
                    if (extras.containsKey("currentVenue")) {
                        IARegion region = extras.getParcelable("currentVenue");
                        core.onLocation(LocationUtils.fromRegion(region));
                    }
                    if (extras.containsKey("currentFloorPlan")) {
                        IARegion region = extras.getParcelable("currentFloorPlan");
                        core.onLocation(LocationUtils.fromRegion(region));
                    }
                    if (extras.containsKey("lastKnownLocation")) {
                        core.onLocation((IALocation) extras.getParcelable("lastKnownLocation"));
                    }
                    if (extras.containsKey("lastGeofenceEvent")) {
                        core.onGeofenceEvent((IAGeofenceEvent) extras.getParcelable("lastGeofenceEvent"));
                    }
                    if (extras.containsKey("lastServiceState")) {
                        // The state is stored on the core before updateServiceState, so listeners
                        // run with serviceState already current.
                        core.serviceState = extras.getParcelable("lastServiceState");
                        ServiceState serviceState = core.serviceState;
                        ClientCore.updateServiceState(core, serviceState.code, serviceState.message);
                    }
                    break;
                }
                // A live service-state change sent in the data bundle rather than obj.
                case 21: {
                    Bundle data = msg.getData();
                    // The class loader must be set before getParcelable so the SDK's ServiceState
                    // Parcelable class can be resolved when the bundle is unparcelled.
                    data.setClassLoader(ServiceMessenger.class.getClassLoader());
                    ServiceState serviceState = data.getParcelable("state");
                    ClientCore core = ((ClientCore.CoreMessenger) this).core;
                    core.serviceState = serviceState;
                    ClientCore.updateServiceState(core, serviceState.code, serviceState.message);
                    break;
                }
                // Venue list for the venue listener; with no listener registered the list is
                // dropped, as in codes 511 to 514.
                case 510: {
                    List venues = (List) msg.obj;
                    ClientCore.VenueListener listener = ((ClientCore.CoreMessenger) this).core.venueListener;
                    if (listener != null) {
                        ClientCore.dispatch(listener.callback, new VenuesCallback(listener, venues));
                    }
                    break;
                }
                case 511: {
                    // Level list, delivered to the same venue listener through a
                    // LocationsCallback.
                    List levels = (List) msg.obj;
                    ClientCore.VenueListener listener = ((ClientCore.CoreMessenger) this).core.venueListener;
                    if (listener != null) {
                        ClientCore.dispatch(listener.callback, new LocationsCallback(listener, levels));
                    }
                    break;
                }
                case 512: {
                    // Image bytes go to the floor-plan listener, not the venue listener.
                    byte[] png = (byte[]) msg.obj;
                    ClientCore.FloorPlanListener listener = ((ClientCore.CoreMessenger) this).core.floorPlanListener;
                    if (listener != null) {
                        ClientCore.dispatch(listener.callback, new ScanCallback2(listener, png));
                    }
                    break;
                }
                case 513: {
                    // The error code comes from arg2 and the reason string from obj.
                    int code = msg.arg2;
                    String reason = (String) msg.obj;
                    ClientCore.VenueListener listener = ((ClientCore.CoreMessenger) this).core.venueListener;
                    if (listener != null) {
                        ClientCore.dispatch(listener.callback, new StringCallback(listener, code, reason));
                    }
                    break;
                }
                case 514: {
                    // Reset notice for the venue listener; it carries no payload.
                    ClientCore.VenueListener listener = ((ClientCore.CoreMessenger) this).core.venueListener;
                    if (listener != null) {
                        ClientCore.dispatch(listener.callback, new ResetCallback(listener));
                    }
                    break;
                }
                // Serialized AR transforms. They are deserialized into a native ArTransforms and
                // passed to the session only on success; a failure is logged, and the native
                // object is deleted either way.
                case 506: {
                    byte[] arData = (byte[]) msg.obj;
                    ArSession session = ((ClientCore.CoreMessenger) this).core.arSession;
                    if (session != null) {
                        synchronized (session) {
                            // Breaking inside the synchronized block leaves the lock and the
                            // switch without touching activeCalls.
                            if (session.released || session.nativeSession == null) {
                                break;
                            }
                            session.activeCalls.incrementAndGet();
                        }
                        ByteArray array = alrirex.buildByteArray(arData);
                        ArTransforms transforms = new ArTransforms();
                        if (!transforms.deserialize(array)) {
                            SdkLog.logger.info("IACore", "unexpected AR data serialization failure");
                        } else {
                            session.nativeSession.updateTransforms(transforms);
                        }
                        transforms.delete();
                        session.activeCalls.decrementAndGet();
                    }
                    break;
                }
                // Camera matrix from AR. checkMatrix runs before the matrix is used, and when
                // storeMatrix is set the first lastMatrix.length values are copied, so the
                // incoming array must be at least that long or arraycopy throws.
                case 507: {
                    float[] matrix = (float[]) msg.obj;
                    ArSession session = ((ClientCore.CoreMessenger) this).core.arSession;
                    if (session != null) {
                        ArSession.checkMatrix(matrix);
                        if (session.storeMatrix) {
                            float[] lastMatrix = session.lastMatrix;
                            System.arraycopy(matrix, 0, lastMatrix, 0, lastMatrix.length);
                        }
                        ArContent content;
                        synchronized (session) {
                            if (session.released || session.nativeSession == null) {
                                break;
                            }
                            session.activeCalls.incrementAndGet();
                            content = session.content;
                        }
                        // Objects are updated only when the native session has a transform value;
                        // content objects are cast to ArSession.ArObject to call update.
                        ArTransforms transforms = session.nativeSession.getTransforms();
                        if (transforms != null && transforms.hasValue()) {
                            if (content != null && content.nativeContent != null) {
                                content.wayfindingArrow.update(transforms, matrix);
                                content.wayfindingTarget.update(transforms, matrix);
                                for (IAARObject object : content.objects) {
                                    ((ArSession.ArObject) object).update(transforms, matrix);
                                }
                            }
                            ArrayList<ArSession.ArObject> arObjects;
                            // session.arObjects is copied under the session lock, so the update
                            // loop runs without holding it.
                            synchronized (session) {
                                arObjects = new ArrayList<>(session.arObjects);
                            }
                            for (ArSession.ArObject arObject : arObjects) {
                                arObject.update(transforms, matrix);
                            }
                        }
                        session.activeCalls.decrementAndGet();
                        // Forwarding bypasses sendMessage, so when the client is not registered
                        // the matrix is dropped rather than queued; the service's case 5001 passes
                        // it to setMatrix. It is also skipped when the session was released
                        // earlier in this case.
                        if (session.forwardMatrix) {
                            try {
                                ClientMessenger clientMessenger = session.core.messenger;
                                Message matrixMessage = clientMessenger.createMessage(5001);
                                matrixMessage.getData().putFloatArray("matrix", matrix);
                                Messenger service = clientMessenger.service;
                                if (service != null) {
                                    service.send(matrixMessage);
                                }
                            } catch (RemoteException e) {
                                // the matrix is not forwarded when the service is gone
                            }
                        }
                    }
                    break;
                }
                // AR parameters. A session is only created when none exists or the current one is
                // released; locally loaded configuration wins, and the JSON string in obj is
                // parsed only when ConfigLoader returns null.
                case 515: {
                    ClientCore core = ((ClientCore.CoreMessenger) this).core;
                    if (core.arSession == null || core.arSession.released) {
                        try {
                            JSONObject json = ConfigLoader.load(core.configSource, null);
                            if (json == null) {
                                json = new JSONObject((String) msg.obj);
                            }
                            core.arSession = new ArSession(core, json, false);
                            core.arSession.setParamsApplied(true);
                        } catch (JSONException e) {
                            // Malformed JSON escapes the handler as an IllegalArgumentException.
                            throw new IllegalArgumentException(e);
                        }
                    } else {
                        // An existing live session keeps its parameters; it is still marked as
                        // applied.
                        SdkLog.logger.warn("IAClient", "AR session already created, AR parameters not applied!");
                        core.arSession.setParamsApplied(true);
                    }
                    break;
                }
                case 509: {
                    // The same flag is stored on the core and passed to the session, if one
                    // exists, as its params-applied state.
                    Boolean success = (Boolean) msg.obj;
                    boolean enabled = success;
                    ClientCore core = ((ClientCore.CoreMessenger) this).core;
                    core.enabledState = success;
                    ArSession session = core.arSession;
                    if (session != null) {
                        session.setParamsApplied(enabled);
                    }
                    break;
                }
                case 508: {
                    // Wayfinding start and stop (516) reach the AR session only if one exists.
                    IAWayfindingRequest request = (IAWayfindingRequest) msg.obj;
                    ArSession session = ((ClientCore.CoreMessenger) this).core.arSession;
                    if (session != null) {
                        session.startWayfinding(request);
                    }
                    break;
                }
                case 516: {
                    ArSession session = ((ClientCore.CoreMessenger) this).core.arSession;
                    if (session != null) {
                        session.stopWayfinding();
                    }
                    break;
                }
                case 505: {
                    ((ClientCore.CoreMessenger) this).core.token = (String) msg.obj;
                    break;
                }
                default:
                    handleUnknown(msg);
                    break;
            }
        }
    }

    /**
     * Service end of the link. Most cases cast this to IALocationService.LocationServiceHandler to
     * reach the service; the PendingIntent wayfinding and geofence cases go through the abstract
     * methods below.
     */
    public static abstract class ServiceMessageHandler extends ServiceMessenger {

        public ServiceMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Client registration. It creates the SDK if this is the first registration,
                // refreshes the stored environment, records the connection under the client's
                // UUID, starts the SDK and replies with any last-known state.
                case 1: {
                    Messenger replyTo = msg.replyTo;
                    IALocationService outer = ((IALocationService.LocationServiceHandler) this).service;
                    Bundle extras = msg.getData().getBundle("_extras");
                    // The service object's lock covers both SDK creation and the environment swap.
                    synchronized (outer) {
                        boolean started = true;
                        // the SDK is created when the first client registers
                        if (outer.sdk == null) {
                            Application application = outer.getApplication();
                            SdkImpl.Builder builder = new SdkImpl.Builder(application, outer.new SdkListener());
                            SdkEnvironment.Builder environmentBuilder = builder.environmentBuilder;
                            environmentBuilder.extras = extras;
                            SdkInterface sdk = null;
                            boolean valid = true;
                            // A ConfigurationException from building or validating is reported
                            // through the SDK listener as error 1002 and leaves valid false, so no
                            // SDK is created.
                            try {
                                builder.environment = environmentBuilder.build();
                                builder.validate();
                            } catch (ConfigurationException e) {
                                SdkImpl.reportError(builder.listener, SdkError.create(1002, e, e.getMessage()));
                                valid = false;
                            }
                            if (valid) {
                                // The one-element holder lets the proxy exist before the SdkImpl
                                // it forwards to; the proxy is stored on the builder so the impl
                                // is constructed with it, and the slot is filled right after.
                                SdkImpl[] holder = new SdkImpl[1];
                                SdkProxyHandler proxyHandler = new SdkProxyHandler(holder);
                                builder.proxy = (SdkInterface) Proxy.newProxyInstance(SdkInterface.class.getClassLoader(),
                                        new Class[]{SdkInterface.class}, proxyHandler);
                                SdkImpl impl = new SdkImpl(builder);
                                holder[0] = impl;
                                // Handler.post returns false when the SDK's looper is exiting, and
                                // that is turned into an IllegalStateException out of this
                                // handler.
                                if (!impl.handler.post(new SdkInitTask(impl))) {
                                    throw new IllegalStateException("SDK handler is already dead");
                                }
                                sdk = builder.proxy;
                            }
                            // On failure this stores null and stops the service. The client is
                            // still registered below, but service.sdk.start() is then skipped.
                            outer.sdk = sdk;
                            if (sdk == null) {
                                SdkLog.logger.info("IAService", "Invalid SDK configuration, stopping service");
                                outer.stopSelf();
                                started = false;
                            }
                        }
                        // started is also true when the SDK already existed, so every successful
                        // registration rebuilds the environment from its own extras.
                        if (started) {
                            try {
                                SdkEnvironment.Builder environmentBuilder = new SdkEnvironment.Builder(outer);
                                environmentBuilder.extras = extras;
                                SdkEnvironment environment = environmentBuilder.build();
                                SdkEnvironment oldEnvironment = outer.environment;
                                // Endpoint and API key mismatches with the previous environment
                                // are only logged as warnings.
                                if (oldEnvironment != null && !oldEnvironment.endpoint.equals(environment.endpoint)) {
                                    SdkLog.logger.warn("IAService",
                                            "New REST endpoint does not match old endpoint in existing IALocationManager instance, ignoring the new endpoint. To change REST endpoint, call destroy() for old instance before creating a new one.");
                                }
                                oldEnvironment = outer.environment;
                                if (oldEnvironment != null && !oldEnvironment.apiKey.equals(environment.apiKey)) {
                                    SdkLog.logger.warn("IAService",
                                            "New API key does not match old API key in existing IALocationManager instance, ignoring the new API key. To change API key, call destroy() for old instance before creating a new one.");
                                }
                                outer.environment = environment;
                            } catch (ConfigurationException e) {
                                // A configuration failure here only logs; registration of the
                                // connection still continues below.
                                SdkLog.logger.warn("IAService", "Could not verify new SDK environment: " + e.getMessage(), e);
                            }
                        }
                    }
                    IALocationService service = ((IALocationService.LocationServiceHandler) this).service;
                    // Key written by createMessage on the client; the same key is used for
                    // unregistering and for codes 3 and 4.
                    String clientUuid = msg.getData().getString("_uuid");
                    IALocationService.ConnectionInfo connectionInfo = null;
                    synchronized (service.connections) {
                        // A repeated UUID is logged, and put below then replaces the old
                        // ConnectionInfo with the new one.
                        if (service.connections.containsKey(clientUuid)) {
                            SdkLog.logger.warn("IAService", "trying to re-register already registered client: " + clientUuid);
                        }
                        IALocationService.ConnectionInfo newConnection = service.new ConnectionInfo(clientUuid, replyTo);
                        try {
                            // Links the client's binder to the connection's death recipient; if
                            // the binder is already dead this throws, the connection is never
                            // stored, and the rest of the registration is skipped.
                            replyTo.getBinder().linkToDeath(newConnection.deathRecipient, 0);
                            service.connections.put(clientUuid, newConnection);
                            service.updateRequests();
                            connectionInfo = newConnection;
                        } catch (RemoteException e) {
                            // client died before it could be registered
                        }
                    }
                    if (connectionInfo != null) {
                        // sdk.start runs on every successful registration while an SDK exists; it
                        // is skipped after an invalid configuration left sdk null.
                        if (service.sdk != null) {
                            service.sdk.start();
                        }
                        // Only non-null state is included; with nothing to report no reply is
                        // sent.
                        Bundle lastExtras = new Bundle();
                        if (service.lastKnownLocation != null) {
                            lastExtras.putParcelable("lastKnownLocation", service.lastKnownLocation);
                        }
                        if (service.currentVenue != null) {
                            lastExtras.putParcelable("currentVenue", service.currentVenue);
                        }
                        if (service.currentFloorPlan != null) {
                            lastExtras.putParcelable("currentFloorPlan", service.currentFloorPlan);
                        }
                        if (service.lastGeofenceEvent != null) {
                            lastExtras.putParcelable("lastGeofenceEvent", service.lastGeofenceEvent);
                        }
                        if (service.lastServiceState != null) {
                            lastExtras.putParcelable("lastServiceState", service.lastServiceState);
                        }
                        if (lastExtras.isEmpty()) {
                            break;
                        }
                        try {
                            // Reply code 25 is decoded by the client's case 25; it is stamped with
                            // the service messenger's own UUID. A failed send removes the
                            // just-added connection.
                            Message extrasMessage = service.serviceMessenger.createMessage(25);
                            extrasMessage.obj = lastExtras;
                            connectionInfo.replyTo.send(extrasMessage);
                        } catch (RemoteException e) {
                            service.removeConnection(connectionInfo.uuid);
                        }
                    }
                    break;
                }
                // Unregister by the sender's UUID.
                case 2: {
                    IALocationService outer = ((IALocationService.LocationServiceHandler) this).service;
                    outer.removeConnection(msg.getData().getString("_uuid"));
                    break;
                }
                // A connected client requests updates. isActive is read before the connection is
                // marked active, so applyRequest can compare the old and new activity state.
                case 3: {
                    Bundle data = msg.getData();
                    data.setClassLoader(ServiceMessenger.class.getClassLoader());

                    IALocationRequest request = data.getParcelable("request");
                    IALocationService outer = ((IALocationService.LocationServiceHandler) this).service;
                    IALocationService.ConnectionInfo connectionInfo = outer.connections.get(msg.getData().getString("_uuid"));
                    // An unknown UUID (never registered or already removed) is logged and the
                    // request is ignored.
                    if (connectionInfo == null) {
                        SdkLog.logger.info("IAService", "no such ConnectionInfo: %s",
                                msg.getData().getString("_uuid"));
                        break;
                    }
                    boolean initiallyActive = outer.isActive();
                    connectionInfo.active = true;
                    outer.updateRequests();

                    IALocationService.applyRequest(outer, initiallyActive, request);
                    break;
                }
                // Stops updates for a connection; updateState gets the activity state from before
                // the change so it can react to the transition.
                case 4: {
                    IALocationService outer = ((IALocationService.LocationServiceHandler) this).service;
                    IALocationService.ConnectionInfo connectionInfo = outer.connections.get(msg.getData().getString("_uuid"));
                    if (connectionInfo == null) {
                        SdkLog.logger.info("IAService", "no such ConnectionInfo: %s",
                                msg.getData().getString("_uuid"));
                        break;
                    }
                    boolean initiallyActive = outer.isActive();
                    connectionInfo.active = false;
                    outer.updateRequests();
                    outer.updateState(initiallyActive);
                    break;
                }
                // Like most forwarding cases below, this silently does nothing while sdk is null.
                case 5: {
                    Bundle data = msg.getData();
                    data.setClassLoader(ServiceMessenger.class.getClassLoader());

                    IALocation location = data.getParcelable("location");
                    SdkInterface sdk = ((IALocationService.LocationServiceHandler) this).service.sdk;
                    if (sdk != null) {
                        sdk.setLocation(location);
                    }
                    break;
                }
                case 6: {
                    Bundle data = msg.getData();
                    data.setClassLoader(ServiceMessenger.class.getClassLoader());

                    // Orientation request, forwarded to the SDK when one exists.
                    IAOrientationRequest orientation = data.getParcelable("request");
                    SdkInterface sdk = ((IALocationService.LocationServiceHandler) this).service.sdk;
                    if (sdk != null) {
                        sdk.setOrientation(orientation);
                    }
                    break;
                }
                // Request and PendingIntent, as packed by startWayfindingUpdates, go to the
                // subclass's requestWayfinding.
                case 20: {
                    Bundle data = msg.getData();
                    data.setClassLoader(ServiceMessenger.class.getClassLoader());

                    IAWayfindingRequest request = data.getParcelable("request");

                    Bundle extra = msg.getData();
                    extra.setClassLoader(ServiceMessenger.class.getClassLoader());

                    PendingIntent pendingIntent = extra.getParcelable("pendingIntent");

                    requestWayfinding(request, pendingIntent);
                    break;
                }
                // Removes wayfinding updates tied to the given PendingIntent.
                case 21: {
                    Bundle data = msg.getData();
                    data.setClassLoader(ServiceMessenger.class.getClassLoader());

                    PendingIntent pendingIntent = data.getParcelable("pendingIntent");

                    removeWayfinding(pendingIntent);
                    break;
                }
                // Geofence request sent directly to the SDK, without a PendingIntent.
                case 14: {
                    Bundle data = msg.getData();
                    data.setClassLoader(ServiceMessenger.class.getClassLoader());

                    IAGeofenceRequest geofenceRequest = data.getParcelable("request");
                    SdkInterface sdk = ((IALocationService.LocationServiceHandler) this).service.sdk;
                    if (sdk != null) {
                        sdk.addGeofence(geofenceRequest);
                    }
                    break;
                }
                case 15: {
                    // Removes geofences by the id list under "requestIds".
                    ArrayList<String> geofenceId = msg.getData().getStringArrayList("requestIds");
                    SdkInterface sdk = ((IALocationService.LocationServiceHandler) this).service.sdk;
                    if (sdk != null) {
                        sdk.removeGeofences(geofenceId);
                    }
                    break;
                }
                // Geofence with PendingIntent delivery; handled by the subclass's addGeofence.
                case 16: {
                    Bundle data = msg.getData();
                    data.setClassLoader(ServiceMessenger.class.getClassLoader());

                    IAGeofenceRequest geofenceRequest = data.getParcelable("request");

                    Bundle extra = msg.getData();
                    extra.setClassLoader(ServiceMessenger.class.getClassLoader());

                    PendingIntent pendingIntent = extra.getParcelable("pendingIntent");

                    addGeofence(geofenceRequest, pendingIntent);
                    break;
                }
                // Removes the geofences tied to the PendingIntent through the subclass.
                case 17: {
                    Bundle data = msg.getData();
                    data.setClassLoader(ServiceMessenger.class.getClassLoader());

                    PendingIntent pendingIntent = data.getParcelable("pendingIntent");

                    removeGeofences(pendingIntent);
                    break;

                }
                // Route request from a start point to an end point with tags, forwarded to the
                // SDK's requestRoute.
                case 3002: {
                    IALatLngFloor from = msg.getData().getParcelable("from");
                    IALatLngFloor to = msg.getData().getParcelable("to");
                    IAWayfindingTags t = msg.getData().getParcelable("tags");
                    SdkInterface sdk = ((IALocationService.LocationServiceHandler) this).service.sdk;
                    if (sdk != null) {
                        sdk.requestRoute(from, to, t);
                    }
                    break;
                }
                // Sent by sendWayfindingRequest.
                case 3000: {
                    IAWayfindingRequest wayfindingRequest = msg.getData().getParcelable("wayfindingRequest");
                    SdkInterface sdk = ((IALocationService.LocationServiceHandler) this).service.sdk;
                    if (sdk != null) {
                        sdk.startWayfinding(wayfindingRequest);
                    }
                    break;
                }
                // Stops SDK wayfinding.
                case 3001: {
                    SdkInterface sdk = ((IALocationService.LocationServiceHandler) this).service.sdk;
                    if (sdk != null) {
                        sdk.stopWayfinding();
                    }
                    break;
                }
                // Location updates delivered through a PendingIntent. A PendingIntent already in
                // the map keeps its first request, but applyRequest still runs with the new
                // request.
                case 7: {
                    Bundle bundle = msg.getData();
                    bundle.setClassLoader(ServiceMessenger.class.getClassLoader());
                    IALocationRequest locationRequest = bundle.getParcelable("request");
                    Bundle extra = msg.getData();
                    extra.setClassLoader(ServiceMessenger.class.getClassLoader());
                    PendingIntent pendingIntent = extra.getParcelable("pendingIntent");
                    IALocationService outer = ((IALocationService.LocationServiceHandler) this).service;
                    synchronized (outer.pendingRequests) {
                        boolean initiallyActive = outer.isActive();
                        if (outer.pendingRequests.containsKey(pendingIntent)) {
                            SdkLog.logger.warn("IAService", "matching PendingIntent already present when requesting updates");
                        } else {
                            outer.pendingRequests.put(pendingIntent, locationRequest);
                        }
                        outer.updateRequests();
                        IALocationService.applyRequest(outer, initiallyActive, locationRequest);
                    }
                    break;
                }
                // Removes a PendingIntent's request. The removed request is converted by
                // requestMapper and sent to the SDK only when the conversion is non-null;
                // stopIfIdle runs last, after requests and state are updated.
                case 8: {
                    Bundle bundle = msg.getData();
                    bundle.setClassLoader(ServiceMessenger.class.getClassLoader());
                    PendingIntent pendingIntent = bundle.getParcelable("pendingIntent");
                    IALocationService outer = ((IALocationService.LocationServiceHandler) this).service;
                    synchronized (outer.pendingRequests) {
                        boolean initiallyActive = outer.isActive();
                        if (!outer.pendingRequests.containsKey(pendingIntent)) {
                            SdkLog.logger.warn("IAService", "matching PendingIntent not present when removing updates");
                        } else {
                            IALocationRequest translatedRequest = outer.requestMapper.convert(outer.pendingRequests.remove(pendingIntent));
                            if (translatedRequest != null) {
                                SdkInterface sdk = outer.sdk;
                                if (sdk != null) {
                                    sdk.setLocationRequest(translatedRequest);
                                }
                            }
                        }
                        outer.updateRequests();
                        outer.updateState(initiallyActive);
                        outer.stopIfIdle();
                    }
                    break;
                }
                // Sets the SDK's location request directly, without touching connections or
                // PendingIntents; a null conversion means nothing is sent.
                case 18: {
                    Bundle data = msg.getData();
                    data.setClassLoader(ServiceMessenger.class.getClassLoader());

                    IALocationRequest request = data.getParcelable("request");
                    IALocationService outer = ((IALocationService.LocationServiceHandler) this).service;
                    IALocationRequest translatedRequest = outer.requestMapper.convert(request);
                    if (translatedRequest != null) {
                        SdkInterface sdk = outer.sdk;
                        if (sdk != null) {
                            sdk.setLocationRequest(translatedRequest);
                        }
                    }
                    break;
                }
                // The radio scan request is only stored on the service; code 23 clears it.
                case 22: {
                    IARadioScanRequest radioScanRequest = msg.getData().getParcelable("radioScanRequest");
                    ((IALocationService.LocationServiceHandler) this).service.radioScanRequest = radioScanRequest;
                    break;
                }
                case 23:
                    ((IALocationService.LocationServiceHandler) this).service.radioScanRequest = null;
                    break;
                case 2002: {
                    // A missing key reads as false, which unlocks indoors.
                    boolean lockIndoors = msg.getData().getBoolean("lockIndoors");
                    SdkInterface sdk = ((IALocationService.LocationServiceHandler) this).service.sdk;
                    if (sdk != null) {
                        sdk.lockIndoors(lockIndoors);
                    }
                    break;
                }
                // Bundle.getInt returns 0 when "floorNumber" is absent, so a lock request without
                // a floor locks to floor 0.
                case 2000: {
                    boolean lockFloor = msg.getData().getBoolean("lockFloor");
                    int floorNumber= msg.getData().getInt("floorNumber");
                    SdkInterface sdk = ((IALocationService.LocationServiceHandler) this).service.sdk;
                    if (sdk != null) {
                        sdk.lockFloor(lockFloor, floorNumber);
                    }
                    break;
                }
                // Codes 4000 and 4001 forward AR plane data and camera matrices as raw float
                // arrays.
                case 4001 : {
                    float[] newFloatArray = msg.getData().getFloatArray("arPlaneData");
                    SdkInterface sdk = ((IALocationService.LocationServiceHandler) this).service.sdk;
                    if (sdk != null) {
                        sdk.setArPlaneData(newFloatArray);
                    }
                    break;
                }
                case 4000 : {
                    float[] newFloatArray = msg.getData().getFloatArray("arCameraMatrix");
                    SdkInterface sdk = ((IALocationService.LocationServiceHandler) this).service.sdk;
                    if (sdk != null) {
                        sdk.setArCameraMatrix(newFloatArray);
                    }
                    break;
                }
                // Codes 5000 to 5004 forward AR path, matrix, stop, route and configuration to the
                // SDK; 5001 is the matrix the client forwards from its case 507.
                case 5000 : {
                    String path = msg.getData().getString("path");
                    SdkInterface sdk = ((IALocationService.LocationServiceHandler) this).service.sdk;
                    if (sdk != null) {
                        sdk.setPath(path);
                    }
                    break;
                }
                case 5001 : {
                    float[] newFloatArray = msg.getData().getFloatArray("matrix");
                    SdkInterface sdk = ((IALocationService.LocationServiceHandler) this).service.sdk;
                    if (sdk != null) {
                        sdk.setMatrix(newFloatArray);
                    }
                    break;
                }
                case 5002 : {
                    SdkInterface sdk = ((IALocationService.LocationServiceHandler) this).service.sdk;
                    if (sdk != null) {
                        sdk.stopAr();
                    }
                    break;
                }
                case 5003 : {
                    IARoute iaRoute = msg.getData().getParcelable("route");
                    SdkInterface sdk = ((IALocationService.LocationServiceHandler) this).service.sdk;
                    if (sdk != null) {
                        sdk.setRoute(iaRoute);
                    }
                    break;
                }
                case 5004 : {
                    String parameters = msg.getData().getString("config");
                    SdkInterface sdk = ((IALocationService.LocationServiceHandler) this).service.sdk;
                    if (sdk != null) {
                        sdk.setConfig(parameters);
                    }
                    break;
                }
                default:
                    handleUnknown(msg);
                    break;
            }
        }

        /**
         * Subclass hook for case 16, geofences whose events go to a PendingIntent.
         */
        public abstract void addGeofence(IAGeofenceRequest msg, PendingIntent p);

        /**
         * Subclass hook for case 17.
         */
        public abstract void removeGeofences(PendingIntent p);

        /**
         * Subclass hook for case 20, wayfinding updates delivered to a PendingIntent.
         */
        public abstract void requestWayfinding(IAWayfindingRequest msg, PendingIntent p);

        /**
         * Subclass hook for case 21.
         */
        public abstract void removeWayfinding(PendingIntent p);

    }
}
