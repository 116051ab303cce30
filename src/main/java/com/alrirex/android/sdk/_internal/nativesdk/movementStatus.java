/*
 * A fixed set of two movement states whose int values are read from alrirexJNI when the class
 * initializes. swigToEnum maps an int back to its constant.
 */
package com.alrirex.android.sdk._internal.nativesdk;

import com.alrirex.android.sdk._internal.MessageFormatter;

public final class movementStatus {
  /**
   * The (name, int) constructor stores the value that alrirexJNI reports and moves swigNext past
   * it.
   */
  public final static movementStatus MOVEMENT_STATUS_NOTMOVING = new movementStatus("MOVEMENT_STATUS_NOTMOVING", alrirexJNI.movementStatus_MOVEMENT_STATUS_NOTMOVING_get());
  public final static movementStatus MOVEMENT_STATUS_MOVING = new movementStatus("MOVEMENT_STATUS_MOVING", alrirexJNI.movementStatus_MOVEMENT_STATUS_MOVING_get());

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  /**
   * The direct slot check only succeeds when a value equals its index in swigValues. Otherwise the
   * loop finds the constant, and an int that matches nothing throws IllegalArgumentException.
   */
  public static movementStatus swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException(MessageFormatter.format("No enum ", movementStatus.class, " with value ", swigValue));
  }

  private movementStatus(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private movementStatus(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = this.swigValue+1;
  }

  private movementStatus(String swigName, movementStatus swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static movementStatus[] swigValues = { MOVEMENT_STATUS_NOTMOVING, MOVEMENT_STATUS_MOVING };
  /**
   * Initialized after the constants, so it ends at 0 whatever values they set.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
