/*
 * Fixed set of event types numbered by declaration order from 0, with lookup from a number back to
 * its constant and the name returned by toString.
 */
package com.alrirex.android.sdk._internal.nativesdk;

import com.alrirex.android.sdk._internal.MessageFormatter;

public final class Type {
  /**
   * Built with the name-only constructor, so codes come from swigNext as the class loads:
   * BatteryStatus gets 0, ApplicationLifecycle 1, and so on up to ThermalState at 15.
   */
  public final static Type BatteryStatus = new Type("BatteryStatus");
  public final static Type ApplicationLifecycle = new Type("ApplicationLifecycle");
  public final static Type ScreenStatus = new Type("ScreenStatus");
  public final static Type ApplicationFocus = new Type("ApplicationFocus");
  public final static Type MemoryWarning = new Type("MemoryWarning");
  public final static Type ConnectivityStatuts = new Type("ConnectivityStatuts");
  public final static Type BLEStatus = new Type("BLEStatus");
  public final static Type WifiStatus = new Type("WifiStatus");
  public final static Type PlatformLocationStatus = new Type("PlatformLocationStatus");
  public final static Type SDKStatus = new Type("SDKStatus");
  public final static Type PowerSaveMode = new Type("PowerSaveMode");
  public final static Type DozeMode = new Type("DozeMode");
  public final static Type AirplaneMode = new Type("AirplaneMode");
  public final static Type GroundTruth = new Type("GroundTruth");
  public final static Type IMUStatus = new Type("IMUStatus");
  public final static Type ThermalState = new Type("ThermalState");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Since codes equal positions in swigValues, the index check returns at once, e.g. 3 gives
   * ApplicationFocus; a negative or too-large code falls to the scan, finds nothing and throws
   * IllegalArgumentException.
   */
  public static Type swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException(MessageFormatter.format("No enum ", Type.class, " with value ", swigValue));
  }

  /**
   * swigNext still holds its default 0 when the first constant is built, because its own
   * initializer runs later in text order.
   */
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
   * Built after all constants exist, in the same order as their codes.
   */
  private static Type[] swigValues = { BatteryStatus, ApplicationLifecycle, ScreenStatus, ApplicationFocus, MemoryWarning, ConnectivityStatuts, BLEStatus, WifiStatus, PlatformLocationStatus, SDKStatus, PowerSaveMode, DozeMode, AirplaneMode, GroundTruth, IMUStatus, ThermalState };
  /**
   * Runs after the constants, so the counter returns to 0 once numbering is done.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
