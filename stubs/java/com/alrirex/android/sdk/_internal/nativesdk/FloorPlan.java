/*
 * Holds a floor plan's id, name, floor number, image URL, image width and height, metric width and
 * height, rotation, an optional altitude and two six-value DoubleArray6 fields, plus nested
 * OptionalFloat and Rect holders built the same way. Each getter returns the held object itself
 * and each setter stores the given reference, so changes made through a returned OptionalFloat,
 * DoubleArray6 or Wgs84 show up in this plan.
 */
package com.alrirex.android.sdk._internal.nativesdk;

/**
 * STAND-IN for the positioning SDK's native type FloorPlan (its SWIG proxy is not served): a
 * plain Java object that keeps its values itself. The native engine behind it is the
 * plain stand-in IndoorEngine; operations only the engine can do answer nothing here.
 */
public class FloorPlan {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public static long getCPtr(FloorPlan obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing native to free: the values live in this object. */
  public synchronized void delete() {
    swigCPtr = 0;
  }

  public FloorPlan(long cPtr, boolean cMemoryOwn) {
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

  private int floorNumberValue;

  public int getFloorNumber() {
    return floorNumberValue;
  }

  public void setFloorNumber(int value) {
    floorNumberValue = value;
  }

  private String imageUrlValue;

  public String getImageUrl() {
    return imageUrlValue;
  }

  public void setImageUrl(String value) {
    imageUrlValue = value;
  }

  private long imageWidthValue;

  public long getImageWidth() {
    return imageWidthValue;
  }

  public void setImageWidth(long value) {
    imageWidthValue = value;
  }

  private long imageHeightValue;

  public long getImageHeight() {
    return imageHeightValue;
  }

  public void setImageHeight(long value) {
    imageHeightValue = value;
  }

  private double widthMetersValue;

  public double getWidthMeters() {
    return widthMetersValue;
  }

  public void setWidthMeters(double value) {
    widthMetersValue = value;
  }

  private double heightMetersValue;

  public double getHeightMeters() {
    return heightMetersValue;
  }

  public void setHeightMeters(double value) {
    heightMetersValue = value;
  }

  private double rotationValue;

  public double getRotation() {
    return rotationValue;
  }

  public void setRotation(double value) {
    rotationValue = value;
  }

  private FloorPlan.OptionalFloat floorAltitudeValue = new FloorPlan.OptionalFloat(0, false);

  public FloorPlan.OptionalFloat getFloorAltitude() {
    return floorAltitudeValue;
  }

  public void setFloorAltitude(FloorPlan.OptionalFloat value) {
    floorAltitudeValue = value;
  }

  private DoubleArray6 wgsToPixelValue = new DoubleArray6(0, false);

  public DoubleArray6 getWgsToPixel() {
    return wgsToPixelValue;
  }

  public void setWgsToPixel(DoubleArray6 value) {
    wgsToPixelValue = value;
  }

  private DoubleArray6 pixelToWgsValue = new DoubleArray6(0, false);

  public DoubleArray6 getPixelToWgs() {
    return pixelToWgsValue;
  }

  public void setPixelToWgs(DoubleArray6 value) {
    pixelToWgsValue = value;
  }

  public void getMapRect(FloorPlan.Rect jarg2) { }

  public double meters2pixels(double jarg2) { return 0; }

  public double pixels2meters(double jarg2) { return 0; }

  public FloorPlan() {
  }

  public static class OptionalFloat {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public static long getCPtr(OptionalFloat obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    /** Nothing native to free: the values live in this object. */
    public synchronized void delete() {
      swigCPtr = 0;
    }

    public OptionalFloat(long cPtr, boolean cMemoryOwn) {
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

    private float valueValue;

    public float getValue() {
      return valueValue;
    }

    public void setValue(float value) {
      valueValue = value;
    }

    public OptionalFloat() {
    }
  }

  public static class Rect {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public static long getCPtr(Rect obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    /** Nothing native to free: the values live in this object. */
    public synchronized void delete() {
      swigCPtr = 0;
    }

    public Rect(long cPtr, boolean cMemoryOwn) {
      swigCPtr = cPtr;
      swigCMemOwn = cMemoryOwn;
    }

    private Wgs84 topLeftValue = new Wgs84(0, false);

    public Wgs84 getTopLeft() {
      return topLeftValue;
    }

    public void setTopLeft(Wgs84 value) {
      topLeftValue = value;
    }

    private Wgs84 topRightValue = new Wgs84(0, false);

    public Wgs84 getTopRight() {
      return topRightValue;
    }

    public void setTopRight(Wgs84 value) {
      topRightValue = value;
    }

    private Wgs84 bottomLeftValue = new Wgs84(0, false);

    public Wgs84 getBottomLeft() {
      return bottomLeftValue;
    }

    public void setBottomLeft(Wgs84 value) {
      bottomLeftValue = value;
    }

    private Wgs84 bottomRightValue = new Wgs84(0, false);

    public Wgs84 getBottomRight() {
      return bottomRightValue;
    }

    public void setBottomRight(Wgs84 value) {
      bottomRightValue = value;
    }

    private Wgs84 centerValue = new Wgs84(0, false);

    public Wgs84 getCenter() {
      return centerValue;
    }

    public void setCenter(Wgs84 value) {
      centerValue = value;
    }

    private double bearingValue;

    public double getBearing() {
      return bearingValue;
    }

    public void setBearing(double value) {
      bearingValue = value;
    }

    public Rect() {
    }
  }
}
