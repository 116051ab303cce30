package com.alrirex.android.sdk._internal.nativesdk;

/**
 * STAND-IN for the positioning SDK's native type Geofence (its SWIG proxy is not served): a
 * plain Java object that keeps its values itself. The native engine behind it is the
 * plain stand-in IndoorEngine; operations only the engine can do answer nothing here.
 */
public class Geofence {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public static long getCPtr(Geofence obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing native to free: the values live in this object. */
  public synchronized void delete() {
    swigCPtr = 0;
  }

  public Geofence(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  private String idValue;

  public String getId() {
    return idValue;
  }

  public void setId(String value) {
    idValue = value;
  }

  private String nameValue;

  public String getName() {
    return nameValue;
  }

  public void setName(String value) {
    nameValue = value;
  }

  private Wgs84 coordinateValue = new Wgs84(0, false);

  public Wgs84 getCoordinate() {
    return coordinateValue;
  }

  public void setCoordinate(Wgs84 value) {
    coordinateValue = value;
  }

  private CoordinateList edgesValue = new CoordinateList(0, false);

  public CoordinateList getEdges() {
    return edgesValue;
  }

  public void setEdges(CoordinateList value) {
    edgesValue = value;
  }

  private Geofence.OptionalInt floorNumberValue = new Geofence.OptionalInt(0, false);

  public Geofence.OptionalInt getFloorNumber() {
    return floorNumberValue;
  }

  public void setFloorNumber(Geofence.OptionalInt value) {
    floorNumberValue = value;
  }

  private String venueIdValue;

  public String getVenueId() {
    return venueIdValue;
  }

  public void setVenueId(String value) {
    venueIdValue = value;
  }

  private String payloadValue;

  public String getPayload() {
    return payloadValue;
  }

  public void setPayload(String value) {
    payloadValue = value;
  }

  private boolean isDynamicValue;

  public boolean getIsDynamic() {
    return isDynamicValue;
  }

  public void setIsDynamic(boolean value) {
    isDynamicValue = value;
  }

  private boolean poiValue;

  public boolean getPoi() {
    return poiValue;
  }

  public void setPoi(boolean value) {
    poiValue = value;
  }

  public Geofence() {
  }

  public static class OptionalInt {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public static long getCPtr(OptionalInt obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    /** Nothing native to free: the values live in this object. */
    public synchronized void delete() {
      swigCPtr = 0;
    }

    public OptionalInt(long cPtr, boolean cMemoryOwn) {
      swigCPtr = cPtr;
      swigCMemOwn = cMemoryOwn;
    }

    private boolean hasValueValue;

    public boolean getHasValue() {
      return hasValueValue;
    }

    public void setHasValue(boolean value) {
      hasValueValue = value;
    }

    private int valueValue;

    public int getValue() {
      return valueValue;
    }

    public void setValue(int value) {
      valueValue = value;
    }

    public OptionalInt() {
    }
  }
}
