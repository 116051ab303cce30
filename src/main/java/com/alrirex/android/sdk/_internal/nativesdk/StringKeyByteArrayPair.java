/*
 * Proxies a native pair of a String key and a ByteArray value, each field read and written through
 * its own native accessor. Constructors allocate owned native pairs, while pairs obtained from a
 * list's get are non-owning.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class StringKeyByteArrayPair {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public StringKeyByteArrayPair(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(StringKeyByteArrayPair obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long swigRelease(StringKeyByteArrayPair obj) {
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
        alrirexJNI.delete_StringKeyByteArrayPair(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getFirst() {
    return alrirexJNI.StringKeyByteArrayPair_first_get(swigCPtr, this);
  }

  public void setFirst(String value) {
    alrirexJNI.StringKeyByteArrayPair_first_set(swigCPtr, this, value);
  }

  public ByteArray getSecond() {
    long cPtr = alrirexJNI.StringKeyByteArrayPair_second_get(swigCPtr, this);
    // A 0 address from native code becomes null; otherwise the ByteArray proxy does not own its
    // pointer, so deleting it never frees the pair's value.
    return (cPtr == 0) ? null : new ByteArray(cPtr, false);
  }

  public void setSecond(ByteArray value) {
    // A null value is passed as address 0 through getCPtr.
    alrirexJNI.StringKeyByteArrayPair_second_set(swigCPtr, this, ByteArray.getCPtr(value), value);
  }

  public StringKeyByteArrayPair() {
    this(alrirexJNI.new_StringKeyByteArrayPair__SWIG_0(), true);
  }

  public StringKeyByteArrayPair(String first, ByteArray second) {
    this(alrirexJNI.new_StringKeyByteArrayPair__SWIG_1(first, ByteArray.getCPtr(second), second), true);
  }

  public StringKeyByteArrayPair(StringKeyByteArrayPair p) {
    // Builds a new native pair from p's address and owns it separately from p.
    this(alrirexJNI.new_StringKeyByteArrayPair__SWIG_2(getCPtr(p), p), true);
  }

}
