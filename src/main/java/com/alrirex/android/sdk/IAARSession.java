/*
 * Declares the AR session contract: conversions in both directions between AR-space coordinates
 * and geographic positions, factories that place IAARObject instances at geographic positions,
 * inputs for the camera pose and detected planes, and a wayfinding cycle run by startWayfinding,
 * updateRoute and stopWayfinding.
 */
package com.alrirex.android.sdk;

import com.alrirex.android.sdk.resources.IALatLngFloorCompatible;

import java.util.List;

/**
 * An AR session: converts between AR (camera) coordinates and geographic positions, places AR
 * objects at positions, and shows wayfinding to a target.
 */
public interface IAARSession {

    IALocation arToGeo(float[] cameraToWorldMatrix);

    /**
     * Takes a point as three separate AR coordinates, where the overload above takes a whole
     * camera-to-world matrix.
     */
    IALocation arToGeo(float arX, float arY, float arZ);

    boolean geoToAr(IALocation location, float[] cameraToWorldMatrix);

    boolean geoToAr(double latitude, double longitude, int floorNumber, float[] cameraToWorldMatrix);

    boolean geoToAr(double latitude, double longitude, int floorNumber, double yawDegrees,
            double accuracyMeters, float[] cameraToWorldMatrix);

    IAARObject createArPOI(IALocation location);

    IAARObject createArPOI(double latitude, double longitude, int floorNumber);

    /**
     * The yaw and accuracy arguments are the only difference from the three-argument overload
     * above.
     */
    IAARObject createArPOI(double latitude, double longitude, int floorNumber, double yawDegrees, double accuracyMeters);

    boolean converged();

    void addArPlane(float[] origin, float width, float height);

    void setPoseMatrix(float[] poseMatrix);

    void setCameraToWorldMatrix(float[] cameraToWorld);

    void destroy();

    void startWayfinding(IALatLngFloorCompatible target);

    IAARObject getWayfindingTarget();

    IAARObject getWayfindingCompassArrow();

    List<IAARObject> getWayfindingTurnArrows();

    void updateRoute(IARoute route);

    void stopWayfinding();
}
