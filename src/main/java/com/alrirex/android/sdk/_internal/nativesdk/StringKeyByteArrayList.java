/*
 * Presents a native sequence of StringKeyByteArrayPair as a random-access java.util.List:
 * AbstractList builds iteration, indexOf and equality on the overridden size and get, while each
 * read or write is a native call. Structural changes through add, remove and removeRange bump
 * modCount so AbstractList iterators detect them. Pairs read with get are non-owning proxies,
 * whereas remove and set hand back owned pairs.
 */
package com.alrirex.android.sdk._internal.nativesdk;

import java.util.AbstractList;
import java.util.RandomAccess;

public class StringKeyByteArrayList
  extends AbstractList<StringKeyByteArrayPair>
  implements RandomAccess
{
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public StringKeyByteArrayList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(StringKeyByteArrayList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long swigRelease(StringKeyByteArrayList obj) {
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
        alrirexJNI.delete_StringKeyByteArrayList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  private void doAdd(int index, StringKeyByteArrayPair x) {
    alrirexJNI.StringKeyByteArrayList_doAdd__SWIG_1(swigCPtr, this, index, StringKeyByteArrayPair.getCPtr(x), x);
  }

  private void doAdd(StringKeyByteArrayPair x) {
    alrirexJNI.StringKeyByteArrayList_doAdd__SWIG_0(swigCPtr, this, StringKeyByteArrayPair.getCPtr(x), x);
  }

  private StringKeyByteArrayPair doRemove(int index) {
    // The removed pair is returned as an owned proxy, so its native memory is freed by the
    // caller's delete or collection.
    return new StringKeyByteArrayPair(alrirexJNI.StringKeyByteArrayList_doRemove(swigCPtr, this, index), true);
  }

  private StringKeyByteArrayPair doGet(int index) {
    // Non-owning proxy: deleting or collecting the returned pair never frees native memory.
    return new StringKeyByteArrayPair(alrirexJNI.StringKeyByteArrayList_doGet(swigCPtr, this, index), false);
  }

  private StringKeyByteArrayPair doSet(int index, StringKeyByteArrayPair val) {
    // Wraps the native result as owned, unlike doGet.
    return new StringKeyByteArrayPair(alrirexJNI.StringKeyByteArrayList_doSet(swigCPtr, this, index, StringKeyByteArrayPair.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    alrirexJNI.StringKeyByteArrayList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return alrirexJNI.StringKeyByteArrayList_doSize(swigCPtr, this);
  }

  public StringKeyByteArrayList() {
    this(alrirexJNI.new_StringKeyByteArrayList__SWIG_0(), true);
  }

  public StringKeyByteArrayList(StringKeyByteArrayList other) {
    this(alrirexJNI.new_StringKeyByteArrayList__SWIG_1(getCPtr(other), other), true);
  }

  /**
   * capacity and reserve use long counts, unlike the int indices of the List methods.
   */
  public long capacity() {
    return alrirexJNI.StringKeyByteArrayList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    alrirexJNI.StringKeyByteArrayList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return alrirexJNI.StringKeyByteArrayList_isEmpty(swigCPtr, this);
  }

  public int size() {
    return doSize();
  }

  public void removeRange(int fromIndex, int toIndex) {
    // Bumped before the native removal so open iterators see the change; access is widened to
    // public from AbstractList's protected.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void clear() {
    alrirexJNI.StringKeyByteArrayList_clear(swigCPtr, this);
  }

  public StringKeyByteArrayPair get(int index) {
    return doGet(index);
  }

  public StringKeyByteArrayPair remove(int index) {
    modCount++;
    return doRemove(index);
  }

  public StringKeyByteArrayList(Iterable<StringKeyByteArrayPair> elements) {
    // Starts from an empty native list and appends through add, so each element goes through doAdd
    // and bumps modCount.
    this();
    for (StringKeyByteArrayPair e : elements) {
      this.add(e);
    }
  }

  public StringKeyByteArrayPair set(int index, StringKeyByteArrayPair e) {
    return doSet(index, e);
  }

  public void add(int index, StringKeyByteArrayPair e) {
    modCount++;
    doAdd(index, e);
  }

  public boolean add(StringKeyByteArrayPair e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public StringKeyByteArrayList(int count, StringKeyByteArrayPair values) {
    // Hands count and values to a native constructor and owns the resulting list.
    this(alrirexJNI.new_StringKeyByteArrayList__SWIG_2(count, StringKeyByteArrayPair.getCPtr(values), values), true);
  }

  public StringKeyByteArrayList(StringKeyByteArrayPair[] initialElements) {
    this();
    // Reserves room for the whole array first; a null array throws NullPointerException on length
    // before anything is added.
    reserve(initialElements.length);
    for (StringKeyByteArrayPair e : initialElements) {
      add(e);
    }
  }

}
