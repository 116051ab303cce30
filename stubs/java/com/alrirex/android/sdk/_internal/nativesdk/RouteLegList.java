package com.alrirex.android.sdk._internal.nativesdk;

/**
 * STAND-IN for the positioning SDK's native type RouteLegList (its SWIG proxy is not served): a
 * plain Java object that keeps its values itself (a list of its elements). The native engine behind it is the
 * plain stand-in IndoorEngine; operations only the engine can do answer nothing here.
 */
public class RouteLegList extends java.util.ArrayList<Route.Leg> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public static long getCPtr(RouteLegList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing native to free: the values live in this object. */
  public synchronized void delete() {
    swigCPtr = 0;
  }

  public RouteLegList() {
  }

  public RouteLegList(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  public RouteLegList(RouteLegList other) {
    super(other);
  }

  public RouteLegList(int count, Route.Leg value) {
    for (int i = 0; i < count; i++) add(value);
  }

  public void reserve(long n) {
    ensureCapacity((int) n);
  }

  public long capacity() {
    return size();
  }
}
