/*
 * Proxies a native SDK object through JNI. swigCPtr holds the native address and swigCMemOwn says
 * whether this Java object must free it. Every instance method forwards that address plus this
 * object to a static method on alrirexJNI, so no result is computed in Java. The static helpers
 * need no instance, while calls such as start, setLocation and the wayfinding requests act on the
 * object behind the handle. Availability and Config.ManualBinlog are class-based enums whose int
 * values are what cross to native code, and Config is a separately owned native settings record
 * read and written field by field.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class Sdk {
  /**
   * Native address of the wrapped object; 0 means none, which is also the state delete leaves
   * behind.
   */
  private transient long swigCPtr;
  /**
   * True when this proxy is responsible for freeing the native object; public so it can be cleared
   * from outside, as swigRelease does.
   */
  public transient boolean swigCMemOwn;

  /**
   * Adopts an existing native pointer as given; pass cMemoryOwn true only when this proxy should
   * free it, as SdkWrapper.get passes false for the object it exposes.
   */
  public Sdk(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null-tolerant accessor used when passing proxies to native calls: a null proxy becomes address
   * 0 rather than throwing.
   */
  public static long getCPtr(Sdk obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Transfers ownership to the caller: a non-owning proxy is refused with a RuntimeException,
   * swigCMemOwn is cleared before delete so delete only zeroes the handle without freeing, and the
   * held address is returned; a null argument yields 0.
   */
  public static long swigRelease(Sdk obj) {
    long ptr = 0;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.swigCPtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return ptr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Synchronized and guarded so racing delete and finalize calls free the native object at most
   * once; the flag is cleared before the free call, and the handle is zeroed even for non-owning
   * proxies.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alrirexJNI.delete_Sdk(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Enum-like class with one shared instance per state; values come from construction order, so
   * UNAVAILABLE is 0, AVAILABLE 1, LIMITED 2 and OUT_OF_SERVICE 3.
   */
  public static final class Availability {
    public final static Availability UNAVAILABLE = new Availability("UNAVAILABLE");
    public final static Availability AVAILABLE = new Availability("AVAILABLE");
    public final static Availability LIMITED = new Availability("LIMITED");
    public final static Availability OUT_OF_SERVICE = new Availability("OUT_OF_SERVICE");

    public final int swigValue() {
      return swigValue;
    }

    public String toString() {
      return swigName;
    }

    /**
     * Maps a native int back to an instance: when the value equals its own array index that entry
     * is returned directly, otherwise the array is scanned, and an unmatched value throws
     * IllegalArgumentException. For example 2 hits swigValues[2], LIMITED, at once, while 7 fails
     * the bounds check, matches nothing and throws.
     */
    public static Availability swigToEnum(int swigValue) {
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + Availability.class + " with value " + swigValue);
    }

    private Availability(String swigName) {
      this.swigName = swigName;
      // Takes the next counter value; while the constants are being built swigNext is still at its
      // default 0, because its own initializer comes later in the text.
      this.swigValue = swigNext++;
    }

    private Availability(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue+1;
    }

    private Availability(String swigName, Availability swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    /**
     * Order must match the assigned values so the index fast path in swigToEnum hits.
     */
    private static Availability[] swigValues = { UNAVAILABLE, AVAILABLE, LIMITED, OUT_OF_SERVICE };
    /**
     * Runs after the four constants are built, resetting the counter from 4 back to 0; the
     * constants keep the values they already took.
     */
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
  }

  /**
   * Static test evaluated natively with no Sdk instance; null arguments reach native code as
   * address 0 through getCPtr.
   */
  public static boolean geofenceContainsPoint(Geofence fence, Wgs84 point, int floor) {
    return alrirexJNI.Sdk_geofenceContainsPoint(Geofence.getCPtr(fence), fence, Wgs84.getCPtr(point), point, floor);
  }

  public static double bearing(Wgs84 a, Wgs84 b) {
    return alrirexJNI.Sdk_bearing(Wgs84.getCPtr(a), a, Wgs84.getCPtr(b), b);
  }

  public static double distance(Wgs84 a, Wgs84 b) {
    return alrirexJNI.Sdk_distance(Wgs84.getCPtr(a), a, Wgs84.getCPtr(b), b);
  }

  /**
   * Parses the JSON natively and wraps the result as an owned Route, so the caller's proxy frees
   * it on delete or collection.
   */
  public static Route routeFromJson(String data) {
    return new Route(alrirexJNI.Sdk_routeFromJson(data), true);
  }

  public static String version() {
    return alrirexJNI.Sdk_version();
  }

  public void logExternalRoute(Route route) {
    alrirexJNI.Sdk_logExternalRoute(swigCPtr, this, Route.getCPtr(route), route);
  }

  /**
   * Sends the mode's int value; a null mode throws NullPointerException in Java before the native
   * call.
   */
  public void setPositioningMode(PositioningMode mode) {
    alrirexJNI.Sdk_setPositioningMode(swigCPtr, this, mode.swigValue());
  }

  /**
   * Returns the computed route as an owned Route, whereas requestWayfinding below takes only a
   * target and returns nothing.
   */
  public Route requestWayfindingRoute(LatLngFloor source, LatLngFloor target) {
    return new Route(alrirexJNI.Sdk_requestWayfindingRoute(swigCPtr, this, LatLngFloor.getCPtr(source), source, LatLngFloor.getCPtr(target), target), true);
  }

  public void requestWayfinding(LatLngFloor target) {
    alrirexJNI.Sdk_requestWayfinding(swigCPtr, this, LatLngFloor.getCPtr(target), target);
  }

  public Route requestWayfindingRouteWithTags(LatLngFloor source, LatLngFloor target, WayfindingTags tags) {
    return new Route(alrirexJNI.Sdk_requestWayfindingRouteWithTags(swigCPtr, this, LatLngFloor.getCPtr(source), source, LatLngFloor.getCPtr(target), target, WayfindingTags.getCPtr(tags), tags), true);
  }

  public void requestWayfindingWithTags(LatLngFloor target, WayfindingTags tags) {
    alrirexJNI.Sdk_requestWayfindingWithTags(swigCPtr, this, LatLngFloor.getCPtr(target), target, WayfindingTags.getCPtr(tags), tags);
  }

  public void stopWayfinding() {
    alrirexJNI.Sdk_stopWayfinding(swigCPtr, this);
  }

  public void addExternalBias(Bias bias) {
    alrirexJNI.Sdk_addExternalBias(swigCPtr, this, Bias.getCPtr(bias), bias);
  }

  public void setGroundTruth(Location location) {
    alrirexJNI.Sdk_setGroundTruth(swigCPtr, this, Location.getCPtr(location), location);
  }

  public void start() {
    alrirexJNI.Sdk_start(swigCPtr, this);
  }

  public void setIndoorLock(boolean enabled) {
    alrirexJNI.Sdk_setIndoorLock(swigCPtr, this, enabled);
  }

  public void setFloorLock(boolean enabled, int floor) {
    alrirexJNI.Sdk_setFloorLock(swigCPtr, this, enabled, floor);
  }

  /**
   * The two setLocation overloads call separate native entry points; the single-argument form
   * passes no checkSensorTime, leaving that choice to native code.
   */
  public void setLocation(Location location, boolean checkSensorTime) {
    alrirexJNI.Sdk_setLocation__SWIG_0(swigCPtr, this, Location.getCPtr(location), location, checkSensorTime);
  }

  public void setLocation(Location location) {
    alrirexJNI.Sdk_setLocation__SWIG_1(swigCPtr, this, Location.getCPtr(location), location);
  }

  public void setLocationOutputThresholds(float minShiftMeters, float minAccuracyDelta) {
    alrirexJNI.Sdk_setLocationOutputThresholds(swigCPtr, this, minShiftMeters, minAccuracyDelta);
  }

  public void setOrientationOutputThresholds(float minShiftDegrees, float minAccuracyDelta) {
    alrirexJNI.Sdk_setOrientationOutputThresholds(swigCPtr, this, minShiftDegrees, minAccuracyDelta);
  }

  public void setArCameraMatrix(FloatArray16 m) {
    alrirexJNI.Sdk_setArCameraMatrix(swigCPtr, this, FloatArray16.getCPtr(m), m);
  }

  public void setArPlanes(ArPlaneList p) {
    alrirexJNI.Sdk_setArPlanes(swigCPtr, this, ArPlaneList.getCPtr(p), p);
  }

  public boolean isRadioScanCallbackEnabled() {
    return alrirexJNI.Sdk_isRadioScanCallbackEnabled(swigCPtr, this);
  }

  /**
   * Returns the native result of adding the geofence; removal below is by string id rather than by
   * object.
   */
  public boolean addDynamicGeofence(Geofence geofence) {
    return alrirexJNI.Sdk_addDynamicGeofence(swigCPtr, this, Geofence.getCPtr(geofence), geofence);
  }

  public void removeDynamicGeofence(String id) {
    alrirexJNI.Sdk_removeDynamicGeofence(swigCPtr, this, id);
  }

  public String traceId() {
    return alrirexJNI.Sdk_traceId(swigCPtr, this);
  }

  /**
   * Returns the array straight from the native call with no Java-side handling.
   */
  public byte[] finishRecordingBinaryLog() {
    return alrirexJNI.Sdk_finishRecordingBinaryLog(swigCPtr, this);
  }

  /**
   * As with setLocation, the overloads reach two native entry points, and the shorter one passes
   * no stripSensorData.
   */
  public boolean replayFile(String fileName, boolean stripSensorData) {
    return alrirexJNI.Sdk_replayFile__SWIG_0(swigCPtr, this, fileName, stripSensorData);
  }

  public boolean replayFile(String fileName) {
    return alrirexJNI.Sdk_replayFile__SWIG_1(swigCPtr, this, fileName);
  }

  public void logArSessionCreate(String arSessionId) {
    alrirexJNI.Sdk_logArSessionCreate(swigCPtr, this, arSessionId);
  }

  public void logArCameraToWorldMatrix(FloatArray16 m) {
    alrirexJNI.Sdk_logArCameraToWorldMatrix(swigCPtr, this, FloatArray16.getCPtr(m), m);
  }

  public boolean isArLoggingEnabled() {
    return alrirexJNI.Sdk_isArLoggingEnabled(swigCPtr, this);
  }

  /**
   * Owns or borrows a native settings record under the same pointer and flag rules as Sdk; each
   * getter and setter reads or writes the native field directly, so nothing is cached in Java.
   */
  public static class Config {
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public Config(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(Sdk.Config obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public static long swigRelease(Sdk.Config obj) {
      long ptr = 0;
      if (obj != null) {
        if (!obj.swigCMemOwn)
          throw new RuntimeException("Cannot release ownership as memory is not owned");
        ptr = obj.swigCPtr;
        obj.swigCMemOwn = false;
        obj.delete();
      }
      return ptr;
    }

    @SuppressWarnings("deprecation")
    public void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          alrirexJNI.delete_Sdk_Config(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /**
     * Same enum pattern as Availability: DISABLED is 0, DEFAULT 1 and FULL 2.
     */
    public static final class ManualBinlog {
      public final static ManualBinlog DISABLED = new ManualBinlog("DISABLED");
      public final static ManualBinlog DEFAULT = new ManualBinlog("DEFAULT");
      public final static ManualBinlog FULL = new ManualBinlog("FULL");

      public final int swigValue() {
        return swigValue;
      }

      public String toString() {
        return swigName;
      }

      public static ManualBinlog swigToEnum(int swigValue) {
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
          return swigValues[swigValue];
        for (int i = 0; i < swigValues.length; i++)
          if (swigValues[i].swigValue == swigValue)
            return swigValues[i];
        throw new IllegalArgumentException("No enum " + ManualBinlog.class + " with value " + swigValue);
      }

      private ManualBinlog(String swigName) {
        this.swigName = swigName;
        this.swigValue = swigNext++;
      }

      private ManualBinlog(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue+1;
      }

      private ManualBinlog(String swigName, ManualBinlog swigEnum) {
        this.swigName = swigName;
        this.swigValue = swigEnum.swigValue;
        swigNext = this.swigValue+1;
      }

      private static ManualBinlog[] swigValues = { DISABLED, DEFAULT, FULL };
      private static int swigNext = 0;
      private final int swigValue;
      private final String swigName;
    }

    public String getKey() {
      return alrirexJNI.Sdk_Config_key_get(swigCPtr, this);
    }

    public void setKey(String value) {
      alrirexJNI.Sdk_Config_key_set(swigCPtr, this, value);
    }

    public String getBackend() {
      return alrirexJNI.Sdk_Config_backend_get(swigCPtr, this);
    }

    public void setBackend(String value) {
      alrirexJNI.Sdk_Config_backend_set(swigCPtr, this, value);
    }

    public boolean getUseExternalStorage() {
      return alrirexJNI.Sdk_Config_useExternalStorage_get(swigCPtr, this);
    }

    public void setUseExternalStorage(boolean value) {
      alrirexJNI.Sdk_Config_useExternalStorage_set(swigCPtr, this, value);
    }

    public Sdk.Config.ManualBinlog getManualBinlog() {
      // Converts the stored int with swigToEnum, so a value outside 0 to 2 throws
      // IllegalArgumentException.
      return Sdk.Config.ManualBinlog.swigToEnum(alrirexJNI.Sdk_Config_manualBinlog_get(swigCPtr, this));
    }

    public void setManualBinlog(Sdk.Config.ManualBinlog value) {
      // A null value throws NullPointerException before anything is written.
      alrirexJNI.Sdk_Config_manualBinlog_set(swigCPtr, this, value.swigValue());
    }

    public Config() {
      // Allocates a fresh native record and marks it owned, so delete or finalization frees it.
      this(alrirexJNI.new_Sdk_Config(), true);
    }
  }

}
