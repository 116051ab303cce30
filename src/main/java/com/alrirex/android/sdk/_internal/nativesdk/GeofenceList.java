/*
 * Wraps a native list of Geofence values as a java.util.List, so the Java object holds no elements
 * itself: every read, write and size query is an alrirexJNI call on the address in swigCPtr.
 * Public List methods hand off to private do* helpers, and add, remove and removeRange bump
 * modCount so AbstractList iterators fail fast on structural change. Native memory is released by
 * delete(), called directly, from swigRelease or from finalize(), and swigCMemOwn decides whether
 * that call frees anything.
 */
package com.alrirex.android.sdk._internal.nativesdk;

import java.util.AbstractList;
import java.util.RandomAccess;

public class GeofenceList extends AbstractList<Geofence> implements RandomAccess {
  /**
   * When true, delete() frees the native list; when false, this object is a view onto memory it
   * must not free.
   */
  public transient boolean swigCMemOwn;
  /**
   * Native address passed to every JNI call; set to 0 by delete(), so it is 0 once the object is
   * released.
   */
  private transient long swigCPtr;

  public GeofenceList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GeofenceList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Passes the native list to a new owner: the flag is cleared before delete(), so delete only
   * zeroes the pointer and frees nothing, and the raw address is returned; a null argument yields
   * 0.
   */
  public static long swigRelease(GeofenceList obj) {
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
        alrirexJNI.delete_GeofenceList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  private void doAdd(Geofence x) {
    // Passing this with the address keeps the list reachable for the length of the native call, so
    // finalize() cannot free it mid-call.
    alrirexJNI.GeofenceList_doAdd__SWIG_0(swigCPtr, this, Geofence.getCPtr(x), x);
  }

  private Geofence doGet(int index) {
    // The false flag means the returned element never frees its native memory, unlike the owning
    // wrappers returned by doRemove and doSet.
    return new Geofence(alrirexJNI.GeofenceList_doGet(swigCPtr, this, index), false);
  }

  private Geofence doRemove(int index) {
    return new Geofence(alrirexJNI.GeofenceList_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    alrirexJNI.GeofenceList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private Geofence doSet(int index, Geofence e) {
    return new Geofence(alrirexJNI.GeofenceList_doSet(swigCPtr, this, index, Geofence.getCPtr(e), e), true);
  }

  private int doSize() {
    return alrirexJNI.GeofenceList_doSize(swigCPtr, this);
  }

  public long capacity() {
    return alrirexJNI.GeofenceList_capacity(swigCPtr, this);
  }

  public void clear() {
    alrirexJNI.GeofenceList_clear(swigCPtr, this);
  }

  public boolean isEmpty() {
    return alrirexJNI.GeofenceList_isEmpty(swigCPtr, this);
  }

  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    alrirexJNI.GeofenceList_reserve(swigCPtr, this, n);
  }

  public GeofenceList() {
    this(alrirexJNI.new_GeofenceList__SWIG_0(), true);
  }

  public GeofenceList(GeofenceList other) {
    this(alrirexJNI.new_GeofenceList__SWIG_1(GeofenceList.getCPtr(other), other), true);
  }

  public GeofenceList(int capacity, Geofence elem) {
    this(alrirexJNI.new_GeofenceList__SWIG_2(capacity, Geofence.getCPtr(elem), elem), true);
  }

  public int size() {
    return doSize();
  }

  public Geofence get(int index) {
    return doGet(index);
  }

  public Geofence remove(int index) {
    modCount++;
    return doRemove(index);
  }

  public Geofence set(int index, Geofence element) {
    return doSet(index, element);
  }

  private void doAdd(int index, Geofence element) {
    alrirexJNI.GeofenceList_doAdd__SWIG_1(swigCPtr, this, index, Geofence.getCPtr(element), element);
  }

  public GeofenceList(Iterable<Geofence> collection) {
    this();
    for (Geofence x : collection)
      add(x);
  }

  public GeofenceList(Geofence[] collection) {
    this();
    // Storage is sized to the array length before the add loop; the Iterable constructor has no
    // count to reserve with.
    reserve(collection.length);
    for (Geofence x : collection)
      add(x);
  }

  public boolean add(Geofence x) {
    this.modCount++;
    doAdd(x);
    return true;
  }

  public void add(int index, Geofence element) {
    this.modCount++;
    doAdd(index, element);
  }

}
