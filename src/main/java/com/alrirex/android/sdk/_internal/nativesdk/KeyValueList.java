/*
 * Adapts a native list of KeyValuePair values to java.util.List. Every operation passes the
 * address in swigCPtr to alrirexJNI, and private do* helpers wrap the native results. get returns
 * a wrapper borrowing the element's memory. remove and set return wrappers that own what comes
 * back, and structural changes bump modCount for AbstractList's fail-fast iterators. The native
 * list itself is freed only by delete() while swigCMemOwn is true.
 */
package com.alrirex.android.sdk._internal.nativesdk;

import java.util.AbstractList;
import java.util.RandomAccess;

public class KeyValueList extends AbstractList<KeyValuePair> implements RandomAccess {
  /**
   * False for wrappers around memory owned elsewhere; delete() then only forgets the address.
   */
  public transient boolean swigCMemOwn;
  /**
   * Native list address, 0 after delete() or swigRelease.
   */
  private transient long swigCPtr;

  public KeyValueList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KeyValueList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns the address and leaves this object empty with no ownership; it throws instead if this
   * object did not own the list.
   */
  public static long swigRelease(KeyValueList obj) {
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
        alrirexJNI.delete_KeyValueList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  private void doAdd(KeyValuePair x) {
    alrirexJNI.KeyValueList_doAdd__SWIG_0(swigCPtr, this, KeyValuePair.getCPtr(x), x);
  }

  private KeyValuePair doGet(int index) {
    // The non-owning wrapper must not outlive the list's use of that element, since deleting it
    // never frees anything.
    return new KeyValuePair(alrirexJNI.KeyValueList_doGet(swigCPtr, this, index), false);
  }

  private KeyValuePair doRemove(int index) {
    return new KeyValuePair(alrirexJNI.KeyValueList_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    alrirexJNI.KeyValueList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private KeyValuePair doSet(int index, KeyValuePair e) {
    // The returned wrapper owns whatever native element the call hands back, so deleting it frees
    // that memory.
    return new KeyValuePair(alrirexJNI.KeyValueList_doSet(swigCPtr, this, index, KeyValuePair.getCPtr(e), e), true);
  }

  private int doSize() {
    return alrirexJNI.KeyValueList_doSize(swigCPtr, this);
  }

  public long capacity() {
    return alrirexJNI.KeyValueList_capacity(swigCPtr, this);
  }

  public void clear() {
    alrirexJNI.KeyValueList_clear(swigCPtr, this);
  }

  public boolean isEmpty() {
    return alrirexJNI.KeyValueList_isEmpty(swigCPtr, this);
  }

  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    alrirexJNI.KeyValueList_reserve(swigCPtr, this, n);
  }

  public KeyValueList() {
    this(alrirexJNI.new_KeyValueList__SWIG_0(), true);
  }

  public KeyValueList(KeyValueList other) {
    // The other list's address, or 0 when other is null, goes to the native copy constructor, and
    // the new native list is owned by this wrapper.
    this(alrirexJNI.new_KeyValueList__SWIG_1(KeyValueList.getCPtr(other), other), true);
  }

  public KeyValueList(int capacity, KeyValuePair elem) {
    this(alrirexJNI.new_KeyValueList__SWIG_2(capacity, KeyValuePair.getCPtr(elem), elem), true);
  }

  public int size() {
    return doSize();
  }

  public KeyValuePair get(int index) {
    return doGet(index);
  }

  public KeyValuePair remove(int index) {
    modCount++;
    return doRemove(index);
  }

  public KeyValuePair set(int index, KeyValuePair element) {
    return doSet(index, element);
  }

  private void doAdd(int index, KeyValuePair element) {
    alrirexJNI.KeyValueList_doAdd__SWIG_1(swigCPtr, this, index, KeyValuePair.getCPtr(element), element);
  }

  /**
   * There is no reserve here because an Iterable has no size; elements are appended one at a time
   * through add.
   */
  public KeyValueList(Iterable<KeyValuePair> collection) {
    this();
    for (KeyValuePair x : collection)
      add(x);
  }

  public KeyValueList(KeyValuePair[] collection) {
    this();
    reserve(collection.length);
    for (KeyValuePair x : collection)
      add(x);
  }

  /**
   * Always returns true, since every call appends the element.
   */
  public boolean add(KeyValuePair x) {
    this.modCount++;
    doAdd(x);
    return true;
  }

  public void add(int index, KeyValuePair element) {
    this.modCount++;
    doAdd(index, element);
  }

}
