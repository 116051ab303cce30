/*
 * Type-safe enum for positioning modes whose four constants read their ints from alrirexJNI
 * getters when the class initializes, so the ints are whatever the native side reports; toString
 * gives the constant's name.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public final class PositioningMode {
  public final static PositioningMode OFF = new PositioningMode("OFF", alrirexJNI.PositioningMode_OFF_get());
  public final static PositioningMode HIGH_ACCURACY = new PositioningMode("HIGH_ACCURACY", alrirexJNI.PositioningMode_HIGH_ACCURACY_get());
  public final static PositioningMode LOW_POWER = new PositioningMode("LOW_POWER", alrirexJNI.PositioningMode_LOW_POWER_get());
  public final static PositioningMode CART_MODE = new PositioningMode("CART_MODE", alrirexJNI.PositioningMode_CART_MODE_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The direct index only hits when a native int equals its position in swigValues. Otherwise the
   * scan over OFF, HIGH_ACCURACY, LOW_POWER, CART_MODE finds it, and an int matching none throws
   * IllegalArgumentException.
   */
  public static PositioningMode swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException(new StringBuilder().append("No enum ").append(PositioningMode.class).append(" with value ").append(swigValue).toString());
  }

  private PositioningMode(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Keeps the native int and sets swigNext one past it, so a later name-only constant would number
   * on from there.
   */
  private PositioningMode(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private PositioningMode(String swigName, PositioningMode swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static PositioningMode[] swigValues = { OFF, HIGH_ACCURACY, LOW_POWER, CART_MODE };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
