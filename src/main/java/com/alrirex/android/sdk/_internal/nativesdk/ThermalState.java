/*
 * Fixed set of named thermal levels whose integer codes are read from native code while the class
 * loads, plus lookup from a code back to its constant.
 */
package com.alrirex.android.sdk._internal.nativesdk;

import com.alrirex.android.sdk._internal.MessageFormatter;

public final class ThermalState {
  public final static ThermalState NONE = new ThermalState("NONE", alrirexJNI.ThermalState_NONE_get());
  public final static ThermalState LIGHT = new ThermalState("LIGHT", alrirexJNI.ThermalState_LIGHT_get());
  public final static ThermalState MODERATE = new ThermalState("MODERATE", alrirexJNI.ThermalState_MODERATE_get());
  public final static ThermalState SEVERE = new ThermalState("SEVERE", alrirexJNI.ThermalState_SEVERE_get());
  public final static ThermalState CRITICAL = new ThermalState("CRITICAL", alrirexJNI.ThermalState_CRITICAL_get());
  public final static ThermalState EMERGENCY = new ThermalState("EMERGENCY", alrirexJNI.ThermalState_EMERGENCY_get());
  public final static ThermalState SHUTDOWN = new ThermalState("SHUTDOWN", alrirexJNI.ThermalState_SHUTDOWN_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the code as an array index first, which hits when codes equal positions, e.g. code 2
   * returns swigValues[2] if its value is 2; otherwise scans every constant and throws
   * IllegalArgumentException if none matches.
   */
  public static ThermalState swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException(MessageFormatter.format("No enum ", ThermalState.class, " with value ", swigValue));
  }

  private ThermalState(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Used by every constant here; it also sets swigNext one past this code.
   */
  private ThermalState(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private ThermalState(String swigName, ThermalState swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Listed in declaration order, so the index path in swigToEnum hits whenever each code equals
   * its position.
   */
  private static ThermalState[] swigValues = { NONE, LIGHT, MODERATE, SEVERE, CRITICAL, EMERGENCY, SHUTDOWN };
  /**
   * Static initializers run in text order, so this resets swigNext to 0 after the constant
   * constructors have already written to it.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
