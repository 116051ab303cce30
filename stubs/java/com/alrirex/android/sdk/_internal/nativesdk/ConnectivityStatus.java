package com.alrirex.android.sdk._internal.nativesdk;

/**
 * STAND-IN for the positioning SDK's native type ConnectivityStatus (its SWIG proxy is not served): a
 * plain Java object that keeps its values itself. The native engine behind it is the
 * plain stand-in IndoorEngine; operations only the engine can do answer nothing here.
 */
public class ConnectivityStatus {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public static long getCPtr(ConnectivityStatus obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing native to free: the values live in this object. */
  public synchronized void delete() {
    swigCPtr = 0;
  }

  public ConnectivityStatus(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  private boolean connectedValue;

  public boolean getConnected() {
    return connectedValue;
  }

  public void setConnected(boolean value) {
    connectedValue = value;
  }

  private int typeValue;

  public int getType() {
    return typeValue;
  }

  public void setType(int value) {
    typeValue = value;
  }

  public ConnectivityStatus() {
  }
}
