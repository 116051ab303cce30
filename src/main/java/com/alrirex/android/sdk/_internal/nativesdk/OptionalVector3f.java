/*
 * Wraps a native optional Vector3f reached through swigCPtr, and every operation calls alrirexJNI
 * with that pointer and this wrapper. swigCMemOwn decides whether delete or finalize frees the
 * native value, and swigRelease hands that duty to the caller.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class OptionalVector3f {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public OptionalVector3f(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OptionalVector3f obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long swigRelease(OptionalVector3f obj) {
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
   * The Vector3f returned is built with ownership false, so its delete or finalize never frees the
   * native memory it points at.
   */
  public Vector3f checked() {
    return new Vector3f(alrirexJNI.OptionalVector3f_checked(swigCPtr, this), false);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alrirexJNI.delete_OptionalVector3f(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean exists() {
    return alrirexJNI.OptionalVector3f_exists(swigCPtr, this);
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Unlike checked and unchecked, the result owns its native value and frees it when deleted or
   * collected; _default is sent as its pointer together with the object itself.
   */
  public Vector3f maybe(Vector3f _default) {
    return new Vector3f(alrirexJNI.OptionalVector3f_maybe(swigCPtr, this, Vector3f.getCPtr(_default), _default), true);
  }

  public void reset() {
    alrirexJNI.OptionalVector3f_reset(swigCPtr, this);
  }

  public void set(Vector3f val, boolean set) {
    alrirexJNI.OptionalVector3f_set__SWIG_0(swigCPtr, this, Vector3f.getCPtr(val), val, set);
  }

  public Vector3f unchecked() {
    return new Vector3f(alrirexJNI.OptionalVector3f_unchecked(swigCPtr, this), false);
  }

  public void set(Vector3f val) {
    alrirexJNI.OptionalVector3f_set__SWIG_1(swigCPtr, this, Vector3f.getCPtr(val), val);
  }

  /**
   * Both Vector3f-taking constructors create a fresh native optional and own it, passing val as
   * pointer and object.
   */
  public OptionalVector3f(Vector3f val, boolean set) {
    this(alrirexJNI.new_OptionalVector3f__SWIG_0(Vector3f.getCPtr(val), val, set), true);
  }

  public OptionalVector3f(Vector3f val) {
    this(alrirexJNI.new_OptionalVector3f__SWIG_1(Vector3f.getCPtr(val), val), true);
  }

  public OptionalVector3f() {
    this(alrirexJNI.new_OptionalVector3f__SWIG_2(), true);
  }

}
