package com.alrirex.android.sdk._internal.nativesdk;

/**
 * STAND-IN for the positioning SDK's native type Device (its SWIG proxy is not served): a
 * plain Java object that keeps its values itself. The native engine behind it is the
 * plain stand-in IndoorEngine; operations only the engine can do answer nothing here.
 */
public class Device {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public static long getCPtr(Device obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing native to free: the values live in this object. */
  public synchronized void delete() {
    swigCPtr = 0;
  }

  public Device(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  private String deviceValue;

  public String getDevice() {
    return deviceValue;
  }

  public void setDevice(String value) {
    deviceValue = value;
  }

  private String osValue;

  public String getOs() {
    return osValue;
  }

  public void setOs(String value) {
    osValue = value;
  }

  private String osVersionValue;

  public String getOsVersion() {
    return osVersionValue;
  }

  public void setOsVersion(String value) {
    osVersionValue = value;
  }

  private String manufacturerValue;

  public String getManufacturer() {
    return manufacturerValue;
  }

  public void setManufacturer(String value) {
    manufacturerValue = value;
  }

  private String modelValue;

  public String getModel() {
    return modelValue;
  }

  public void setModel(String value) {
    modelValue = value;
  }

  private String bundleIdValue;

  public String getBundleId() {
    return bundleIdValue;
  }

  public void setBundleId(String value) {
    bundleIdValue = value;
  }

  private String bundleVersionValue;

  public String getBundleVersion() {
    return bundleVersionValue;
  }

  public void setBundleVersion(String value) {
    bundleVersionValue = value;
  }

  private String productValue;

  public String getProduct() {
    return productValue;
  }

  public void setProduct(String value) {
    productValue = value;
  }

  public Device() {
  }
}
