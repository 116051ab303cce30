/*
 * Passes events into a native Outputs object reached through swigCPtr. Each method turns its
 * arguments into pointers or primitive values and calls the matching alrirexJNI function, which
 * receives this wrapper beside its pointer. No public no-argument constructor exists here, so an
 * instance only comes from wrapping an existing pointer with the (long, boolean) constructor.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class Outputs {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Outputs(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Outputs obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns 0 for null and throws RuntimeException when this wrapper does not own the native
   * object; ownership is cleared before delete so nothing is freed.
   */
  public static long swigRelease(Outputs obj) {
    long ptr = 0;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.swigCPtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return ptr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alrirexJNI.delete_Outputs(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onArCameraToWorldMatrix(FloatArray16 cameraToWorldMatrix) {
    alrirexJNI.Outputs_onArCameraToWorldMatrix(swigCPtr, this, FloatArray16.getCPtr(cameraToWorldMatrix), cameraToWorldMatrix);
  }

  public void onArSessionCreate(String sessionType) {
    alrirexJNI.Outputs_onArSessionCreate(swigCPtr, this, sessionType);
  }

  public void onArUpdate(ArTransforms transforms) {
    alrirexJNI.Outputs_onArUpdate(swigCPtr, this, ArTransforms.getCPtr(transforms), transforms);
  }

  /**
   * The enum crosses as its int from swigValue; a null availability throws NullPointerException
   * before any native call.
   */
  public void onAvailability(Sdk.Availability availability) {
    alrirexJNI.Outputs_onAvailability(swigCPtr, this, availability.swigValue());
  }

  public void onHeadingChange(double heading) {
    alrirexJNI.Outputs_onHeadingChange(swigCPtr, this, heading);
  }

  public void onLocation(Location location) {
    alrirexJNI.Outputs_onLocation(swigCPtr, this, Location.getCPtr(location), location);
  }

  public void onOrientationChange(DoubleArray4 orientation) {
    alrirexJNI.Outputs_onOrientationChange(swigCPtr, this, DoubleArray4.getCPtr(orientation), orientation);
  }

  public void onRegionChange(Region region, boolean entered) {
    alrirexJNI.Outputs_onRegionChange(swigCPtr, this, Region.getCPtr(region), region, entered);
  }

  /**
   * A null tags is passed as pointer 0, since OptionalWayfindingTags.getCPtr maps null to 0.
   */
  public void onRequestWayfinding(LatLngFloor destination, OptionalWayfindingTags tags) {
    alrirexJNI.Outputs_onRequestWayfinding(swigCPtr, this, LatLngFloor.getCPtr(destination), destination, OptionalWayfindingTags.getCPtr(tags), tags);
  }

  public void onRoute(Route route) {
    alrirexJNI.Outputs_onRoute(swigCPtr, this, Route.getCPtr(route), route);
  }

  public void onStopWayfinding() {
    alrirexJNI.Outputs_onStopWayfinding(swigCPtr, this);
  }

  /**
   * Only the Sdk's pointer and the object go across; this wrapper stores no Java reference to
   * source.
   */
  public void setSource(Sdk source) {
    alrirexJNI.Outputs_setSource(swigCPtr, this, Sdk.getCPtr(source), source);
  }

}
