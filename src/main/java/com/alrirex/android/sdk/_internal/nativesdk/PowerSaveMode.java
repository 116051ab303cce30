/*
 * Wraps a native power-save record behind a Java object that keeps only its address in swigCPtr
 * and forwards every getter and setter to alrirexJNI with that address. swigCMemOwn decides
 * whether delete frees the native record: the no-argument constructor passes true, while
 * getAndroid wraps the nested record with false so that wrapper never frees it. delete,
 * swigRelease and finalize share the rule that a freed or released wrapper holds address 0 and
 * does nothing more on later deletes. The nested AndroidPowerSave follows the same scheme, and its
 * LocationPowerSaveMode maps the integers exchanged with alrirexJNI to fixed constants.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class PowerSaveMode {
  /**
   * Native address of the wrapped record; 0 once delete or swigRelease has run.
   */
  private transient long swigCPtr;
  /**
   * When true, delete passes swigCPtr to alrirexJNI.delete_PowerSaveMode; swigRelease clears it so
   * ownership leaves this wrapper.
   */
  public transient boolean swigCMemOwn;

  /**
   * Adopts an existing native address; cMemoryOwn true makes this wrapper responsible for freeing
   * it in delete.
   */
  public PowerSaveMode(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null maps to address 0, which lets setters such as setAndroid pass a null value through as 0.
   */
  public static long getCPtr(PowerSaveMode obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Hands the native address to the caller and detaches this wrapper: the flag is cleared before
   * delete, so delete only zeroes swigCPtr without freeing. Throws when the wrapper does not own
   * its record; null input returns 0.
   */
  public static long swigRelease(PowerSaveMode obj) {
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
   * Frees at most once: the first call frees the record if owned and zeroes swigCPtr, so later
   * calls, including the one from finalize, do nothing. synchronized keeps an explicit call and
   * the finalizer from both passing the same address to the delete function.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alrirexJNI.delete_PowerSaveMode(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Each call builds a fresh non-owning wrapper, so deleting it never frees the nested record;
   * returns null when alrirexJNI reports address 0.
   */
  public OptionalAndroidPowerSaveMode getAndroid() {
    long cPtr = alrirexJNI.PowerSaveMode_android_get(swigCPtr, this);
    OptionalAndroidPowerSaveMode ret = (cPtr == 0) ? null : new OptionalAndroidPowerSaveMode(cPtr, false);
    return ret;
  }

  public boolean getEnabled() {
    return alrirexJNI.PowerSaveMode_enabled_get(swigCPtr, this);
  }

  public void setAndroid(OptionalAndroidPowerSaveMode value) {
    alrirexJNI.PowerSaveMode_android_set(swigCPtr, this, OptionalAndroidPowerSaveMode.getCPtr(value), value);
  }

  public void setEnabled(boolean value) {
    alrirexJNI.PowerSaveMode_enabled_set(swigCPtr, this, value);
  }

  /**
   * Creates a new native record and owns it, so delete or finalization frees it.
   */
  public PowerSaveMode() {
    this(alrirexJNI.new_PowerSaveMode(), true);
  }

  /**
   * Same ownership scheme as the outer class, for the nested record with its own delete function.
   */
  public static class AndroidPowerSave {
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public AndroidPowerSave(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(AndroidPowerSave obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public static long swigRelease(AndroidPowerSave obj) {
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
          alrirexJNI.delete_PowerSaveMode_AndroidPowerSave(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    @Override
    public void finalize() {
      delete();
    }

    public boolean getBackgroundRestricted() {
      return alrirexJNI.PowerSaveMode_AndroidPowerSave_backgroundRestricted_get(swigCPtr, this);
    }

    public boolean getIgnoringBatteryOptimizations() {
      return alrirexJNI.PowerSaveMode_AndroidPowerSave_ignoringBatteryOptimizations_get(swigCPtr, this);
    }

    /**
     * The stored int is mapped back through swigToEnum, which throws IllegalArgumentException if
     * it matches no constant.
     */
    public LocationPowerSaveMode getLocationMode() {
      return LocationPowerSaveMode.swigToEnum(alrirexJNI.PowerSaveMode_AndroidPowerSave_locationMode_get(swigCPtr, this));
    }

    public boolean getLowPowerStandby() {
      return alrirexJNI.PowerSaveMode_AndroidPowerSave_lowPowerStandby_get(swigCPtr, this);
    }

    public void setBackgroundRestricted(boolean value) {
      alrirexJNI.PowerSaveMode_AndroidPowerSave_backgroundRestricted_set(swigCPtr, this, value);
    }

    public void setIgnoringBatteryOptimizations(boolean value) {
      alrirexJNI.PowerSaveMode_AndroidPowerSave_ignoringBatteryOptimizations_set(swigCPtr, this, value);
    }

    /**
     * Passes the constant's integer; a null value throws NullPointerException here.
     */
    public void setLocationMode(LocationPowerSaveMode value) {
      alrirexJNI.PowerSaveMode_AndroidPowerSave_locationMode_set(swigCPtr, this, value.swigValue());
    }

    public void setLowPowerStandby(boolean value) {
      alrirexJNI.PowerSaveMode_AndroidPowerSave_lowPowerStandby_set(swigCPtr, this, value);
    }

    public AndroidPowerSave() {
      this(alrirexJNI.new_PowerSaveMode_AndroidPowerSave(), true);
    }

    /**
     * Enum-like class whose constants take their integers from alrirexJNI, so the values come from
     * the native side rather than from declaration order.
     */
    public static final class LocationPowerSaveMode {
      public final static LocationPowerSaveMode NO_CHANGE = new LocationPowerSaveMode("NO_CHANGE", alrirexJNI.PowerSaveMode_AndroidPowerSave_LocationPowerSaveMode_NO_CHANGE_get());
      public final static LocationPowerSaveMode GPS_DISABLED_WHEN_SCREEN_OFF = new LocationPowerSaveMode("GPS_DISABLED_WHEN_SCREEN_OFF", alrirexJNI.PowerSaveMode_AndroidPowerSave_LocationPowerSaveMode_GPS_DISABLED_WHEN_SCREEN_OFF_get());
      public final static LocationPowerSaveMode ALL_DISABLED_WHEN_SCREEN_OFF = new LocationPowerSaveMode("ALL_DISABLED_WHEN_SCREEN_OFF", alrirexJNI.PowerSaveMode_AndroidPowerSave_LocationPowerSaveMode_ALL_DISABLED_WHEN_SCREEN_OFF_get());
      public final static LocationPowerSaveMode FOREGROUND_ONLY = new LocationPowerSaveMode("FOREGROUND_ONLY", alrirexJNI.PowerSaveMode_AndroidPowerSave_LocationPowerSaveMode_FOREGROUND_ONLY_get());
      public final static LocationPowerSaveMode THROTTLE_REQUESTS_WHEN_SCREEN_OFF = new LocationPowerSaveMode("THROTTLE_REQUESTS_WHEN_SCREEN_OFF", alrirexJNI.PowerSaveMode_AndroidPowerSave_LocationPowerSaveMode_THROTTLE_REQUESTS_WHEN_SCREEN_OFF_get());

      public final int swigValue() {
        return swigValue;
      }

      /**
       * Fast path indexes swigValues directly when the value equals its position, e.g. 2 returns
       * swigValues[2] if that constant holds 2; otherwise scans all five constants, and throws
       * IllegalArgumentException when none matches.
       */
      public static LocationPowerSaveMode swigToEnum(int swigValue) {
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
          return swigValues[swigValue];
        for (int i = 0; i < swigValues.length; i++)
          if (swigValues[i].swigValue == swigValue)
            return swigValues[i];
        throw new IllegalArgumentException(com.alrirex.android.sdk._internal.MessageFormatter.format("No enum ", LocationPowerSaveMode.class, " with value ", swigValue));
      }

      @Override
      public String toString() {
        return swigName;
      }

      private LocationPowerSaveMode(String swigName) {
        this.swigName = swigName;
        this.swigValue = swigNext++;
      }

      /**
       * Used by every constant here; also moves swigNext past the given value.
       */
      private LocationPowerSaveMode(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue+1;
      }

      private LocationPowerSaveMode(String swigName, LocationPowerSaveMode swigEnum) {
        this.swigName = swigName;
        this.swigValue = swigEnum.swigValue;
        swigNext = this.swigValue+1;
      }

      /**
       * swigToEnum's fast path relies on this order; it hits only where a constant's native value
       * equals its index here.
       */
      private static LocationPowerSaveMode[] swigValues = { NO_CHANGE, GPS_DISABLED_WHEN_SCREEN_OFF, ALL_DISABLED_WHEN_SCREEN_OFF, FOREGROUND_ONLY, THROTTLE_REQUESTS_WHEN_SCREEN_OFF };
      private static int swigNext = 0;
      private final int swigValue;
      private final String swigName;
    }

  }

}
