package com.alrirex.android.sdk._internal.nativesdk;

/**
 * STAND-IN for the positioning SDK's native type DoubleArray4 (its SWIG proxy is not served): a
 * plain Java object that keeps its values itself. The native engine behind it is the
 * plain stand-in IndoorEngine; operations only the engine can do answer nothing here.
 */
public class DoubleArray4 {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public static long getCPtr(DoubleArray4 obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing native to free: the values live in this object. */
  public synchronized void delete() {
    swigCPtr = 0;
  }

  private final double[] values = new double[4];

  public DoubleArray4() {
  }

  public DoubleArray4(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  public double get(int index) {
    return values[index];
  }

  public void set(int index, double value) {
    values[index] = value;
  }

  public long size() {
    return values.length;
  }

  public boolean isEmpty() {
    return values.length == 0;
  }

  public void fill(double value) {
    java.util.Arrays.fill(values, value);
  }
}
