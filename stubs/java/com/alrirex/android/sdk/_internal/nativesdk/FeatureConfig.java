package com.alrirex.android.sdk._internal.nativesdk;

/**
 * STAND-IN for the positioning SDK's native type FeatureConfig (its SWIG proxy is not served): a
 * plain Java object that keeps its values itself. The native engine behind it is the
 * plain stand-in IndoorEngine; operations only the engine can do answer nothing here.
 */
public class FeatureConfig {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public static long getCPtr(FeatureConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing native to free: the values live in this object. */
  public synchronized void delete() {
    swigCPtr = 0;
  }

  public FeatureConfig(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  private boolean arEnabledValue;

  public boolean getArEnabled() {
    return arEnabledValue;
  }

  public void setArEnabled(boolean value) {
    arEnabledValue = value;
  }

  private boolean arLoggingEnabledValue;

  public boolean getArLoggingEnabled() {
    return arLoggingEnabledValue;
  }

  public void setArLoggingEnabled(boolean value) {
    arLoggingEnabledValue = value;
  }

  private boolean radioScanCallbackEnabledValue;

  public boolean getRadioScanCallbackEnabled() {
    return radioScanCallbackEnabledValue;
  }

  public void setRadioScanCallbackEnabled(boolean value) {
    radioScanCallbackEnabledValue = value;
  }

  private boolean externalStorageEnabledValue;

  public boolean getExternalStorageEnabled() {
    return externalStorageEnabledValue;
  }

  public void setExternalStorageEnabled(boolean value) {
    externalStorageEnabledValue = value;
  }

  public FeatureConfig() {
  }
}
