package com.alrirex.android.sdk._internal.nativesdk;

/**
 * STAND-IN for the positioning SDK's native type Wgs84 (its SWIG proxy is not served): a
 * plain Java object that keeps its values itself. The native engine behind it is the
 * plain stand-in IndoorEngine; operations only the engine can do answer nothing here.
 */
public class Wgs84 {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public static long getCPtr(Wgs84 obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing native to free: the values live in this object. */
  public synchronized void delete() {
    swigCPtr = 0;
  }

  public Wgs84(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  private double latValue;

  public double getLat() {
    return latValue;
  }

  public void setLat(double value) {
    latValue = value;
  }

  private double lonValue;

  public double getLon() {
    return lonValue;
  }

  public void setLon(double value) {
    lonValue = value;
  }

  public Wgs84() {
  }
}
