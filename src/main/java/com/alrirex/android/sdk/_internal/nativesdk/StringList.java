/*
 * Presents a native string sequence, reached through the handle swigCPtr, as a Java List of
 * String, forwarding each read, write and size query to a static alrirexJNI method that receives
 * both the handle and this wrapper. The swigCMemOwn flag decides whether delete, run directly or
 * from finalize, frees the native object, and swigRelease hands that duty to the caller. Calls
 * that change the size bump modCount so iterators inherited from AbstractList fail fast, while set
 * leaves it alone.
 */
package com.alrirex.android.sdk._internal.nativesdk;

import java.util.AbstractList;
import java.util.RandomAccess;

public class StringList extends AbstractList<String> implements RandomAccess {
  /**
   * Native handle; 0 means none or already deleted, and every list call passes it on unchanged.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public StringList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(StringList obj) {
    // A null wrapper maps to handle 0, so null can be passed through to native calls.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * synchronized so a direct call and the finalizer cannot both free the native object; the handle
   * is zeroed even when not owned, so later calls see 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alrirexJNI.delete_StringList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is cleared before delete, so delete only zeroes this wrapper and the native object
   * survives for the caller, who now owns it; null input yields 0.
   */
  public static long swigRelease(StringList obj) {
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


  public long capacity() {
    return alrirexJNI.StringList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    alrirexJNI.StringList_reserve(swigCPtr, this, n);
  }

  public StringList(StringList rhs) {
    // The new wrapper owns the native copy built from rhs.
    this(alrirexJNI.new_StringList__SWIG_1(StringList.getCPtr(rhs), rhs), true);
  }

  public boolean isEmpty() {
    return alrirexJNI.StringList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    alrirexJNI.StringList_clear(swigCPtr, this);
  }

  private void doAdd(String x) {
    alrirexJNI.StringList_doAdd__SWIG_0(swigCPtr, this, x);
  }

  public StringList() {
    this(alrirexJNI.new_StringList__SWIG_0(), true);
  }

  public StringList(String[] other) {
    // Reserves room for the array length first, then appends one by one through add, so modCount
    // rises once per element.
    this(); reserve(other.length); for (String x : other) add(x);
  }

  public StringList(Iterable<String> other) {
    this(); for (String x : other) add(x);
  }

  public StringList(int count, String value) {
    this(alrirexJNI.new_StringList__SWIG_2(count, value), true);
  }

  private void doAdd(int index, String x) {
    alrirexJNI.StringList_doAdd__SWIG_1(swigCPtr, this, index, x);
  }

  private String doRemove(int index) {
    return alrirexJNI.StringList_doRemove(swigCPtr, this, index);
  }

  private String doGet(int index) {
    return alrirexJNI.StringList_doGet(swigCPtr, this, index);
  }

  private String doSet(int index, String val) {
    return alrirexJNI.StringList_doSet(swigCPtr, this, index, val);
  }

  private int doSize() {
    return alrirexJNI.StringList_doSize(swigCPtr, this);
  }

  public void removeRange(int fromIndex, int toIndex) {
    // Structural change, so modCount moves before the native removal, as in add and remove.
    modCount++;
     doRemoveRange(fromIndex, toIndex);
  }

  private void doRemoveRange(int firstIdx, int endIdx) {
    alrirexJNI.StringList_doRemoveRange(swigCPtr, this, firstIdx, endIdx);
  }

  public void add(int index, String value) {
    modCount++;
     doAdd(index, value);
  }

  public String remove(int index) {
    modCount++;
    return doRemove(index);
  }

  public String get(int index) {
    return doGet(index);
  }

  public String set(int index, String value) {
    // No modCount change, since replacing an element keeps the size the same.
    return doSet(index, value);
  }

  public boolean add(String value) {
      modCount++;
      doAdd(value);
      return true;
  }

  public int size() {
    return doSize();
  }

}
