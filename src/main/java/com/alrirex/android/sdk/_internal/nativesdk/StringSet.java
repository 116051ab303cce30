/*
 * Presents a native string set as a Java Set, forwarding each operation to alrirexJNI together
 * with the native handle. The set and its nested Iterator follow the same ownership rules: delete
 * frees native memory only when swigCMemOwn is set and always zeroes the handle, while swigRelease
 * passes ownership out. Iteration holds two native iterators, begin and end, and steps the first
 * toward the second; the Java iterator refuses removal. contains and remove return false for
 * non-String arguments before any native call, and the bulk methods loop over the single-element
 * ones.
 */
package com.alrirex.android.sdk._internal.nativesdk;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.NoSuchElementException;

public class StringSet extends AbstractSet<String> {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public StringSet(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(StringSet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alrirexJNI.delete_StringSet(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static long swigRelease(StringSet obj) {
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



  public StringSet(StringSet other) {
    this(alrirexJNI.new_StringSet__SWIG_1(StringSet.getCPtr(other), other), true);
  }

  public boolean isEmpty() {
    return alrirexJNI.StringSet_isEmpty(swigCPtr, this);
  }

  /**
   * Each call makes a new owning wrapper, so its native iterator is freed when that wrapper is
   * deleted or finalized.
   */
  private Iterator begin() {
    return new Iterator(alrirexJNI.StringSet_begin(swigCPtr, this), true);
  }

  private Iterator end() {
    return new Iterator(alrirexJNI.StringSet_end(swigCPtr, this), true);
  }

  public void clear() {
    alrirexJNI.StringSet_clear(swigCPtr, this);
  }

  private boolean containsImpl(String x) {
    return alrirexJNI.StringSet_containsImpl(swigCPtr, this, x);
  }

  /**
   * addAll reads this result as whether the value was newly inserted.
   */
  public boolean addImpl(String x) {
    return alrirexJNI.StringSet_addImpl(swigCPtr, this, x);
  }

  private boolean removeImpl(String x) {
    return alrirexJNI.StringSet_removeImpl(swigCPtr, this, x);
  }

  private int sizeImpl() {
    return alrirexJNI.StringSet_sizeImpl(swigCPtr, this);
  }

  private boolean hasNextImpl(Iterator end) {
    return alrirexJNI.StringSet_hasNextImpl(swigCPtr, this, Iterator.getCPtr(end), end);
  }

  public StringSet() {
    this(alrirexJNI.new_StringSet__SWIG_0(), true);
  }

  public StringSet(Collection<? extends String> other) {
    this(); addAll(other);
  }

  /**
   * Wraps a native set iterator under the same ownership rules as the set; its private step, read
   * and compare methods are reached from the iterator built in iterator().
   */
  public static class Iterator {
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public Iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(Iterator obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    public void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          alrirexJNI.delete_StringSet_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public static long swigRelease(Iterator obj) {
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

    /**
     * Callers must first confirm with isNot that this position is not end, as next does.
     */
    private void incrementUnchecked() {
      alrirexJNI.StringSet_Iterator_incrementUnchecked(swigCPtr, this);
    }

    private String derefUnchecked() {
      return alrirexJNI.StringSet_Iterator_derefUnchecked(swigCPtr, this);
    }

    private boolean isNot(Iterator end) {
      return alrirexJNI.StringSet_Iterator_isNot(swigCPtr, this, Iterator.getCPtr(end), end);
    }

  }

  public java.util.Iterator<String> iterator() {
    // Local class holding two positions: begin advances in place, end stays fixed.
    class StringSetIterator implements java.util.Iterator<String> {
      public Iterator begin;
      public Iterator end;
      public boolean hasNext() {
        return begin.isNot(end);
      }
      public String next() {
        // The two Unchecked calls below run only after this test; past the last element next
        // throws NoSuchElementException instead.
        if (!hasNext())
          throw new NoSuchElementException();
        // Reads before advancing, so next returns the element begin pointed at when it was called.
        String val = begin.derefUnchecked();
        begin.incrementUnchecked();
        return val;
      }
      public void remove() {
        throw new UnsupportedOperationException();
      }
    }
    StringSetIterator iter = new StringSetIterator();
    // Both ends are taken once at creation; no modification counter is checked here.
    iter.begin = this.begin();
    iter.end = this.end();
    return iter;
  }

  public boolean contains(Object obj) {
    // Non-String objects, null included, return false with no native call.
    if (!(obj instanceof String))
      return false;
    return containsImpl((String)obj);
  }

  public boolean add(String value) {
    return addImpl(value);
  }

  public boolean remove(Object obj) {
    if (!(obj instanceof String))
      return false;
    return removeImpl((String)obj);
  }

  public int size() {
    return sizeImpl();
  }

  /**
   * Stops at the first missing element; an empty collection gives true.
   */
  public boolean containsAll(Collection<?> collection) {
    for (Object obj : collection) {
      if (!contains(obj))
        return false;
    }
    return true;
  }

  public boolean addAll(Collection<? extends String> collection) {
    boolean anyAdded = false;
    for (String element : collection) {
      // Non-short-circuit |= keeps adding after the first success: adding ["a","a"] to an empty
      // set gives true then false, so the result is true.
      anyAdded |= add(element);
    }
    return anyAdded;
  }

  public boolean removeAll(Collection<?> collection) {
    boolean anyRemoved = false;
    for (Object obj : collection) {
      // Removes every element in turn and reports whether any removal happened.
      anyRemoved |= remove(obj);
    }
    return anyRemoved;
  }

}
