package com.alrirex.android.sdk._internal.nativesdk;

/**
 * STAND-IN for the positioning SDK's native type DozeMode (its SWIG proxy is not served): a
 * plain Java object that keeps its values itself. The native engine behind it is the
 * plain stand-in IndoorEngine; operations only the engine can do answer nothing here.
 */
public class DozeMode {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public static long getCPtr(DozeMode obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing native to free: the values live in this object. */
  public synchronized void delete() {
    swigCPtr = 0;
  }

  public DozeMode(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  private boolean enabledValue;

  public boolean getEnabled() {
    return enabledValue;
  }

  public void setEnabled(boolean value) {
    enabledValue = value;
  }

  private boolean lightModeEnabledValue;

  public boolean getLightModeEnabled() {
    return lightModeEnabledValue;
  }

  public void setLightModeEnabled(boolean value) {
    lightModeEnabledValue = value;
  }

  public DozeMode() {
  }
}
