/*
 * Mirrors a Wi-Fi state record through alrirexJNI: an available flag, a throttled flag, an
 * rttAvailable flag, and the two Reason fields reason and rttReason. Booleans pass straight
 * through. Reason values cross as ints from swigValue() and come back through swigToEnum. The
 * handle and ownership fields follow the wrapper pattern of this package, where only an owning
 * wrapper passes its handle to delete_WifiStatus.
 */
package com.alrirex.android.sdk._internal.nativesdk;

import com.alrirex.android.sdk._internal.MessageFormatter;

public class WifiStatus {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public WifiStatus(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(WifiStatus obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Transfers the handle to the caller. Clearing swigCMemOwn first means the delete call only
   * zeroes swigCPtr and does not reach delete_WifiStatus.
   */
  public static long swigRelease(WifiStatus obj) {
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

  /**
   * A borrowed wrapper is only zeroed here. A second call finds swigCPtr at 0 and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alrirexJNI.delete_WifiStatus(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setAvailable(boolean value) {
    alrirexJNI.WifiStatus_available_set(swigCPtr, this, value);
  }

  public boolean getAvailable() {
    return alrirexJNI.WifiStatus_available_get(swigCPtr, this);
  }

  /**
   * A null Reason throws NullPointerException at swigValue() before alrirexJNI is called.
   */
  public void setReason(WifiStatus.Reason value) {
    alrirexJNI.WifiStatus_reason_set(swigCPtr, this, value.swigValue());
  }

  public WifiStatus.Reason getReason() {
    // Throws IllegalArgumentException if alrirexJNI returns an int with no matching Reason.
    return WifiStatus.Reason.swigToEnum(alrirexJNI.WifiStatus_reason_get(swigCPtr, this));
  }

  public void setThrottled(boolean value) {
    alrirexJNI.WifiStatus_throttled_set(swigCPtr, this, value);
  }

  public boolean getThrottled() {
    return alrirexJNI.WifiStatus_throttled_get(swigCPtr, this);
  }

  public void setRttAvailable(boolean value) {
    alrirexJNI.WifiStatus_rttAvailable_set(swigCPtr, this, value);
  }

  public boolean getRttAvailable() {
    return alrirexJNI.WifiStatus_rttAvailable_get(swigCPtr, this);
  }

  public void setRttReason(WifiStatus.Reason value) {
    alrirexJNI.WifiStatus_rttReason_set(swigCPtr, this, value.swigValue());
  }

  public WifiStatus.Reason getRttReason() {
    return WifiStatus.Reason.swigToEnum(alrirexJNI.WifiStatus_rttReason_get(swigCPtr, this));
  }

  public WifiStatus() {
    this(alrirexJNI.new_WifiStatus(), true);
  }

  public final static class Reason {
    /**
     * The constants are built in order with the name-only constructor, so UNKNOWN is 0,
     * NOT_SUPPORTED 1, NOT_ENABLED 2 and UNAUTHORIZED 3. Each value matches its slot in
     * swigValues.
     */
    public final static WifiStatus.Reason UNKNOWN = new WifiStatus.Reason("UNKNOWN");
    public final static WifiStatus.Reason NOT_SUPPORTED = new WifiStatus.Reason("NOT_SUPPORTED");
    public final static WifiStatus.Reason NOT_ENABLED = new WifiStatus.Reason("NOT_ENABLED");
    public final static WifiStatus.Reason UNAUTHORIZED = new WifiStatus.Reason("UNAUTHORIZED");

    public final int swigValue() {
      return swigValue;
    }

    @Override
    public String toString() {
      return swigName;
    }

    /**
     * Example: swigToEnum(3) returns UNAUTHORIZED straight from its slot. An input of -1 fails the
     * range check, finds nothing in the scan and throws IllegalArgumentException.
     */
    public static WifiStatus.Reason swigToEnum(int swigValue) {
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException(MessageFormatter.format("No enum ", Reason.class, " with value ", swigValue));
    }

    private Reason(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
    }

    /**
     * Moves swigNext past an explicit value, so any name-only constant built afterwards continues
     * numbering from it.
     */
    private Reason(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = this.swigValue+1;
    }

    private Reason(String swigName, WifiStatus.Reason swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    private static WifiStatus.Reason[] swigValues = { UNKNOWN, NOT_SUPPORTED, NOT_ENABLED, UNAUTHORIZED };
    /**
     * This initializer runs after the constants and puts the counter back to 0. The private
     * constructors are only called during that initialization.
     */
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
  }

}
