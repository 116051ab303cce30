/*
 * The values are plain fields that start at zero and read back exactly as set, whereas a SWIG
 * proxy reads and writes each one through its native object; the pointer kept by the two-argument
 * constructor is never used to reach any value.
 */
package com.alrirex.android.sdk._internal.nativesdk;

/**
 * STAND-IN for the positioning SDK's native type ARConfig (its SWIG proxy is not served): a
 * plain Java object that keeps its values itself. The native engine behind it is the
 * plain stand-in IndoorEngine; operations only the engine can do answer nothing here.
 */
public class ARConfig {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public static long getCPtr(ARConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing native to free: the values live in this object. */
  public synchronized void delete() {
    swigCPtr = 0;
  }

  public ARConfig(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  /**
   * A SWIG proxy's default constructor creates and owns a native object, but this one leaves the
   * pointer at 0, so getCPtr gives 0 for it, as it does for null.
   */
  public ARConfig() {
  }

  private float elevationValue;

  public float getElevation() {
    return elevationValue;
  }

  public void setElevation(float value) {
    elevationValue = value;
  }

  private float finishDistanceMetersValue;

  public float getFinishDistanceMeters() {
    return finishDistanceMetersValue;
  }

  public void setFinishDistanceMeters(float value) {
    finishDistanceMetersValue = value;
  }

  private float cameraArrowStickyDistanceMetersValue;

  public float getCameraArrowStickyDistanceMeters() {
    return cameraArrowStickyDistanceMetersValue;
  }

  public void setCameraArrowStickyDistanceMeters(float value) {
    cameraArrowStickyDistanceMetersValue = value;
  }

  private float minTurnArrowSeparationMetersValue;

  public float getMinTurnArrowSeparationMeters() {
    return minTurnArrowSeparationMetersValue;
  }

  public void setMinTurnArrowSeparationMeters(float value) {
    minTurnArrowSeparationMetersValue = value;
  }

  private float arrowTargetForwardOnGraphMetersValue;

  public float getArrowTargetForwardOnGraphMeters() {
    return arrowTargetForwardOnGraphMetersValue;
  }

  public void setArrowTargetForwardOnGraphMeters(float value) {
    arrowTargetForwardOnGraphMetersValue = value;
  }

  private float minTurnArrowDistanceToGoalMetersValue;

  public float getMinTurnArrowDistanceToGoalMeters() {
    return minTurnArrowDistanceToGoalMetersValue;
  }

  public void setMinTurnArrowDistanceToGoalMeters(float value) {
    minTurnArrowDistanceToGoalMetersValue = value;
  }

  private float routeSimplificationToleranceMetersValue;

  public float getRouteSimplificationToleranceMeters() {
    return routeSimplificationToleranceMetersValue;
  }

  public void setRouteSimplificationToleranceMeters(float value) {
    routeSimplificationToleranceMetersValue = value;
  }

  private float cameraArrowFovDegValue;

  public float getCameraArrowFovDeg() {
    return cameraArrowFovDegValue;
  }

  public void setCameraArrowFovDeg(float value) {
    cameraArrowFovDegValue = value;
  }

  private float cameraArrowBaseElevationMetersValue;

  public float getCameraArrowBaseElevationMeters() {
    return cameraArrowBaseElevationMetersValue;
  }

  public void setCameraArrowBaseElevationMeters(float value) {
    cameraArrowBaseElevationMetersValue = value;
  }

  private float floorHeightMetersValue;

  public float getFloorHeightMeters() {
    return floorHeightMetersValue;
  }

  public void setFloorHeightMeters(float value) {
    floorHeightMetersValue = value;
  }

  private float sneakyMinMoveDistanceMetersValue;

  public float getSneakyMinMoveDistanceMeters() {
    return sneakyMinMoveDistanceMetersValue;
  }

  public void setSneakyMinMoveDistanceMeters(float value) {
    sneakyMinMoveDistanceMetersValue = value;
  }

  private float sneakyMovementMultiplierValue;

  public float getSneakyMovementMultiplier() {
    return sneakyMovementMultiplierValue;
  }

  public void setSneakyMovementMultiplier(float value) {
    sneakyMovementMultiplierValue = value;
  }

  private float sneakyCreepRatioValue;

  public float getSneakyCreepRatio() {
    return sneakyCreepRatioValue;
  }

  public void setSneakyCreepRatio(float value) {
    sneakyCreepRatioValue = value;
  }

  private float sneakyMaxAlignmentErrorDegValue;

  public float getSneakyMaxAlignmentErrorDeg() {
    return sneakyMaxAlignmentErrorDegValue;
  }

  public void setSneakyMaxAlignmentErrorDeg(float value) {
    sneakyMaxAlignmentErrorDegValue = value;
  }

  private float sneakyMaxPositionErrorMetersValue;

  public float getSneakyMaxPositionErrorMeters() {
    return sneakyMaxPositionErrorMetersValue;
  }

  public void setSneakyMaxPositionErrorMeters(float value) {
    sneakyMaxPositionErrorMetersValue = value;
  }

  private float convergenceThresholdMetersValue;

  public float getConvergenceThresholdMeters() {
    return convergenceThresholdMetersValue;
  }

  public void setConvergenceThresholdMeters(float value) {
    convergenceThresholdMetersValue = value;
  }

  private long convergenceThresholdMinNValue;

  public long getConvergenceThresholdMinN() {
    return convergenceThresholdMinNValue;
  }

  public void setConvergenceThresholdMinN(long value) {
    convergenceThresholdMinNValue = value;
  }

  private long convergenceThresholdMaxNValue;

  public long getConvergenceThresholdMaxN() {
    return convergenceThresholdMaxNValue;
  }

  public void setConvergenceThresholdMaxN(long value) {
    convergenceThresholdMaxNValue = value;
  }

  private long maxVisibleLegsValue;

  public long getMaxVisibleLegs() {
    return maxVisibleLegsValue;
  }

  public void setMaxVisibleLegs(long value) {
    maxVisibleLegsValue = value;
  }
}
