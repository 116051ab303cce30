package com.alrirex.android.sdk._internal.nativesdk;

/**
 * STAND-IN for the positioning SDK's native type BatteryStatus (its SWIG proxy is not served): a
 * plain Java object that keeps its values itself. The native engine behind it is the
 * plain stand-in IndoorEngine; operations only the engine can do answer nothing here.
 */
public class BatteryStatus {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public static long getCPtr(BatteryStatus obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing native to free: the values live in this object. */
  public synchronized void delete() {
    swigCPtr = 0;
  }

  public BatteryStatus(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  private int percentageValue;

  public int getPercentage() {
    return percentageValue;
  }

  public void setPercentage(int value) {
    percentageValue = value;
  }

  private int stateValue;

  public int getState() {
    return stateValue;
  }

  public void setState(int value) {
    stateValue = value;
  }

  public BatteryStatus() {
  }
}
