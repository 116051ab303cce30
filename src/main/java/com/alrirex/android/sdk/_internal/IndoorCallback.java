/*
 * Declares the callbacks that internal SDK components use to report to their host. They carry raw
 * bytes, errors, status changes and messages, locations, service results, geofence events, sensor
 * samples, orientation quaternions, text and byte payloads, beacon and Wi-Fi scan results, and
 * wayfinding updates. There are also start and stop hooks and a setter for the running flag. A few
 * members are not notifications: getRadioScanRequest returns the scan request to its caller, and
 * sendRoute and requestWayfinding take a route or a wayfinding request.
 */
package com.alrirex.android.sdk._internal;

import com.alrirex.android.sdk.IAGeofenceEvent;
import com.alrirex.android.sdk.IALocation;
import com.alrirex.android.sdk.IARadioScanRequest;
import com.alrirex.android.sdk.IARoute;
import com.alrirex.android.sdk.IAWayfindingRequest;
import com.alrirex.android.sdk.resources.IARadioScan;

import java.util.List;

/**
 * Provides a common interface to callbacks.
 */
public interface IndoorCallback {

  void onRawData(byte[] bytes);

  void onEvent(final SdkError error);

  void onStatusChanged(final int what, final String msg);

  void onLocationChanged(IALocation location);

  void onStatusMessage(String message);

  void onResult(ServiceState result);

  void onStart();

  void onStop();

  void setRunning(boolean running);

  void onGeofencesTriggered(IAGeofenceEvent geofenceEvent);

  void onSampleReceived(long time_us, double value);

  void onOrientationChange(long timestamp, final double[] quaternion);

  void onTextReceived(String text);

  void onBytesReceived(byte[] bytes);

  void onBeaconScanResults(List<IARadioScan.IBeacon> results);

  void onWifiScanResults(List<IARadioScan.Wifi> results);

  void onSensorValues(float[] data);

  IARadioScanRequest getRadioScanRequest();

  void sendRoute(IARoute iaRoute);

  void requestWayfinding(IAWayfindingRequest wayfindingRequest);

  void onWayfindingUpdate(IARoute iaRoute);
}
