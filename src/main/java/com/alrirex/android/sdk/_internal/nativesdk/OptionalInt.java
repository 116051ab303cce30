/*
 * Wraps a native optional int reached through the pointer in swigCPtr, and every query and update
 * is a call into alrirexJNI with that pointer. The public constructors create the native value and
 * own it. The (long, boolean) constructor adopts an existing pointer with the ownership it is
 * given. Only an owning wrapper frees the value, in delete or finalize.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class OptionalInt {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public OptionalInt(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OptionalInt obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Ownership is cleared before delete, so delete only zeroes the pointer without freeing it, and
   * the caller gets the old pointer; a null argument returns 0.
   */
  public static long swigRelease(OptionalInt obj) {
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

  public int checked() {
    return alrirexJNI.OptionalInt_checked(swigCPtr, this);
  }

  /**
   * Idempotent: once the pointer is zeroed, later calls, finalize included, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alrirexJNI.delete_OptionalInt(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean exists() {
    return alrirexJNI.OptionalInt_exists(swigCPtr, this);
  }

  @Override
  public void finalize() {
    delete();
  }

  public int maybe(int _default) {
    return alrirexJNI.OptionalInt_maybe(swigCPtr, this, _default);
  }

  public void reset() {
    alrirexJNI.OptionalInt_reset(swigCPtr, this);
  }

  public void set(int val, boolean set) {
    alrirexJNI.OptionalInt_set__SWIG_0(swigCPtr, this, val, set);
  }

  public int unchecked() {
    return alrirexJNI.OptionalInt_unchecked(swigCPtr, this);
  }

  public void set(int val) {
    alrirexJNI.OptionalInt_set__SWIG_1(swigCPtr, this, val);
  }

  public OptionalInt(int val, boolean set) {
    this(alrirexJNI.new_OptionalInt__SWIG_0(val, set), true);
  }

  public OptionalInt(int val) {
    this(alrirexJNI.new_OptionalInt__SWIG_1(val), true);
  }

  public OptionalInt() {
    this(alrirexJNI.new_OptionalInt__SWIG_2(), true);
  }

}
