package com.alrirex.android.sdk._internal.nativesdk;

/**
 * STAND-IN for the positioning SDK's native type BLEStatus (its SWIG proxy is not served): a
 * plain Java object that keeps its values itself. The native engine behind it is the
 * plain stand-in IndoorEngine; operations only the engine can do answer nothing here.
 */
public class BLEStatus {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public static long getCPtr(BLEStatus obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing native to free: the values live in this object. */
  public synchronized void delete() {
    swigCPtr = 0;
  }

  public BLEStatus(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  private boolean availableValue;

  public boolean getAvailable() {
    return availableValue;
  }

  public void setAvailable(boolean value) {
    availableValue = value;
  }

  private int reasonValue;

  public int getReason() {
    return reasonValue;
  }

  public void setReason(int value) {
    reasonValue = value;
  }

  public BLEStatus() {
  }
}
