/*
 * Wraps a native record that holds an IMU sensor kind and its accuracy, both stored natively as
 * ints and converted through the Sample enums' swigValue and swigToEnum on each set and get. The
 * native record is freed by delete(), called directly, through swigRelease or from finalize(), and
 * only while swigCMemOwn is set; the pointer is then zeroed.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class IMUStatus {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public IMUStatus(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IMUStatus obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long swigRelease(IMUStatus obj) {
    long ptr = 0;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.swigCPtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return ptr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alrirexJNI.delete_IMUStatus(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSensor(Sample.imu value) {
    // A null value throws NullPointerException at swigValue(), before any native call.
    alrirexJNI.IMUStatus_sensor_set(swigCPtr, this, value.swigValue());
  }

  public Sample.imu getSensor() {
    return Sample.imu.swigToEnum(alrirexJNI.IMUStatus_sensor_get(swigCPtr, this));
  }

  public void setAccuracy(Sample.Accuracy value) {
    alrirexJNI.IMUStatus_accuracy_set(swigCPtr, this, value.swigValue());
  }

  public Sample.Accuracy getAccuracy() {
    return Sample.Accuracy.swigToEnum(alrirexJNI.IMUStatus_accuracy_get(swigCPtr, this));
  }

  public IMUStatus() {
    this(alrirexJNI.new_IMUStatus(), true);
  }

}
