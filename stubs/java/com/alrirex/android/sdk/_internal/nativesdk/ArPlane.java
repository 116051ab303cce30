package com.alrirex.android.sdk._internal.nativesdk;

/**
 * STAND-IN for the positioning SDK's native type ArPlane (its SWIG proxy is not served): a
 * plain Java object that keeps its values itself. The native engine behind it is the
 * plain stand-in IndoorEngine; operations only the engine can do answer nothing here.
 */
public class ArPlane {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public static long getCPtr(ArPlane obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing native to free: the values live in this object. */
  public synchronized void delete() {
    swigCPtr = 0;
  }

  public ArPlane(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  private float centerXValue;

  public float getCenterX() {
    return centerXValue;
  }

  public void setCenterX(float value) {
    centerXValue = value;
  }

  private float centerYValue;

  public float getCenterY() {
    return centerYValue;
  }

  public void setCenterY(float value) {
    centerYValue = value;
  }

  private float centerZValue;

  public float getCenterZ() {
    return centerZValue;
  }

  public void setCenterZ(float value) {
    centerZValue = value;
  }

  private float extentXValue;

  public float getExtentX() {
    return extentXValue;
  }

  public void setExtentX(float value) {
    extentXValue = value;
  }

  private float extentZValue;

  public float getExtentZ() {
    return extentZValue;
  }

  public void setExtentZ(float value) {
    extentZValue = value;
  }

  public ArPlane() {
  }
}
