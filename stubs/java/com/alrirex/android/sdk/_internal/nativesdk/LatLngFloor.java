package com.alrirex.android.sdk._internal.nativesdk;

/**
 * STAND-IN for the positioning SDK's native type LatLngFloor (its SWIG proxy is not served): a
 * plain Java object that keeps its values itself. The native engine behind it is the
 * plain stand-in IndoorEngine; operations only the engine can do answer nothing here.
 */
public class LatLngFloor {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public static long getCPtr(LatLngFloor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing native to free: the values live in this object. */
  public synchronized void delete() {
    swigCPtr = 0;
  }

  public LatLngFloor(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  private Wgs84 coordinateValue = new Wgs84(0, false);

  public Wgs84 getCoordinate() {
    return coordinateValue;
  }

  public void setCoordinate(Wgs84 value) {
    coordinateValue = value;
  }

  private int floorValue;

  public int getFloor() {
    return floorValue;
  }

  public void setFloor(int value) {
    floorValue = value;
  }

  public LatLngFloor() {
  }
}
