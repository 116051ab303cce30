/*
 * Five tile availability states whose ints are fetched from alrirexJNI when the class loads, with
 * swigToEnum mapping an int back to its constant and throwing IllegalArgumentException when none
 * matches.
 */
package com.alrirex.android.sdk._internal.nativesdk;

import com.alrirex.android.sdk._internal.MessageFormatter;

public final class tileAvailability {
  /**
   * Uses the (name, int) constructor, so the value is whatever alrirexJNI returns, not a
   * position-based count.
   */
  public final static tileAvailability UNDEFINED = new tileAvailability("UNDEFINED", alrirexJNI.tileAvailability_UNDEFINED_get());
  public final static tileAvailability UNINITIALIZED = new tileAvailability("UNINITIALIZED", alrirexJNI.tileAvailability_UNINITIALIZED_get());
  public final static tileAvailability PENDING = new tileAvailability("PENDING", alrirexJNI.tileAvailability_PENDING_get());
  public final static tileAvailability AVAILABLE = new tileAvailability("AVAILABLE", alrirexJNI.tileAvailability_AVAILABLE_get());
  public final static tileAvailability UNAVAILABLE = new tileAvailability("UNAVAILABLE", alrirexJNI.tileAvailability_UNAVAILABLE_get());

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  /**
   * Example: if UNAVAILABLE reported 4, swigToEnum(4) would return it from slot 4. If it reported
   * 9, the range check would fail and the loop would find it.
   */
  public static tileAvailability swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException(MessageFormatter.format("No enum ", tileAvailability.class, " with value ", swigValue));
  }

  private tileAvailability(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private tileAvailability(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = this.swigValue+1;
  }

  private tileAvailability(String swigName, tileAvailability swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * This order fixes which slot the fast path checks for each value: UNDEFINED at 0 through
   * UNAVAILABLE at 4.
   */
  private static tileAvailability[] swigValues = { UNDEFINED, UNINITIALIZED, PENDING, AVAILABLE, UNAVAILABLE };
  /**
   * Reset to 0 after the constants are built, since this initializer runs after theirs.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
