/*
 * Five sensor availability constants whose int values come from alrirexJNI getters during class
 * initialization. Each constant keeps its name for toString and its int for swigValue. swigToEnum
 * converts an int back to the matching constant, first by array slot and then by a linear search.
 */
package com.alrirex.android.sdk._internal.nativesdk;

import com.alrirex.android.sdk._internal.MessageFormatter;

public final class sensorAvailability {
  /**
   * Each constant calls alrirexJNI while the class initializes, so first use of this class depends
   * on those calls succeeding.
   */
  public final static sensorAvailability AVAILABLE_NONE = new sensorAvailability("AVAILABLE_NONE", alrirexJNI.sensorAvailability_AVAILABLE_NONE_get());
  public final static sensorAvailability AVAILABLE_CALIBRATED = new sensorAvailability("AVAILABLE_CALIBRATED", alrirexJNI.sensorAvailability_AVAILABLE_CALIBRATED_get());
  public final static sensorAvailability AVAILABLE_UNCALIBRATED = new sensorAvailability("AVAILABLE_UNCALIBRATED", alrirexJNI.sensorAvailability_AVAILABLE_UNCALIBRATED_get());
  public final static sensorAvailability AVAILABLE_BOTH = new sensorAvailability("AVAILABLE_BOTH", alrirexJNI.sensorAvailability_AVAILABLE_BOTH_get());
  /**
   * AVAILABLE_Count is a regular member: it sits in swigValues, and swigToEnum returns it for its
   * value like any other constant.
   */
  public final static sensorAvailability AVAILABLE_Count = new sensorAvailability("AVAILABLE_Count", alrirexJNI.sensorAvailability_AVAILABLE_Count_get());

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  /**
   * If the reported values were 0 to 4 in declaration order, swigToEnum(2) would hit slot 2 and
   * return AVAILABLE_UNCALIBRATED at once. A value that differs from its index is still found by
   * the loop.
   */
  public static sensorAvailability swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException(MessageFormatter.format("No enum ", sensorAvailability.class, " with value ", swigValue));
  }

  private sensorAvailability(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private sensorAvailability(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Copies the int of another constant and continues numbering after it.
   */
  private sensorAvailability(String swigName, sensorAvailability swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static sensorAvailability[] swigValues = { AVAILABLE_NONE, AVAILABLE_CALIBRATED, AVAILABLE_UNCALIBRATED, AVAILABLE_BOTH, AVAILABLE_Count };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
