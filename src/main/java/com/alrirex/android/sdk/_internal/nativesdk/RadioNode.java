/*
 * Presents a native list of Radio records as a java.util.List, with every read, write and size
 * query forwarded to alrirexJNI. Element ownership differs by operation: get returns a wrapper
 * that does not own its Radio, while remove and set return owning wrappers for the element taken
 * out of the list. add, remove and removeRange bump modCount so AbstractList iterators fail fast
 * on structural changes made during iteration.
 */
package com.alrirex.android.sdk._internal.nativesdk;

import java.util.AbstractList;
import java.util.RandomAccess;

public class RadioNode extends AbstractList<Radio> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RadioNode(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RadioNode obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long swigRelease(RadioNode obj) {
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

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alrirexJNI.delete_RadioNode(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  private void doAdd(Radio x) {
    alrirexJNI.RadioNode_doAdd__SWIG_0(swigCPtr, this, Radio.getCPtr(x), x);
  }

  /**
   * Non-owning: the Radio stays in the list and deleting this wrapper does not free it.
   */
  private Radio doGet(int index) {
    return new Radio(alrirexJNI.RadioNode_doGet(swigCPtr, this, index), false);
  }

  /**
   * Owning wrapper: the removed Radio is freed when the returned object is deleted or finalized.
   */
  private Radio doRemove(int index) {
    return new Radio(alrirexJNI.RadioNode_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    alrirexJNI.RadioNode_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  /**
   * Returns the replaced element as an owning wrapper; set leaves modCount alone since replacing
   * is not a structural change.
   */
  private Radio doSet(int index, Radio x) {
    return new Radio(alrirexJNI.RadioNode_doSet(swigCPtr, this, index, Radio.getCPtr(x), x), true);
  }

  private int doSize() {
    return alrirexJNI.RadioNode_doSize(swigCPtr, this);
  }

  public long capacity() {
    return alrirexJNI.RadioNode_capacity(swigCPtr, this);
  }

  @Override
  public void clear() {
    alrirexJNI.RadioNode_clear(swigCPtr, this);
  }

  @Override
  public boolean isEmpty() {
    return alrirexJNI.RadioNode_isEmpty(swigCPtr, this);
  }

  /**
   * modCount is bumped before the native call so open iterators on this list throw
   * ConcurrentModificationException afterwards.
   */
  @Override
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    alrirexJNI.RadioNode_reserve(swigCPtr, this, n);
  }

  @Override
  public int size() {
    return doSize();
  }

  private void doAdd(int index, Radio x) {
    alrirexJNI.RadioNode_doAdd__SWIG_1(swigCPtr, this, index, Radio.getCPtr(x), x);
  }

  @Override
  public Radio get(int index) {
    return doGet(index);
  }

  @Override
  public Radio remove(int index) {
    modCount++;
    return doRemove(index);
  }

  @Override
  public Radio set(int index, Radio element) {
    return doSet(index, element);
  }

  @Override
  public boolean add(Radio element) {
    modCount++;
    doAdd(element);
    return true;
  }

  /**
   * Reserves room for all elements first, then appends in array order; an empty array reserves 0
   * and adds nothing.
   */
  public RadioNode(Radio[] initialElements) {
    this();
    reserve(initialElements.length);

    for (Radio element : initialElements) {
       add(element);
    }
  }

  @Override
  public void add(int index, Radio element) {
    modCount++;
    doAdd(index, element);
  }

  /**
   * No reserve here since an Iterable has no size; elements are appended one by one.
   */
  public RadioNode(Iterable<Radio> initialElements) {
    this();
    for (Radio element : initialElements) {
       add(element);
    }
  }

  public RadioNode() {
    this(alrirexJNI.new_RadioNode__SWIG_0(), true);
  }

  /**
   * Copies from another list's native address; null gives address 0.
   */
  public RadioNode(RadioNode initialElements) {
    this(alrirexJNI.new_RadioNode__SWIG_1(getCPtr(initialElements), initialElements), true);
  }

  public RadioNode(int n, Radio value) {
    this(alrirexJNI.new_RadioNode__SWIG_2(n, Radio.getCPtr(value), value), true);
  }

}
