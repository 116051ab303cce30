package com.alrirex.android.sdk._internal.nativesdk;

/**
 * STAND-IN for the positioning SDK's native type CoordinateList (its SWIG proxy is not served): a
 * plain Java object that keeps its values itself (a list of its elements). The native engine behind it is the
 * plain stand-in IndoorEngine; operations only the engine can do answer nothing here.
 */
public class CoordinateList extends java.util.ArrayList<Wgs84> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public static long getCPtr(CoordinateList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing native to free: the values live in this object. */
  public synchronized void delete() {
    swigCPtr = 0;
  }

  public CoordinateList() {
  }

  public CoordinateList(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  public CoordinateList(CoordinateList other) {
    super(other);
  }

  public CoordinateList(int count, Wgs84 value) {
    for (int i = 0; i < count; i++) add(value);
  }

  public void reserve(long n) {
    ensureCapacity((int) n);
  }

  public long capacity() {
    return size();
  }
}
