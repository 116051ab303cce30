/*
 * Static entry points that call alrirexJNI and wrap the handles it returns: the default AR config,
 * config conversion to JSON and parsing, byte array copying, optional value builders and AR POI
 * creation.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class alrirex {
  /**
   * The returned wrapper owns its handle, so the config is released when it is deleted or
   * finalized.
   */
  public static ARConfig getDefaultARConfig() {
    return new ARConfig(alrirexJNI.getDefaultARConfig(), true);
  }

  public static String arConfigToJson(ARConfig cfg) {
    return alrirexJNI.arConfigToJson(ARConfig.getCPtr(cfg), cfg);
  }

  public static boolean parseARConfig(String config, ARConfig cfg) {
    return alrirexJNI.parseARConfig(config, ARConfig.getCPtr(cfg), cfg);
  }

  public static ByteArray buildByteArray(byte[] bytes) {
    return new ByteArray(alrirexJNI.buildByteArray(bytes), true);
  }

  public static void copyByteArray(ByteArray ba, byte[] dest) {
    alrirexJNI.copyByteArray(ByteArray.getCPtr(ba), ba, dest);
  }

  /**
   * Overloads are picked by the Java argument type: an int goes to buildOptional__SWIG_1 and a
   * float to buildOptional__SWIG_0. Both results are owned wrappers.
   */
  public static OptionalInt buildOptional(int value) {
    return new OptionalInt(alrirexJNI.buildOptional__SWIG_1(value), true);
  }

  public static OptionalFloat buildOptional(float value) {
    return new OptionalFloat(alrirexJNI.buildOptional__SWIG_0(value), true);
  }

  /**
   * A zero handle comes back as null. Any other result is owned by the returned ArObject.
   */
  public static ArObject createArPOI(Wgs84 coordinate, int meshId) {
    long cPtr = alrirexJNI.createArPOI__SWIG_0(Wgs84.getCPtr(coordinate), coordinate, meshId);
    return (cPtr == 0) ? null : new ArObject(cPtr, true);
  }

  public static ArObject createArPOI(Wgs84 coordinate, int meshId, double a, double b) {
    long cPtr = alrirexJNI.createArPOI__SWIG_1(Wgs84.getCPtr(coordinate), coordinate, meshId, a, b);
    return (cPtr == 0) ? null : new ArObject(cPtr, true);
  }

}
