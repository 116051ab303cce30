/*
 * Wraps a native radio record, forwarding each field getter and setter to alrirexJNI with the
 * address held in swigCPtr. Scalar and string fields come back as plain Java values, collection
 * fields as fresh non-owning wrappers or null, and the type field as a Type constant. swigCMemOwn
 * decides whether delete frees the record, with the same release and finalize rules as
 * PowerSaveMode. Proximity and Type map integers to constants numbered from 0 upward in
 * declaration order.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class Radio {
  /**
   * Native address; 0 once deleted or released.
   */
  private transient long swigCPtr;
  /**
   * Controls whether delete calls alrirexJNI.delete_Radio; cleared by swigRelease and by delete
   * itself.
   */
  public transient boolean swigCMemOwn;

  /**
   * Wraps an existing address; RadioNode uses false for elements read in place and true for
   * elements it removes or replaces.
   */
  public Radio(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Radio obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns the address and leaves this wrapper empty without freeing; throws when the wrapper is
   * not the owner, returns 0 for null.
   */
  public static long swigRelease(Radio obj) {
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
   * Frees at most once: zeroing swigCPtr makes repeat calls no-ops, and an unowned address is only
   * forgotten, not freed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alrirexJNI.delete_Radio(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public String getAddress() {
    return alrirexJNI.Radio_address_get(swigCPtr, this);
  }

  public int getAdvertiseFlags() {
    return alrirexJNI.Radio_advertiseFlags_get(swigCPtr, this);
  }

  /**
   * New wrapper on each call with ownership false, so the data is never freed through it; null
   * when the native side returns address 0.
   */
  public StringKeyByteArrayList getExtraServiceData() {
    long cPtr = alrirexJNI.Radio_extraServiceData_get(swigCPtr, this);
    StringKeyByteArrayList ret = (cPtr == 0) ? null : new StringKeyByteArrayList(cPtr, false);
    return ret;
  }

  public long getHwAddress() {
    return alrirexJNI.Radio_hwAddress_get(swigCPtr, this);
  }

  public long getMajor() {
    return alrirexJNI.Radio_major_get(swigCPtr, this);
  }

  public IntKeyByteArrayList getManufacturerData() {
    long cPtr = alrirexJNI.Radio_manufacturerData_get(swigCPtr, this);
    IntKeyByteArrayList ret = (cPtr == 0) ? null : new IntKeyByteArrayList(cPtr, false);
    return ret;
  }

  public long getMinor() {
    return alrirexJNI.Radio_minor_get(swigCPtr, this);
  }

  public IntList getOffsets() {
    long cPtr = alrirexJNI.Radio_offsets_get(swigCPtr, this);
    IntList ret = (cPtr == 0) ? null : new IntList(cPtr, false);
    return ret;
  }

  public ByteArray getRawServiceData() {
    long cPtr = alrirexJNI.Radio_rawServiceData_get(swigCPtr, this);
    ByteArray ret = (cPtr == 0) ? null : new ByteArray(cPtr, false);
    return ret;
  }

  public IntList getRssi() {
    long cPtr = alrirexJNI.Radio_rssi_get(swigCPtr, this);
    IntList ret = (cPtr == 0) ? null : new IntList(cPtr, false);
    return ret;
  }

  public boolean getRttCapable() {
    return alrirexJNI.Radio_rttCapable_get(swigCPtr, this);
  }

  public int getTxpower() {
    return alrirexJNI.Radio_txpower_get(swigCPtr, this);
  }

  /**
   * Converts the stored integer with Type.swigToEnum; an integer outside 0..4 throws
   * IllegalArgumentException.
   */
  public Type getType() {
    return Type.swigToEnum(alrirexJNI.Radio_type_get(swigCPtr, this));
  }

  public void setAddress(String value) {
    alrirexJNI.Radio_address_set(swigCPtr, this, value);
  }

  public void setAdvertiseFlags(int value) {
    alrirexJNI.Radio_advertiseFlags_set(swigCPtr, this, value);
  }

  /**
   * Passes the wrapped address, or 0 when value is null, together with the Java object itself.
   */
  public void setExtraServiceData(StringKeyByteArrayList value) {
    alrirexJNI.Radio_extraServiceData_set(swigCPtr, this, StringKeyByteArrayList.getCPtr(value), value);
  }

  public void setHwAddress(long value) {
    alrirexJNI.Radio_hwAddress_set(swigCPtr, this, value);
  }

  public void setMajor(long value) {
    alrirexJNI.Radio_major_set(swigCPtr, this, value);
  }

  public void setManufacturerData(IntKeyByteArrayList value) {
    alrirexJNI.Radio_manufacturerData_set(swigCPtr, this, IntKeyByteArrayList.getCPtr(value), value);
  }

  public void setMinor(long value) {
    alrirexJNI.Radio_minor_set(swigCPtr, this, value);
  }

  public void setOffsets(IntList value) {
    alrirexJNI.Radio_offsets_set(swigCPtr, this, IntList.getCPtr(value), value);
  }

  public void setRawServiceData(ByteArray value) {
    alrirexJNI.Radio_rawServiceData_set(swigCPtr, this, ByteArray.getCPtr(value), value);
  }

  public void setRssi(IntList value) {
    alrirexJNI.Radio_rssi_set(swigCPtr, this, IntList.getCPtr(value), value);
  }

  public void setRttCapable(boolean value) {
    alrirexJNI.Radio_rttCapable_set(swigCPtr, this, value);
  }

  public void setTxpower(int value) {
    alrirexJNI.Radio_txpower_set(swigCPtr, this, value);
  }

  /**
   * Stores the constant's integer, e.g. BLE as 2; a null value throws NullPointerException.
   */
  public void setType(Type value) {
    alrirexJNI.Radio_type_set(swigCPtr, this, value.swigValue());
  }

  /**
   * Allocates a new native record owned by this wrapper.
   */
  public Radio() {
    this(alrirexJNI.new_Radio(), true);
  }

  /**
   * Constants take their numbers from swigNext in declaration order: Unknown 0, Immediate 1, Near
   * 2, Far 3.
   */
  public static final class Proximity {
    public final static Proximity Unknown = new Proximity("Unknown");
    public final static Proximity Immediate = new Proximity("Immediate");
    public final static Proximity Near = new Proximity("Near");
    public final static Proximity Far = new Proximity("Far");

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Input 0..3 returns on the direct index since each constant sits at its own number; any other
     * input falls through the scan and throws IllegalArgumentException.
     */
    public static Proximity swigToEnum(int swigValue) {
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException(com.alrirex.android.sdk._internal.MessageFormatter.format("No enum ", Proximity.class, " with value ", swigValue));
    }

    @Override
    public String toString() {
      return swigName;
    }

    /**
     * Used by all four constants: takes the current counter and advances it.
     */
    private Proximity(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
    }

    private Proximity(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue+1;
    }

    private Proximity(String swigName, Proximity swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    /**
     * swigNext's initializer runs after the constants are built, so the counter is back at 0 once
     * class initialization ends while the constants already hold 0..3.
     */
    private static Proximity[] swigValues = { Unknown, Immediate, Near, Far };
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
  }


  /**
   * Numbered by declaration order: WIFI_2_4GHZ 0, WIFI_5GHZ 1, BLE 2, BEACON 3, WIFI_6GHZ 4; these
   * are the integers exchanged with alrirexJNI in getType and setType.
   */
  public static final class Type {
    public final static Type WIFI_2_4GHZ = new Type("WIFI_2_4GHZ");
    public final static Type WIFI_5GHZ = new Type("WIFI_5GHZ");
    public final static Type BLE = new Type("BLE");
    public final static Type BEACON = new Type("BEACON");
    public final static Type WIFI_6GHZ = new Type("WIFI_6GHZ");

    public final int swigValue() {
      return swigValue;
    }

    /**
     * For 3, the checks 3 < 5 and swigValues[3] holding 3 return BEACON directly; 5 or -1 skip the
     * fast path, miss in the scan and throw.
     */
    public static Type swigToEnum(int swigValue) {
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException(com.alrirex.android.sdk._internal.MessageFormatter.format("No enum ", Type.class, " with value ", swigValue));
    }

    @Override
    public String toString() {
      return swigName;
    }

    private Type(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
    }

    private Type(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue+1;
    }

    private Type(String swigName, Type swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    /**
     * Indexed by swigToEnum's fast path, so the order must match the numbering above.
     */
    private static Type[] swigValues = { WIFI_2_4GHZ, WIFI_5GHZ, BLE, BEACON, WIFI_6GHZ };
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
  }

}
