/*
 * Three-float vector held in native memory; each getter and setter reads or writes one coordinate
 * through alrirexJNI using the handle. Ownership follows swigCMemOwn: delete frees only owned
 * memory and zeroes the handle, and swigRelease hands the object to the caller.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class Vector3f {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Vector3f(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Vector3f obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * synchronized so a direct call and the finalizer cannot both free it; later accessors receive
   * handle 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alrirexJNI.delete_Vector3f(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is cleared before delete, so the native vector survives for the caller.
   */
  public static long swigRelease(Vector3f obj) {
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


  public void setX(float value) {
    alrirexJNI.Vector3f_x_set(swigCPtr, this, value);
  }

  public float getX() {
    return alrirexJNI.Vector3f_x_get(swigCPtr, this);
  }

  public void setY(float value) {
    alrirexJNI.Vector3f_y_set(swigCPtr, this, value);
  }

  public float getY() {
    return alrirexJNI.Vector3f_y_get(swigCPtr, this);
  }

  public void setZ(float value) {
    alrirexJNI.Vector3f_z_set(swigCPtr, this, value);
  }

  public float getZ() {
    return alrirexJNI.Vector3f_z_get(swigCPtr, this);
  }

  public Vector3f() {
    // The new wrapper owns the native vector it creates.
    this(alrirexJNI.new_Vector3f__SWIG_0(), true);
  }

  public Vector3f(float x, float y, float z) {
    this(alrirexJNI.new_Vector3f__SWIG_1(x, y, z), true);
  }

  /**
   * Java picks this overload for double arguments, e.g. new Vector3f(1.0, 2.0, 3.0), while float
   * literals such as 1f select the float one; each reaches its own native constructor.
   */
  public Vector3f(double x, double y, double z) {
    this(alrirexJNI.new_Vector3f__SWIG_2(x, y, z), true);
  }

}
