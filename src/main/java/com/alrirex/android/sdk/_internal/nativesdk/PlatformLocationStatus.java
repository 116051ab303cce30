/*
 * Wraps a native status record: a top-level available flag plus fused, GPS and network entries,
 * each a nested Status with its own available flag and Reason. Every getter and setter is a field
 * access through alrirexJNI on swigCPtr. Status values come back as non-owning wrappers, and
 * Reason travels as an int mapped back with swigToEnum.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class PlatformLocationStatus {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PlatformLocationStatus(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PlatformLocationStatus obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long swigRelease(PlatformLocationStatus obj) {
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
   * Frees the native record only when owned, then zeroes swigCPtr so repeated calls and finalize
   * do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alrirexJNI.delete_PlatformLocationStatus(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public boolean getAvailable() {
    return alrirexJNI.PlatformLocationStatus_available_get(swigCPtr, this);
  }

  /**
   * A 0 pointer from native maps to null; otherwise the wrapper is built with ownership false, so
   * deleting it never frees the native Status.
   */
  public PlatformLocationStatus.Status getFusedStatus() {
    long cPtr = alrirexJNI.PlatformLocationStatus_fusedStatus_get(swigCPtr, this);
    return (cPtr == 0) ? null : new PlatformLocationStatus.Status(cPtr, false);
  }

  public PlatformLocationStatus.Status getGpsStatus() {
    long cPtr = alrirexJNI.PlatformLocationStatus_gpsStatus_get(swigCPtr, this);
    return (cPtr == 0) ? null : new PlatformLocationStatus.Status(cPtr, false);
  }

  public PlatformLocationStatus.Status getNetworkStatus() {
    long cPtr = alrirexJNI.PlatformLocationStatus_networkStatus_get(swigCPtr, this);
    return (cPtr == 0) ? null : new PlatformLocationStatus.Status(cPtr, false);
  }

  public void setAvailable(boolean value) {
    alrirexJNI.PlatformLocationStatus_available_set(swigCPtr, this, value);
  }

  /**
   * value goes across as pointer plus object; a null value becomes pointer 0 through
   * Status.getCPtr.
   */
  public void setFusedStatus(PlatformLocationStatus.Status value) {
    alrirexJNI.PlatformLocationStatus_fusedStatus_set(swigCPtr, this, PlatformLocationStatus.Status.getCPtr(value), value);
  }

  public void setGpsStatus(PlatformLocationStatus.Status value) {
    alrirexJNI.PlatformLocationStatus_gpsStatus_set(swigCPtr, this, PlatformLocationStatus.Status.getCPtr(value), value);
  }

  public void setNetworkStatus(PlatformLocationStatus.Status value) {
    alrirexJNI.PlatformLocationStatus_networkStatus_set(swigCPtr, this, PlatformLocationStatus.Status.getCPtr(value), value);
  }

  /**
   * Creates a new native record and owns it, so delete or finalize frees it.
   */
  public PlatformLocationStatus() {
    this(alrirexJNI.new_PlatformLocationStatus(), true);
  }


  /**
   * Same ownership rules as the outer class: it owns only when made by the no-argument constructor
   * or adopted with cMemoryOwn true.
   */
  public static class Status {
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public Status(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(Status obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public static long swigRelease(Status obj) {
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
          alrirexJNI.delete_PlatformLocationStatus_Status(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    @Override
    public void finalize() {
      delete();
    }

    public boolean getAvailable() {
      return alrirexJNI.PlatformLocationStatus_Status_available_get(swigCPtr, this);
    }

    /**
     * Converts the native int through Reason.swigToEnum, which throws IllegalArgumentException for
     * any int outside 0 to 3.
     */
    public PlatformLocationStatus.Status.Reason getReason() {
      return PlatformLocationStatus.Status.Reason.swigToEnum(alrirexJNI.PlatformLocationStatus_Status_reason_get(swigCPtr, this));
    }

    public void setAvailable(boolean value) {
      alrirexJNI.PlatformLocationStatus_Status_available_set(swigCPtr, this, value);
    }

    public void setReason(PlatformLocationStatus.Status.Reason value) {
      alrirexJNI.PlatformLocationStatus_Status_reason_set(swigCPtr, this, value.swigValue());
    }

    public Status() {
      this(alrirexJNI.new_PlatformLocationStatus_Status(), true);
    }


    /**
     * Type-safe enum whose four constants take their ints from swigNext in declaration order:
     * UNKNOWN 0, NOT_SUPPORTED 1, NOT_ENABLED 2, UNAUTHORIZED 3.
     */
    public final static class Reason {
      public final static Reason UNKNOWN = new Reason("UNKNOWN");
      public final static Reason NOT_SUPPORTED = new Reason("NOT_SUPPORTED");
      public final static Reason NOT_ENABLED = new Reason("NOT_ENABLED");
      public final static Reason UNAUTHORIZED = new Reason("UNAUTHORIZED");

      public final int swigValue() {
        return swigValue;
      }

      public String toString() {
        return swigName;
      }

      /**
       * When the int equals a position, the fast path indexes swigValues directly; for example, 2
       * gives swigValues[2], NOT_ENABLED. Otherwise a linear scan runs, and a value matching no
       * constant, such as 7, throws IllegalArgumentException.
       */
      public static Reason swigToEnum(int swigValue) {
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
          return swigValues[swigValue];
        for (int i = 0; i < swigValues.length; i++)
          if (swigValues[i].swigValue == swigValue)
            return swigValues[i];
        throw new IllegalArgumentException(new StringBuilder().append("No enum ").append(Reason.class).append(" with value ").append(swigValue).toString());
      }

      /**
       * Takes the current counter value and advances it, so the order of the constant declarations
       * fixes each int.
       */
      private Reason(String swigName) {
        this.swigName = swigName;
        this.swigValue = swigNext++;
      }

      private Reason(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue+1;
      }

      private Reason(String swigName, Reason swigEnum) {
        this.swigName = swigName;
        this.swigValue = swigEnum.swigValue;
        swigNext = this.swigValue+1;
      }

      private static Reason[] swigValues = { UNKNOWN, NOT_SUPPORTED, NOT_ENABLED, UNAUTHORIZED };
      /**
       * Static initializers run in text order, so the constants above were built while swigNext
       * still held its default 0. This line then sets it back to 0 after they have taken 0 to 3.
       */
      private static int swigNext = 0;
      private final int swigValue;
      private final String swigName;
    }

  }

}
