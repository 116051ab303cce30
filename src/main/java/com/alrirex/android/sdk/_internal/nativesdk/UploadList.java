/*
 * Presents a native sequence of UploadPair as a Java List, with the same handle and ownership
 * rules as the other native wrappers. Elements go to native code as their handle via
 * UploadPair.getCPtr, and elements coming back are wrapped in new UploadPair objects whose
 * ownership flag depends on the call: get builds a non-owning wrapper, remove and set build owning
 * ones. Size-changing calls bump modCount so inherited iterators fail fast.
 */
package com.alrirex.android.sdk._internal.nativesdk;

import java.util.AbstractList;
import java.util.RandomAccess;

public class UploadList extends AbstractList<UploadPair> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public UploadList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to handle 0.
   */
  public static long getCPtr(UploadList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * synchronized so a direct call and the finalizer cannot both free the native object; the handle
   * is zeroed either way.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alrirexJNI.delete_UploadList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership before delete, so the native object survives and the caller takes it over;
   * null input yields 0.
   */
  public static long swigRelease(UploadList obj) {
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
    return alrirexJNI.UploadList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    alrirexJNI.UploadList_reserve(swigCPtr, this, n);
  }

  public UploadList(UploadList rhs) {
    this(alrirexJNI.new_UploadList__SWIG_1(UploadList.getCPtr(rhs), rhs), true);
  }

  public boolean isEmpty() {
    return alrirexJNI.UploadList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    alrirexJNI.UploadList_clear(swigCPtr, this);
  }

  private void doAdd(UploadPair x) {
    // The element travels as its handle plus the wrapper; a null element passes handle 0.
    alrirexJNI.UploadList_doAdd__SWIG_0(swigCPtr, this, UploadPair.getCPtr(x), x);
  }

  public UploadList() {
    this(alrirexJNI.new_UploadList__SWIG_0(), true);
  }

  public UploadList(UploadPair[] other) {
    // Reserves the array length, then appends each element through add.
    this(); reserve(other.length); for (UploadPair x : other) add(x);
  }

  public UploadList(Iterable<UploadPair> other) {
    this(); for (UploadPair x : other) add(x);
  }

  public UploadList(int count, UploadPair value) {
    // One native constructor call takes the count and the value's handle; the wrapper owns the
    // result.
    this(alrirexJNI.new_UploadList__SWIG_2(count, UploadPair.getCPtr(value), value), true);
  }

  private void doAdd(int index, UploadPair x) {
    alrirexJNI.UploadList_doAdd__SWIG_1(swigCPtr, this, index, UploadPair.getCPtr(x), x);
  }

  private UploadPair doRemove(int index) {
    // Owning wrapper: deleting or finalizing it frees its native object, independent of the list.
    return new UploadPair(alrirexJNI.UploadList_doRemove(swigCPtr, this, index), true);
  }

  private UploadPair doGet(int index) {
    // Non-owning wrapper, so deleting or finalizing it never frees native memory.
    return new UploadPair(alrirexJNI.UploadList_doGet(swigCPtr, this, index), false);
  }

  private UploadPair doSet(int index, UploadPair val) {
    // Owning wrapper around what native code returns for the replaced slot; set leaves modCount
    // alone because the size does not change.
    return new UploadPair(alrirexJNI.UploadList_doSet(swigCPtr, this, index, UploadPair.getCPtr(val), val), true);
  }

  private int doSize() {
    return alrirexJNI.UploadList_doSize(swigCPtr, this);
  }

  public void removeRange(int fromIndex, int toIndex) {
    // Counts the change before the native removal, like add and remove.
    modCount++;
     doRemoveRange(fromIndex, toIndex);
  }

  private void doRemoveRange(int firstIdx, int endIdx) {
    alrirexJNI.UploadList_doRemoveRange(swigCPtr, this, firstIdx, endIdx);
  }

  public void add(int index, UploadPair value) {
    modCount++;
     doAdd(index, value);
  }

  public UploadPair remove(int index) {
    modCount++;
    return doRemove(index);
  }

  public UploadPair get(int index) {
    return doGet(index);
  }

  public UploadPair set(int index, UploadPair value) {
    return doSet(index, value);
  }

  public boolean add(UploadPair value) {
      modCount++;
      doAdd(value);
      return true;
  }

  public int size() {
    return doSize();
  }

}
