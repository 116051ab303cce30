package com.alrirex.android.sdk._internal.nativesdk;

/**
 * STAND-IN for the positioning SDK's native type Route (its SWIG proxy is not served): a
 * plain Java object that keeps its values itself. The native engine behind it is the
 * plain stand-in IndoorEngine; operations only the engine can do answer nothing here.
 */
public class Route {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public static long getCPtr(Route obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Nothing native to free: the values live in this object. */
  public synchronized void delete() {
    swigCPtr = 0;
  }

  public Route(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  private RouteLegList legsValue = new RouteLegList(0, false);

  public RouteLegList getLegs() {
    return legsValue;
  }

  public void setLegs(RouteLegList value) {
    legsValue = value;
  }

  private int errorValue;

  public int getError() {
    return errorValue;
  }

  public void setError(int value) {
    errorValue = value;
  }

  public Route() {
  }

  public static class Leg {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public static long getCPtr(Leg obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    /** Nothing native to free: the values live in this object. */
    public synchronized void delete() {
      swigCPtr = 0;
    }

    public Leg(long cPtr, boolean cMemoryOwn) {
      swigCPtr = cPtr;
      swigCMemOwn = cMemoryOwn;
    }

    private int edgeIndexValue;

    public int getEdgeIndex() {
      return edgeIndexValue;
    }

    public void setEdgeIndex(int value) {
      edgeIndexValue = value;
    }

    private Route.Point beginValue = new Route.Point(0, false);

    public Route.Point getBegin() {
      return beginValue;
    }

    public void setBegin(Route.Point value) {
      beginValue = value;
    }

    private Route.Point endValue = new Route.Point(0, false);

    public Route.Point getEnd() {
      return endValue;
    }

    public void setEnd(Route.Point value) {
      endValue = value;
    }

    private double lengthValue;

    public double getLength() {
      return lengthValue;
    }

    public void setLength(double value) {
      lengthValue = value;
    }

    private double directionValue;

    public double getDirection() {
      return directionValue;
    }

    public void setDirection(double value) {
      directionValue = value;
    }

    public Leg() {
    }
  }

  public static class Point {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public static long getCPtr(Point obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    /** Nothing native to free: the values live in this object. */
    public synchronized void delete() {
      swigCPtr = 0;
    }

    public Point(long cPtr, boolean cMemoryOwn) {
      swigCPtr = cPtr;
      swigCMemOwn = cMemoryOwn;
    }

    private int nodeIndexValue;

    public int getNodeIndex() {
      return nodeIndexValue;
    }

    public void setNodeIndex(int value) {
      nodeIndexValue = value;
    }

    private int floorValue;

    public int getFloor() {
      return floorValue;
    }

    public void setFloor(int value) {
      floorValue = value;
    }

    private Wgs84 coordinateValue = new Wgs84(0, false);

    public Wgs84 getCoordinate() {
      return coordinateValue;
    }

    public void setCoordinate(Wgs84 value) {
      coordinateValue = value;
    }

    public Point() {
    }
  }
}
