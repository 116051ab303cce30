/*
 * Holds an exclusion tag set and an inclusion tag set, each with its own Mode, as fields reached
 * through alrirexJNI by the handle in swigCPtr. The set getters return borrowed StringSet
 * wrappers. The mode accessors send a Mode as its int and turn the returned int back into a Mode.
 * Ownership follows the wrapper pattern of this package: only an owning wrapper passes its handle
 * to delete_WayfindingTags, and only once.
 */
package com.alrirex.android.sdk._internal.nativesdk;

import com.alrirex.android.sdk._internal.MessageFormatter;

public class WayfindingTags {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public WayfindingTags(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(WayfindingTags obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns the handle and leaves the caller responsible for it. Ownership is dropped before
   * delete, so delete only zeroes swigCPtr. A null object gives 0, and a borrowed wrapper throws.
   */
  public static long swigRelease(WayfindingTags obj) {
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

  @SuppressWarnings({"deprecation", "removal"})
  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alrirexJNI.delete_WayfindingTags(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setExcludeTags(StringSet value) {
    alrirexJNI.WayfindingTags_excludeTags_set(swigCPtr, this, StringSet.getCPtr(value), value);
  }

  /**
   * Returns null for a zero handle. Otherwise it returns a wrapper with ownership false, so
   * deleting that wrapper leaves the set in place.
   */
  public StringSet getExcludeTags() {
    long cPtr = alrirexJNI.WayfindingTags_excludeTags_get(swigCPtr, this);
    return (cPtr == 0) ? null : new StringSet(cPtr, false);
  }

  public void setIncludeTags(StringSet value) {
    alrirexJNI.WayfindingTags_includeTags_set(swigCPtr, this, StringSet.getCPtr(value), value);
  }

  public StringSet getIncludeTags() {
    long cPtr = alrirexJNI.WayfindingTags_includeTags_get(swigCPtr, this);
    return (cPtr == 0) ? null : new StringSet(cPtr, false);
  }

  /**
   * A null value throws NullPointerException at swigValue() before alrirexJNI is called.
   */
  public void setExcludeMode(WayfindingTags.Mode value) {
    alrirexJNI.WayfindingTags_excludeMode_set(swigCPtr, this, value.swigValue());
  }

  public WayfindingTags.Mode getExcludeMode() {
    // An int that matches neither ANY nor ALL makes swigToEnum throw IllegalArgumentException.
    return WayfindingTags.Mode.swigToEnum(alrirexJNI.WayfindingTags_excludeMode_get(swigCPtr, this));
  }

  public void setIncludeMode(WayfindingTags.Mode value) {
    alrirexJNI.WayfindingTags_includeMode_set(swigCPtr, this, value.swigValue());
  }

  public WayfindingTags.Mode getIncludeMode() {
    return WayfindingTags.Mode.swigToEnum(alrirexJNI.WayfindingTags_includeMode_get(swigCPtr, this));
  }

  public WayfindingTags() {
    this(alrirexJNI.new_WayfindingTags(), true);
  }

  public final static class Mode {
    /**
     * Both constants use the name-only constructor, so they take swigNext in declaration order:
     * ANY gets 0 and ALL gets 1.
     */
    public final static WayfindingTags.Mode ANY = new WayfindingTags.Mode("ANY");
    public final static WayfindingTags.Mode ALL = new WayfindingTags.Mode("ALL");

    public final int swigValue() {
      return swigValue;
    }

    @Override
    public String toString() {
      return swigName;
    }

    /**
     * Checks the array slot equal to the value first, then scans every entry. Example: 1 hits
     * swigValues[1], which is ALL, directly. An input of 2 is out of range and matches nothing in
     * the scan, so it throws.
     */
    public static WayfindingTags.Mode swigToEnum(int swigValue) {
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException(MessageFormatter.format("No enum ", Mode.class, " with value ", swigValue));
    }

    private Mode(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
    }

    private Mode(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = this.swigValue+1;
    }

    private Mode(String swigName, WayfindingTags.Mode swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    private static WayfindingTags.Mode[] swigValues = { ANY, ALL };
    /**
     * This field is declared after the constants, so its initializer runs after they are built and
     * resets it to 0. The constructors read its default 0 and counted up from there.
     */
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
  }

}
