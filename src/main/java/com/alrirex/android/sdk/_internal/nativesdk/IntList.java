/*
 * Presents a native list of int as a List<Integer>, boxing values on the way out and unboxing them
 * on the way in, and forwards each operation through alrirexJNI on swigCPtr. Elements cross as
 * plain ints, so get, remove and set return copies and no element wrapper or ownership is
 * involved. Only the list itself is owned, as recorded in swigCMemOwn, and it is freed by
 * delete().
 */
package com.alrirex.android.sdk._internal.nativesdk;

import java.util.AbstractList;
import java.util.RandomAccess;

public class IntList extends AbstractList<Integer> implements RandomAccess {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public IntList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IntList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long swigRelease(IntList obj) {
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
        alrirexJNI.delete_IntList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  private void doAdd(int x) {
    alrirexJNI.IntList_doAdd__SWIG_0(swigCPtr, this, x);
  }

  private int doGet(int index) {
    return alrirexJNI.IntList_doGet(swigCPtr, this, index);
  }

  private int doRemove(int index) {
    return alrirexJNI.IntList_doRemove(swigCPtr, this, index);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    alrirexJNI.IntList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSet(int index, int e) {
    return alrirexJNI.IntList_doSet(swigCPtr, this, index, e);
  }

  private int doSize() {
    return alrirexJNI.IntList_doSize(swigCPtr, this);
  }

  public long capacity() {
    return alrirexJNI.IntList_capacity(swigCPtr, this);
  }

  public void clear() {
    alrirexJNI.IntList_clear(swigCPtr, this);
  }

  public boolean isEmpty() {
    return alrirexJNI.IntList_isEmpty(swigCPtr, this);
  }

  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    alrirexJNI.IntList_reserve(swigCPtr, this, n);
  }

  public IntList() {
    this(alrirexJNI.new_IntList__SWIG_0(), true);
  }

  public IntList(IntList other) {
    this(alrirexJNI.new_IntList__SWIG_1(IntList.getCPtr(other), other), true);
  }

  public IntList(int capacity, int elem) {
    this(alrirexJNI.new_IntList__SWIG_2(capacity, elem), true);
  }

  public int size() {
    return doSize();
  }

  public Integer get(int index) {
    return doGet(index);
  }

  /**
   * Overloads remove(Object): list.remove(2) removes the element at index 2, while
   * list.remove(Integer.valueOf(2)) goes through AbstractList and removes the first element equal
   * to 2.
   */
  public Integer remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Unboxing element throws NullPointerException for null before the native call; the int that
   * comes back is boxed.
   */
  public Integer set(int index, Integer element) {
    return doSet(index, element);
  }

  private void doAdd(int index, int element) {
    alrirexJNI.IntList_doAdd__SWIG_1(swigCPtr, this, index, element);
  }

  public IntList(Iterable<Integer> collection) {
    this();
    for (Integer x : collection)
      add(x);
  }

  /**
   * In the loop, add(x) boxes each int and resolves to the one-argument add(Integer).
   */
  public IntList(int[] collection) {
    this();
    reserve(collection.length);
    for (int x : collection)
      add(x);
  }

  /**
   * A null x throws NullPointerException when it is unboxed for doAdd, and the list is left
   * unchanged apart from modCount.
   */
  public boolean add(Integer x) {
    this.modCount++;
    doAdd(x);
    return true;
  }

  public void add(int index, Integer element) {
    this.modCount++;
    doAdd(index, element);
  }

}
