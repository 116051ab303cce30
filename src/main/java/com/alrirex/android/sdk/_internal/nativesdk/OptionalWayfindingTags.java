/*
 * Holds a native optional WayfindingTags behind swigCPtr and forwards every query and update to
 * alrirexJNI. Public constructors create and own the native value. The (long, boolean) constructor
 * wraps an existing pointer, and swigCMemOwn then decides whether delete or finalize frees it.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class OptionalWayfindingTags {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public OptionalWayfindingTags(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OptionalWayfindingTags obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Throws RuntimeException if this wrapper does not own the value. Otherwise it clears ownership
   * first, so the following delete only zeroes swigCPtr, and returns the pointer for the caller to
   * own.
   */
  public static long swigRelease(OptionalWayfindingTags obj) {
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

  /**
   * Wrapped with ownership false, so deleting the returned WayfindingTags only zeroes its own
   * pointer and never frees native memory.
   */
  public WayfindingTags checked() {
    return new WayfindingTags(alrirexJNI.OptionalWayfindingTags_checked(swigCPtr, this), false);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alrirexJNI.delete_OptionalWayfindingTags(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean exists() {
    return alrirexJNI.OptionalWayfindingTags_exists(swigCPtr, this);
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * The result is built owning its native value, so it is freed when deleted or collected, unlike
   * checked and unchecked.
   */
  public WayfindingTags maybe(WayfindingTags _default) {
    return new WayfindingTags(alrirexJNI.OptionalWayfindingTags_maybe(swigCPtr, this, WayfindingTags.getCPtr(_default), _default), true);
  }

  public void reset() {
    alrirexJNI.OptionalWayfindingTags_reset(swigCPtr, this);
  }

  public void set(WayfindingTags val, boolean set) {
    alrirexJNI.OptionalWayfindingTags_set__SWIG_0(swigCPtr, this, WayfindingTags.getCPtr(val), val, set);
  }

  public WayfindingTags unchecked() {
    return new WayfindingTags(alrirexJNI.OptionalWayfindingTags_unchecked(swigCPtr, this), false);
  }

  public void set(WayfindingTags val) {
    alrirexJNI.OptionalWayfindingTags_set__SWIG_1(swigCPtr, this, WayfindingTags.getCPtr(val), val);
  }

  public OptionalWayfindingTags(WayfindingTags val, boolean set) {
    this(alrirexJNI.new_OptionalWayfindingTags__SWIG_0(WayfindingTags.getCPtr(val), val, set), true);
  }

  public OptionalWayfindingTags(WayfindingTags val) {
    this(alrirexJNI.new_OptionalWayfindingTags__SWIG_1(WayfindingTags.getCPtr(val), val), true);
  }

  public OptionalWayfindingTags() {
    this(alrirexJNI.new_OptionalWayfindingTags__SWIG_2(), true);
  }

}
