/*
 * Proxies the native wrapper around the SDK: it is created from a Callbacks object, receives input
 * through onEvent, onLocationInput, onRadio and onRangingResults, and exposes the Sdk through get.
 * Pointer ownership follows the same flag rules as Sdk.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class SdkWrapper {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SdkWrapper(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SdkWrapper obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long swigRelease(SdkWrapper obj) {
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

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alrirexJNI.delete_SdkWrapper(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SdkWrapper(Callbacks callbacks) {
    // Creates the native wrapper from the callbacks' address and marks it owned.
    this(alrirexJNI.new_SdkWrapper(Callbacks.getCPtr(callbacks), callbacks), true);
  }

  public void onEvent(TypedUnion event) {
    alrirexJNI.SdkWrapper_onEvent(swigCPtr, this, TypedUnion.getCPtr(event), event);
  }

  public void onLocationInput(LocationInput input) {
    alrirexJNI.SdkWrapper_onLocationInput(swigCPtr, this, LocationInput.getCPtr(input), input);
  }

  public void onRadio(RadioNode node) {
    alrirexJNI.SdkWrapper_onRadio(swigCPtr, this, RadioNode.getCPtr(node), node);
  }

  public void onRangingResults(RangingResultList results) {
    alrirexJNI.SdkWrapper_onRangingResults(swigCPtr, this, RangingResultList.getCPtr(results), results);
  }

  public Sdk get() {
    // Each call builds a new non-owning Sdk proxy, so deleting or collecting it never frees the
    // native SDK.
    return new Sdk(alrirexJNI.SdkWrapper_get(swigCPtr, this), false);
  }

  public void log(LogLevel level, String message) {
    alrirexJNI.SdkWrapper_log(swigCPtr, this, level.swigValue(), message);
  }

  public void destroy() {
    // Only calls native destroy; the handle and ownership flag stay as they are, so a later delete
    // still frees an owned object.
    alrirexJNI.SdkWrapper_destroy(swigCPtr, this);
  }

}
