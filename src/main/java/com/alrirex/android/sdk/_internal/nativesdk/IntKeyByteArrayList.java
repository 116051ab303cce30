/*
 * Presents a native list of IntKeyByteArrayPair values as a java.util.List. Each call is forwarded
 * to alrirexJNI with the address in swigCPtr. Reads return wrappers that borrow the list's element
 * memory. Removals and replacements return wrappers that own what the native side gives back. Adds
 * and removals bump modCount so AbstractList iterators detect the change, and delete() frees the
 * list only while swigCMemOwn is true.
 */
package com.alrirex.android.sdk._internal.nativesdk;

import java.util.AbstractList;
import java.util.RandomAccess;

public class IntKeyByteArrayList extends AbstractList<IntKeyByteArrayPair> implements RandomAccess {
  /**
   * Decides whether delete() frees the native list; the public constructors that build a new list
   * always set it true.
   */
  public transient boolean swigCMemOwn;
  /**
   * Address of the native list; 0 means none or already released.
   */
  private transient long swigCPtr;

  public IntKeyByteArrayList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IntKeyByteArrayList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Throws when the flag is false, so only an owning wrapper can pass ownership on; on success
   * this object is left with pointer 0 and the caller holds the address.
   */
  public static long swigRelease(IntKeyByteArrayList obj) {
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

  /**
   * Synchronized and idempotent: the pointer is zeroed on the first call, so a later explicit call
   * or finalize() does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alrirexJNI.delete_IntKeyByteArrayList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  private void doAdd(IntKeyByteArrayPair x) {
    alrirexJNI.IntKeyByteArrayList_doAdd__SWIG_0(swigCPtr, this, IntKeyByteArrayPair.getCPtr(x), x);
  }

  private IntKeyByteArrayPair doGet(int index) {
    return new IntKeyByteArrayPair(alrirexJNI.IntKeyByteArrayList_doGet(swigCPtr, this, index), false);
  }

  private IntKeyByteArrayPair doRemove(int index) {
    // Ownership true: the native pair returned here belongs to the new wrapper and is freed when
    // that wrapper is deleted or finalized.
    return new IntKeyByteArrayPair(alrirexJNI.IntKeyByteArrayList_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    alrirexJNI.IntKeyByteArrayList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private IntKeyByteArrayPair doSet(int index, IntKeyByteArrayPair e) {
    return new IntKeyByteArrayPair(alrirexJNI.IntKeyByteArrayList_doSet(swigCPtr, this, index, IntKeyByteArrayPair.getCPtr(e), e), true);
  }

  private int doSize() {
    return alrirexJNI.IntKeyByteArrayList_doSize(swigCPtr, this);
  }

  public long capacity() {
    return alrirexJNI.IntKeyByteArrayList_capacity(swigCPtr, this);
  }

  public void clear() {
    alrirexJNI.IntKeyByteArrayList_clear(swigCPtr, this);
  }

  public boolean isEmpty() {
    return alrirexJNI.IntKeyByteArrayList_isEmpty(swigCPtr, this);
  }

  /**
   * modCount is bumped so iterators opened before the call fail on their next step.
   */
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    alrirexJNI.IntKeyByteArrayList_reserve(swigCPtr, this, n);
  }

  public IntKeyByteArrayList() {
    this(alrirexJNI.new_IntKeyByteArrayList__SWIG_0(), true);
  }

  public IntKeyByteArrayList(IntKeyByteArrayList other) {
    this(alrirexJNI.new_IntKeyByteArrayList__SWIG_1(IntKeyByteArrayList.getCPtr(other), other), true);
  }

  public IntKeyByteArrayList(int capacity, IntKeyByteArrayPair elem) {
    this(alrirexJNI.new_IntKeyByteArrayList__SWIG_2(capacity, IntKeyByteArrayPair.getCPtr(elem), elem), true);
  }

  public int size() {
    return doSize();
  }

  public IntKeyByteArrayPair get(int index) {
    return doGet(index);
  }

  public IntKeyByteArrayPair remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * modCount is left alone because replacing an element does not change the list's size.
   */
  public IntKeyByteArrayPair set(int index, IntKeyByteArrayPair element) {
    return doSet(index, element);
  }

  private void doAdd(int index, IntKeyByteArrayPair element) {
    alrirexJNI.IntKeyByteArrayList_doAdd__SWIG_1(swigCPtr, this, index, IntKeyByteArrayPair.getCPtr(element), element);
  }

  public IntKeyByteArrayList(Iterable<IntKeyByteArrayPair> collection) {
    this();
    for (IntKeyByteArrayPair x : collection)
      add(x);
  }

  public IntKeyByteArrayList(IntKeyByteArrayPair[] collection) {
    this();
    // Reserving the array length first lets the add loop append without the native list growing
    // step by step.
    reserve(collection.length);
    for (IntKeyByteArrayPair x : collection)
      add(x);
  }

  public boolean add(IntKeyByteArrayPair x) {
    this.modCount++;
    doAdd(x);
    return true;
  }

  public void add(int index, IntKeyByteArrayPair element) {
    this.modCount++;
    doAdd(index, element);
  }

}
