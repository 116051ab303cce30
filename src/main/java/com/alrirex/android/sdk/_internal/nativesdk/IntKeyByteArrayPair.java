/*
 * Wraps a native pair of an int key and a ByteArray value, and each getter and setter reads or
 * writes the native fields directly through alrirexJNI. Objects built by the no-argument, field
 * and copy constructors own their native pair. Wrappers built from an address take ownership from
 * cMemoryOwn, which delete() checks before freeing.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class IntKeyByteArrayPair {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public IntKeyByteArrayPair(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IntKeyByteArrayPair obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long swigRelease(IntKeyByteArrayPair obj) {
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
        alrirexJNI.delete_IntKeyByteArrayPair(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setFirst(int value) {
    alrirexJNI.IntKeyByteArrayPair_first_set(swigCPtr, this, value);
  }

  public int getFirst() {
    return alrirexJNI.IntKeyByteArrayPair_first_get(swigCPtr, this);
  }

  public void setSecond(ByteArray value) {
    // ByteArray.getCPtr maps a null value to address 0.
    alrirexJNI.IntKeyByteArrayPair_second_set(swigCPtr, this, ByteArray.getCPtr(value), value);
  }

  public ByteArray getSecond() {
    // A zero address becomes null; otherwise the ByteArray wrapper does not own its memory, so
    // deleting it never frees the value stored in this pair.
    long cPtr = alrirexJNI.IntKeyByteArrayPair_second_get(swigCPtr, this);
    return (cPtr == 0) ? null : new ByteArray(cPtr, false);
  }

  public IntKeyByteArrayPair() {
    this(alrirexJNI.new_IntKeyByteArrayPair__SWIG_0(), true);
  }

  public IntKeyByteArrayPair(int first, ByteArray second) {
    this(alrirexJNI.new_IntKeyByteArrayPair__SWIG_1(first, ByteArray.getCPtr(second), second), true);
  }

  public IntKeyByteArrayPair(IntKeyByteArrayPair other) {
    this(alrirexJNI.new_IntKeyByteArrayPair__SWIG_2(IntKeyByteArrayPair.getCPtr(other), other), true);
  }

}
