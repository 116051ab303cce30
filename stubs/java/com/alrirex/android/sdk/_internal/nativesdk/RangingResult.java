package com.alrirex.android.sdk._internal.nativesdk;

/**
 * STAND-IN for the positioning SDK's native type RangingResult (its SWIG proxy is not served): a
 * plain Java object that keeps its values itself. The native engine behind it is the
 * plain stand-in IndoorEngine; operations only the engine can do answer nothing here.
 */
public class RangingResult {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public static long getCPtr(RangingResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing native to free: the values live in this object. */
  public synchronized void delete() {
    swigCPtr = 0;
  }

  public RangingResult(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  private String addressValue;

  public String getAddress() {
    return addressValue;
  }

  public void setAddress(String value) {
    addressValue = value;
  }

  private int numAttemptedValue;

  public int getNumAttempted() {
    return numAttemptedValue;
  }

  public void setNumAttempted(int value) {
    numAttemptedValue = value;
  }

  private int numSuccessfulValue;

  public int getNumSuccessful() {
    return numSuccessfulValue;
  }

  public void setNumSuccessful(int value) {
    numSuccessfulValue = value;
  }

  private int distanceMmValue;

  public int getDistanceMm() {
    return distanceMmValue;
  }

  public void setDistanceMm(int value) {
    distanceMmValue = value;
  }

  private int distanceStdDevMmValue;

  public int getDistanceStdDevMm() {
    return distanceStdDevMmValue;
  }

  public void setDistanceStdDevMm(int value) {
    distanceStdDevMmValue = value;
  }

  private int rssiValue;

  public int getRssi() {
    return rssiValue;
  }

  public void setRssi(int value) {
    rssiValue = value;
  }

  private int offsetValue;

  public int getOffset() {
    return offsetValue;
  }

  public void setOffset(int value) {
    offsetValue = value;
  }

  public RangingResult() {
  }
}
