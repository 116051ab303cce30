package com.alrirex.android.sdk._internal.nativesdk;

/**
 * STAND-IN for the positioning SDK's native type OverrideParameter (its SWIG proxy is not served): a
 * plain Java object that keeps its values itself. The native engine behind it is the
 * plain stand-in IndoorEngine; operations only the engine can do answer nothing here.
 */
public class OverrideParameter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public static long getCPtr(OverrideParameter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing native to free: the values live in this object. */
  public synchronized void delete() {
    swigCPtr = 0;
  }

  public OverrideParameter(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  private String nameValue;

  public String getName() {
    return nameValue;
  }

  public void setName(String value) {
    nameValue = value;
  }

  private String typeValue;

  public String getType() {
    return typeValue;
  }

  public void setType(String value) {
    typeValue = value;
  }

  private String valueValue;

  public String getValue() {
    return valueValue;
  }

  public void setValue(String value) {
    valueValue = value;
  }

  public OverrideParameter() {
  }
}
