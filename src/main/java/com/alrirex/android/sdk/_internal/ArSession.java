/*
 * Bridges a host app's AR tracking to a native geo-registration session and to a remote service
 * reached through messages. Matrices from the app are copied into native buffers, converted by the
 * native session and copied back, while camera poses fan out to every registered POI and
 * wayfinding object once transforms are available. Each caller checks destroyed and raises
 * accessCount under the instance lock, then uses native objects outside it, so destroy() can wait
 * for those callers before deleting anything. POIs, a wayfinding target and a route requested
 * before initSession() are recorded and completed once the native session exists.
 */
package com.alrirex.android.sdk._internal;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.alrirex.android.sdk.IAARObject;
import com.alrirex.android.sdk.IAARSession;
import com.alrirex.android.sdk.IALocation;
import com.alrirex.android.sdk.IARoute;
import com.alrirex.android.sdk._internal.nativesdk.ARConfig;
import com.alrirex.android.sdk._internal.nativesdk.ArObject;
import com.alrirex.android.sdk._internal.nativesdk.ArTransforms;
import com.alrirex.android.sdk._internal.nativesdk.FloatArray16;
import com.alrirex.android.sdk._internal.nativesdk.Location;
import com.alrirex.android.sdk._internal.nativesdk.Wgs84;
import com.alrirex.android.sdk._internal.nativesdk.alrirex;
import com.alrirex.android.sdk.resources.IALatLngFloorCompatible;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ArSession implements IAARSession {
    /**
     * Wraps a native AR object together with its matrix buffers.
     */
    public static class ArListener implements IAARObject {
        public volatile boolean destroyed;

        public final ArObject nativeObject;
        /**
         * Both buffers are native objects allocated once per handle, reused on every frame and
         * freed in release().
         */
        public final FloatArray16 cameraMatrixBuffer = new FloatArray16();
        public final FloatArray16 modelMatrixBuffer = new FloatArray16();

        public ArListener(ArObject nativeObject) {
            this.nativeObject = nativeObject;
        }

        /**
         * Copies the app's 16-float matrix into the reused native buffer, then lets the native
         * object derive its pose through the session transforms.
         */
        public void updateCamera(ArTransforms transformer, float[] cameraMatrix) {
            if (destroyed) return;
            copyMatrixFrom(cameraMatrix, cameraMatrixBuffer);
            nativeObject.setCameraMatrix(transformer, cameraMatrixBuffer);
        }

        @Override
        public boolean updateModelMatrix(float[] dest) {
            if (destroyed) return false;
            if (!nativeObject.getModelMatrix(modelMatrixBuffer)) {
                return false;
            }
            copyMatrixTo(modelMatrixBuffer, dest);
            return true;
        }

        /**
         * The flag is set before deleting so that later calls on this handle return early instead
         * of reaching the freed native objects.
         */
        public void release() {
            destroyed = true;
            nativeObject.delete();
            cameraMatrixBuffer.delete();
            modelMatrixBuffer.delete();
        }
    }

    /**
     * Placeholder handed out when there is no wayfinding. It never yields a matrix.
     */
    public static class EmptyAarObject implements IAARObject {
        @Override
        public boolean updateModelMatrix(float[] matrix) {
            return false;
        }
    }

    public static final IAARObject EMPTY_OBJECT = new EmptyAarObject();
    public static final List<IAARObject> EMPTY_TURN_ARROWS = Collections.emptyList();
    /**
     * Shared zero-length plane payload, sent when no planes were queued since the last send.
     */
    public static final float[] EMPTY_FLOATS = new float[0];

    public final LocationCore bridge;
    public final JSONObject config;
    /**
     * When true, setCameraToWorldMatrix also keeps a copy of each matrix in cameraMatrix.
     */
    public final boolean forwardCameraMatrix;
    /**
     * Null until initSession() creates it and again after destroy(). Readers check it under the
     * lock and then use it unlocked while accessCount is raised.
     */
    public com.alrirex.android.sdk._internal.nativesdk.ArSession arSession;
    public ArListeners wayfinding;
    /**
     * Every POI created so far. The list is guarded by this object's monitor and released in
     * destroy().
     */
    public final List<ArListener> arObjects = new ArrayList<>();
    /**
     * lastPlaneUpdate, planeCount and planeData are guarded by the planeData monitor, not by this.
     */
    public long lastPlaneUpdate = 0;
    public int planeCount = 0;
    // room for 100 planes of 6 floats each
    public final float[] planeData = new float[600];
    public final float[] cameraMatrix = new float[16];
    /**
     * Set by initSession(). Only when it is true does setCameraToWorldMatrix forward the matrix to
     * the service.
     */
    public boolean sessionActive = false;
    public volatile boolean destroyed = false;
    /**
     * Number of calls currently using native objects outside the lock. destroy() waits for it to
     * reach zero.
     */
    public final AtomicInteger accessCount = new AtomicInteger(0);
    /**
     * Target and route requested before the native session existed. initSession() replays them.
     */
    public IALatLngFloorCompatible pendingTarget;
    public IARoute pendingRoute;

    public ArSession(LocationCore bridge, @Nullable JSONObject config, boolean forwardCameraMatrix) {
        this.bridge = bridge;
        this.config = config;
        this.forwardCameraMatrix = forwardCameraMatrix;
    }

    /**
     * Repeated calls only update sessionActive, because the native session is built at most once
     * and never after destroy().
     */
    public void initSession(boolean isActive) {
        this.sessionActive = isActive;
        synchronized (this) {
            if (destroyed || arSession != null) return;

            // Starts from the native defaults and lets the caller's JSON override them.
            ARConfig conf = alrirex.getDefaultARConfig();
            if (config != null) {
                alrirex.parseARConfig(config.toString(), conf);
            }
            // pass the AR config on to the service
            try {
                String confAsJson = alrirex.arConfigToJson(conf);
                // The service gets message 5004 with the JSON form of the final config. A failed
                // send does not stop local session creation.
                Message message = bridge.messengerClient.createMessage(5004);
                message.getData().putString("config", confAsJson);
                bridge.messengerClient.sendMessage(message);
            } catch (RemoteException ignored) {
                // ignored
            }
            arSession = com.alrirex.android.sdk._internal.nativesdk.ArSession.create(conf);

            // AR objects created before the native session need its config
            for (ArListener arObject: arObjects) {
                arObject.nativeObject.updateConfig(conf);
            }

            // The target must come first because updateRoute() returns early without the
            // wayfinding that startWayfinding() creates. Both calls re-enter this monitor, which
            // Java allows.
            if (pendingTarget != null) {
                startWayfinding(pendingTarget);
                pendingTarget = null;
                if (pendingRoute != null) {
                    updateRoute(pendingRoute);
                    pendingRoute = null;
                }
            }
        }
    }

    @Override
    public IALocation arToGeo(float[] cameraToWorldMatrix) {
        IALocation geoLocation = null;
        // The matrix is validated before taking the lock, so bad input throws even on a destroyed
        // session.
        checkMatrix(cameraToWorldMatrix);
        synchronized (this) {
            if (destroyed || arSession == null) return null;
            // From here until the decrement, destroy() holds off deleting arSession, so every path
            // below must reach the decrement.
            accessCount.incrementAndGet();
        }
        // The temporary native copies are deleted below whether or not conversion succeeds. null
        // is returned when it fails.
        FloatArray16 nativeMatrix = copyMatrixFrom(cameraToWorldMatrix, null);
        Location nativeLocation = new Location();
        if (arSession.arToGeo(nativeMatrix, nativeLocation)) {
            geoLocation = toIALocation(nativeLocation);
        }
        nativeMatrix.delete();
        nativeLocation.delete();
        accessCount.decrementAndGet();
        return geoLocation;
    }

    @Override
    public IALocation arToGeo(float arX, float arY, float arZ) {
        IALocation geoLocation = null;
        synchronized (this) {
            if (destroyed || arSession == null) return null;
            accessCount.incrementAndGet();
        }
        Location nativeLocation = new Location();
        if (arSession.arToGeo(arX, arY, arZ, nativeLocation)) {
            geoLocation = toIALocation(nativeLocation);
        }
        nativeLocation.delete();
        accessCount.decrementAndGet();
        return geoLocation;
    }

    @Override
    public boolean geoToAr(IALocation loc, float[] cameraToWorldMatrix) {
        // Uses the location's bearing as yaw and zero accuracy.
        return geoToAr(
                loc.getLatitude(),
                loc.getLongitude(),
                loc.getFloorLevel(),
                loc.getBearing(),
                0.0,
                cameraToWorldMatrix
        );
    }

    @Override
    public boolean geoToAr(double latitude, double longitude, int floorNumber, float[] cameraToWorldMatrix) {
        // Uses zero yaw and zero accuracy.
        return geoToAr(latitude, longitude, floorNumber, 0., 0., cameraToWorldMatrix);
    }

    @Override
    public boolean geoToAr(double latitude, double longitude, int floorNumber, double yawDegrees,
                           double accuracyMeters, float[] cameraToWorldMatrix) {
        checkMatrix(cameraToWorldMatrix);
        synchronized (this) {
            if (destroyed || arSession == null) return false;
            accessCount.incrementAndGet();
        }
        Wgs84 coord = new Wgs84();
        coord.setLat(latitude);
        coord.setLon(longitude);
        FloatArray16 transform = new FloatArray16();
        // On success the native transform overwrites the caller's matrix. On failure the caller's
        // array is left as it was.
        boolean result = arSession.geoToAr(
                coord, floorNumber, yawDegrees, accuracyMeters, transform);
        if (result) {
            copyMatrixTo(transform, cameraToWorldMatrix);
        }
        coord.delete();
        transform.delete();
        accessCount.decrementAndGet();
        return result;
    }

    @Override
    public IAARObject createArPOI(IALocation loc) {
        // The bearing becomes the yaw and the accuracy is zero.
        return createArPOI(
                loc.getLatitude(),
                loc.getLongitude(),
                loc.getFloorLevel(),
                loc.getBearing(),
                0.0
        );
    }

    @Override
    public IAARObject createArPOI(final double latitude, final double longitude,
                                  final int floorNumber) {
        return createArPOI(latitude, longitude, floorNumber, 0., 0.);
    }

    @Override
    public IAARObject createArPOI(final double latitude, final double longitude,
            final int floorNumber, final double yawDegrees, final double accuracyMeters) {
        // This early check avoids creating a native object for an already destroyed session.
        if (destroyed) return null;
        Wgs84 coord = new Wgs84();
        coord.setLat(latitude);
        coord.setLon(longitude);
        final ArObject arObject = alrirex.createArPOI(coord, floorNumber, yawDegrees,
                accuracyMeters);
        final ArListener listener = new ArListener(arObject);
        synchronized (this) {
            // Re-checked under the lock because destroy() may have run since the early check. In
            // that case the new object is freed and null is returned.
            if (destroyed) {
                listener.release();
                coord.delete();
                return null;
            }
            accessCount.incrementAndGet();
            arObjects.add(listener);
        }
        // the native session may not exist yet
        com.alrirex.android.sdk._internal.nativesdk.ArSession session = arSession;
        // Without a session the object keeps its defaults until initSession() pushes the config.
        // Reading arSession once into a local keeps a concurrent destroy() from nulling it between
        // the check and the use.
        if (session != null) {
            listener.nativeObject.updateConfig(session.getConfig());
        }
        coord.delete();
        accessCount.decrementAndGet();
        return listener;
    }

    @Override
    public boolean converged() {
        synchronized (this) {
            if (destroyed || arSession == null) return false;
            accessCount.incrementAndGet();
        }
        boolean isConverged = arSession.converged();
        accessCount.decrementAndGet();
        return isConverged;
    }

    @Override
    public void addArPlane(float[] origin, float width, float height) {
        if (origin == null || origin.length != 3)
            throw new IllegalArgumentException("Invalid AR plane center, should be float[] of length 3 (x, y, z)");
        if (destroyed) return;
        synchronized (planeData) {
            // Planes beyond 100 per send interval are dropped silently.
            if (planeCount == 100)
                return;
            // Each plane uses a stride of six floats, of which five are written here. For example,
            // the third plane (planeCount 2) fills indices 12 to 16.
            int index = planeCount * 6;
            planeData[index + 0] = origin[0]; // x
            planeData[index + 1] = origin[1]; // y
            planeData[index + 2] = origin[2]; // z
            planeData[index + 3] = width;
            planeData[index + 4] = height;
            ++planeCount;
        }
    }

    @Override
    public void setPoseMatrix(float[] poseMatrix) {
        checkMatrix(poseMatrix);
        if (destroyed) return;

        float[] plane;
        long now = SystemClock.elapsedRealtime();
        synchronized (planeData) {
            int count = planeCount;
            // planeCount is cleared on every call, including throttled ones, so planes added less
            // than 500 ms after the last send are discarded. For example, a send at 1000 ms
            // followed by a call at 1300 ms drops the queued planes and sends nothing, the pose
            // included.
            planeCount = 0;
            if (now < lastPlaneUpdate + 500L) {
                return;
            }
            lastPlaneUpdate = now;
            if (count <= 0) {
                plane = EMPTY_FLOATS;
            } else {
                int len = 6 * count;
                plane = new float[len];
                // Only the filled prefix is copied, so the message holds 6 floats per plane.
                System.arraycopy(planeData, 0, plane, 0, len);
            }
        }

        try {
            // Planes go out as message 4001 before the pose goes out as message 4000. Each send is
            // skipped while remoteMessenger is null, and one RemoteException abandons the rest.
            Message planeMessage = bridge.messengerClient.createMessage(4001);
            planeMessage.getData().putFloatArray("arPlaneData", plane);
            Messenger planeMessenger = bridge.messengerClient.remoteMessenger;
            if (planeMessenger != null) {
                planeMessenger.send(planeMessage);
            }
            Message poseMessage = bridge.messengerClient.createMessage(4000);
            poseMessage.getData().putFloatArray("arCameraMatrix", poseMatrix);
            Messenger poseMessenger = bridge.messengerClient.remoteMessenger;
            if (poseMessenger != null) {
                poseMessenger.send(poseMessage);
            }
        } catch (RemoteException ignored) {
            // ignored
        }
    }

    @Override
    public void setCameraToWorldMatrix(float[] cameraToWorld) {
        checkMatrix(cameraToWorld);
        if (forwardCameraMatrix) {
            // The copy is made before the destroyed check, so it still happens after destroy().
            System.arraycopy(cameraToWorld, 0, cameraMatrix, 0, cameraMatrix.length);
        }
        ArListeners wayfinding;
        synchronized (this) {
            // might have destroy() in progress so return
            // before acquiring any native resources
            if (destroyed || arSession == null) return;
            accessCount.incrementAndGet();
            // Snapshot taken under the lock so that a concurrent stopWayfinding() cannot null the
            // field midway through the update.
            wayfinding = this.wayfinding;
        }
        ArTransforms transformer = arSession.getTransforms();
        // Until transforms have a value no object is updated, but the matrix is still forwarded
        // below.
        if (transformer != null && transformer.hasValue()) {
            if (wayfinding != null && wayfinding.session != null) {
                wayfinding.target.updateCamera(transformer, cameraToWorld);
                wayfinding.compassArrow.updateCamera(transformer, cameraToWorld);
                // Turn arrows are cast to ArListener, so every element must be one.
                for (IAARObject turnArrow : wayfinding.turnArrows) {
                    ((ArListener) turnArrow).updateCamera(transformer, cameraToWorld);
                }
            }

            ArrayList<ArListener> objectsCopy;
            synchronized (this) {
                // copy list to avoid concurrent modification
                objectsCopy = new ArrayList<>(arObjects);
            }
            for (ArListener listener : objectsCopy) {
                listener.updateCamera(transformer, cameraToWorld);
            }
        }
        // The decrement comes before the service send, which uses no native session objects.
        accessCount.decrementAndGet();
        if (sessionActive) {
            try {
                Message message = bridge.messengerClient.createMessage(5001);
                message.getData().putFloatArray("matrix", cameraToWorld);
                Messenger messenger = bridge.messengerClient.remoteMessenger;
                if (messenger != null) {
                    messenger.send(message);
                }
            } catch (RemoteException ignored) {
                // ignored
            }
        }
    }

    @Override
    public synchronized void destroy() {
        if (destroyed) return;
        // set destroyed to true first so new threads will not
        // acquire any native resources
        destroyed = true;
        // wait for threads that are still using native resources
        int count = 0;
        // Polls at most 10 times with 100 ms waits, about one second in total, then frees the
        // native objects even if accessCount is still above zero.
        while (accessCount.get() > 0 && count < 10) {
            try {
                this.wait(100);
            } catch (InterruptedException ignored) {
                // ignored
            }
            ++count;
        }
        if (count >= 10) {
            SdkLog.INSTANCE.log("IACore", "IAARSession.destroy() timed out waiting for access count");
        }
        // Teardown order is the native session, then the wayfinding objects, then each POI.
        // Released handles return early from any later calls.
        if (arSession != null) {
            arSession.delete();
            arSession = null;
        }
        if (wayfinding != null){
            wayfinding.release();
            wayfinding = null;
        }
        for (ArListener obj: arObjects) {
            obj.release();
        }
        arObjects.clear();
    }

    @Override
    public synchronized void startWayfinding(IALatLngFloorCompatible target) {
        if (destroyed)
            return;
        if (arSession == null) {
            // postpone wayfinding until the native session exists
            // see initSession() above
            pendingTarget = target;
            return;
        }
        // An existing wayfinding is released first. stopWayfinding() also clears any pending
        // target and route.
        if (wayfinding != null) {
            stopWayfinding();
        }
        wayfinding = new ArListeners(arSession, bridge, target);
    }

    @Override
    public IAARObject getWayfindingTarget() {
        // Read once into a local so that a concurrent stop cannot null the field between the check
        // and the return.
        ArListeners wf = wayfinding;
        if (destroyed || wf == null) return EMPTY_OBJECT;
        return wf.target;
    }

    @Override
    public IAARObject getWayfindingCompassArrow() {
        ArListeners wf = wayfinding;
        if (destroyed || wf == null) return EMPTY_OBJECT;
        return wf.compassArrow;
    }

    @Override
    public List<IAARObject> getWayfindingTurnArrows() {
        ArListeners wf = wayfinding;
        // An empty immutable list stands in when there is no wayfinding.
        if (destroyed || wf == null) return EMPTY_TURN_ARROWS;
        return wf.turnArrows;
    }

    @Override
    public void updateRoute(IARoute route) {
        // The field is read before the lock, and the check below handles it being null.
        ArListeners wf = wayfinding;
        synchronized (this) {
            if (destroyed || arSession == null || wf == null) {
                // Before the session exists, a route is kept only when a target is also pending,
                // so that initSession() can apply both. Otherwise the route is dropped.
                if (!destroyed && pendingTarget != null) {
                    pendingRoute = route;
                }
                return;
            }
            accessCount.incrementAndGet();
        }
        // Route changes on a wayfinding are serialized on that wayfinding's monitor.
        synchronized (wf) {
            if (wf.session != null) {
                // An unsuccessful route is only logged locally, yet it is still forwarded to the
                // service below.
                if (!route.isSuccessful()) {
                    NativeUtils.log("updateRoute: invalid route given");
                } else {
                    wf.routeSet = true;
                    wf.wayfinder.updateRoute(NativeUtils.toNativeRoute(route));
                }
            }
        }
        accessCount.decrementAndGet();
        try {
            // Message 5003 carries the route as a Parcelable and is sent after the decrement.
            Message message = bridge.messengerClient.createMessage(5003);
            message.getData().putParcelable("route", route);
            bridge.messengerClient.sendMessage(message);
        } catch (RemoteException ignored) {
            // ignored
        }
    }

    @Override
    public synchronized void stopWayfinding() {
        if (destroyed) return;
        if (wayfinding != null) {
            wayfinding.release();
            wayfinding = null;
        }
        // Deferred requests are cleared too, so a later initSession() starts no wayfinding.
        pendingTarget = null;
        pendingRoute = null;
    }

    /**
     * Copies the coordinate, floor, floor certainty and bearing. No other fields of the native
     * location are read.
     */
    public static IALocation toIALocation(Location nativeLocation) {
        return new IALocation.Builder()
                .withLatitude(nativeLocation.getCoordinate().getLat())
                .withLongitude(nativeLocation.getCoordinate().getLon())
                .withFloorLevel(nativeLocation.getFloor())
                .withFloorCertainty(nativeLocation.getFloorCertainty())
                .withBearing(nativeLocation.getBearing())
                .build();
    }

    /**
     * Requires exactly 16 floats. null or any other length throws IllegalArgumentException.
     */
    public static void checkMatrix(float[] matrix) {
        if (matrix == null || matrix.length != 16)
            throw new IllegalArgumentException("invalid column-major float matrix, must have " +
                    "length 16");
    }

    /**
     * Copies source.size() elements after checking that dest has length 16.
     */
    public static void copyMatrixTo(FloatArray16 source, float[] dest) {
        checkMatrix(dest);
        for (int i = 0; i < source.size(); ++i) {
            dest[i] = source.get(i);
        }
    }

    /**
     * With a null dest a new native buffer is allocated, which the caller must delete(). Otherwise
     * dest is overwritten and returned.
     */
    public static FloatArray16 copyMatrixFrom(float[] source, FloatArray16 dest) {
        checkMatrix(source);
        if (dest == null) {
            dest = new FloatArray16();
        }
        for (int i = 0; i < dest.size(); ++i)
            dest.set(i, source[i]);
        return dest;
    }
}
