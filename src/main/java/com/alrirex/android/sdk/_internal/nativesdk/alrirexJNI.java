/*
 * Declares the Java side of a JNI bridge to a native library for positioning, geofences,
 * wayfinding and AR. Nearly every method takes a raw native address as a long together with the
 * Java proxy that holds it. Proxy classes elsewhere in the package use these methods to read
 * fields, call methods, and create and free native objects through new_/delete_ pairs. Calls also
 * run the other way: native code calls the static SwigDirector_ methods at the end, which wrap raw
 * addresses in proxies and pass them to a Java Callbacks object. The static initializer must run
 * swig_module_init before any such callback can arrive.
 */
package com.alrirex.android.sdk._internal.nativesdk;

/**
 * Holds no state, and every member is static, so the class only groups the bindings. Each native
 * method must resolve to a symbol in a loaded shared library, or the JVM throws
 * UnsatisfiedLinkError on the first call. The long/proxy pairs follow one pattern: the long is the
 * address native code dereferences. The proxy argument goes along so the Java object stays
 * reachable, and is not finalized, while native code uses its memory.
 */
public class alrirexJNI {
  /**
   * Sends a log record into the native wrapper: the int is a code whose meaning the native side
   * defines, and the String is the message text. Like every instance call here, the first long
   * must be a live SdkWrapper address. Zero, or an address already passed to SdkWrapper_destroy,
   * gives native code memory it cannot use, and the JVM cannot turn that into a Java exception.
   */
  public final static native void SdkWrapper_log(long jarg1, SdkWrapper jarg1_, int jarg2, String jarg3);
  /**
   * Pushes one platform status event into the wrapper, packed as a TypedUnion. A TypedUnion pairs
   * an int type with an EventUnion payload (see TypedUnion_type_get and TypedUnion_u_get below).
   * Callers fill the payload member that matches the type they set, and the TypedUnion proxy must
   * stay live until the call returns.
   */
  public final static native void SdkWrapper_onEvent(long jarg1, SdkWrapper jarg1_, long jarg2, TypedUnion jarg2_);
  /**
   * Sensor input enters the wrapper here: one LocationInput per fix, then below a RadioNode list
   * of scan entries and a RangingResultList. Each argument is passed by address, not by value, so
   * the Java proxy and its native object must both stay valid for the whole call.
   */
  public final static native void SdkWrapper_onLocationInput(long jarg1, SdkWrapper jarg1_, long jarg2, LocationInput jarg2_);
  /**
   * A RadioNode is a list of Radio entries (see the RadioNode_ list methods further down). The
   * caller builds and fills the list before this call, with doAdd, for example.
   */
  public final static native void SdkWrapper_onRadio(long jarg1, SdkWrapper jarg1_, long jarg2, RadioNode jarg2_);
  public final static native void SdkWrapper_onRangingResults(long jarg1, SdkWrapper jarg1_, long jarg2, RangingResultList jarg2_);
  /**
   * Releases the native wrapper behind the handle. After this returns, the address must not reach
   * any other SdkWrapper_ call, including SdkWrapper_get.
   */
  public final static native void SdkWrapper_destroy(long jarg1, SdkWrapper jarg1_);
  /**
   * Builds the native wrapper around a Callbacks object and returns its address. The Java proxy
   * keeps that address and passes it as the first argument of the SdkWrapper_ calls above. The
   * Callbacks address belongs to a director object (see Callbacks_director_connect), so the Java
   * Callbacks instance must stay reachable for as long as the wrapper may call back into it.
   */
  public final static native long new_SdkWrapper(long jarg1, Callbacks jarg1_);
  /**
   * Returns the address of the Sdk held by the wrapper. This class has no new_Sdk entry, so this
   * call is where Java gets an Sdk address for the Sdk_ instance methods further down.
   */
  public final static native long SdkWrapper_get(long jarg1, SdkWrapper jarg1_);
  /**
   * Static and takes no handle, so it can be called before any wrapper or Sdk exists.
   */
  public final static native String Sdk_version();
  /**
   * Enum constants come from native code as ints at run time, not as Java literals, so the Java
   * side reads whatever numbers the loaded native library uses. None of these _get() functions
   * takes a handle, so each works as soon as the class has loaded.
   */
  public final static native int movementStatus_MOVEMENT_STATUS_MOVING_get();
  public final static native int movementStatus_MOVEMENT_STATUS_NOTMOVING_get();
  /**
   * Bias constants are read through the same no-argument getters. Compare Bias_sensor_get,
   * Bias_source_get and Bias_quality_get results with these values, not with literal numbers.
   */
  public final static native int Bias_SENSOR_MAGNETOMETER_get();
  public final static native int Bias_SOURCE_UNKNOWN_get();
  public final static native int Bias_QUALITY_UNKNOWN_get();
  /**
   * Bias is a plain record, and each field is read or written through its own _get/_set pair. Each
   * pair crosses JNI once, so copying a whole Bias from Java takes one native call per field.
   */
  public final static native String Bias_externalId_get(long jarg1, Bias jarg1_);
  public final static native void Bias_externalId_set(long jarg1, Bias jarg1_, String jarg2);
  /**
   * The age travels as a Java long, 64 bits wide, so no truncation happens at this boundary.
   */
  public final static native long Bias_ageMs_get(long jarg1, Bias jarg1_);
  public final static native void Bias_ageMs_set(long jarg1, Bias jarg1_, long jarg2);
  /**
   * The sensor, source, quality and quality2d fields are enum values carried as plain ints. The
   * setters accept any int, and nothing on the Java side checks it against the constants above.
   */
  public final static native int Bias_sensor_get(long jarg1, Bias jarg1_);
  public final static native void Bias_sensor_set(long jarg1, Bias jarg1_, int jarg2);
  public final static native int Bias_source_get(long jarg1, Bias jarg1_);
  public final static native void Bias_source_set(long jarg1, Bias jarg1_, int jarg2);
  public final static native int Bias_quality_get(long jarg1, Bias jarg1_);
  public final static native void Bias_quality_set(long jarg1, Bias jarg1_, int jarg2);
  public final static native int Bias_quality2d_get(long jarg1, Bias jarg1_);
  public final static native void Bias_quality2d_set(long jarg1, Bias jarg1_, int jarg2);
  /**
   * A struct-valued field comes back as an address, not a Java value. A Vector3f proxy built from
   * it reads native memory through that address on every access, so it is only usable while that
   * memory is live.
   */
  public final static native long Bias_vector_get(long jarg1, Bias jarg1_);
  /**
   * The setter takes the source Vector3f by address, so the source proxy must be live for the
   * call.
   */
  public final static native void Bias_vector_set(long jarg1, Bias jarg1_, long jarg2, Vector3f jarg2_);
  /**
   * new_Bias returns a fresh address that the proxy owns, and delete_Bias must run exactly once
   * for that address. Deleting twice frees memory again. Deleting an address obtained from a field
   * getter, such as Bias_vector_get through delete_Vector3f, frees memory that still belongs to
   * the enclosing object.
   */
  public final static native long new_Bias();
  public final static native void delete_Bias(long jarg1);
  /**
   * The availability and tile enum constants are read the same way. Each returns the native value
   * of one enumerator, and Java code should compare against these results, never against ordinal
   * positions.
   */
  public final static native int sensorAvailability_AVAILABLE_NONE_get();
  public final static native int sensorAvailability_AVAILABLE_BOTH_get();
  public final static native int sensorAvailability_AVAILABLE_UNCALIBRATED_get();
  public final static native int sensorAvailability_AVAILABLE_CALIBRATED_get();
  public final static native int sensorAvailability_AVAILABLE_Count_get();
  public final static native int tileAvailability_UNDEFINED_get();
  public final static native int tileAvailability_UNINITIALIZED_get();
  public final static native int tileAvailability_AVAILABLE_get();
  public final static native int tileAvailability_PENDING_get();
  public final static native int tileAvailability_UNAVAILABLE_get();
  /**
   * Constants for Sample: the unknown-accuracy value and the magnetometer type value, compared
   * against Sample_accuracy_get and Sample_type_get.
   */
  public final static native int Sample_ACCURACY_UNKNOWN_get();
  public final static native int Sample_IMU_MAGNETOMETER_get();
  /**
   * Sample holds one reading: a long time stamp, a value vector, an optional bias vector, a type
   * and an accuracy, all reached through the accessor pairs that follow.
   */
  public final static native long Sample_tNano_get(long jarg1, Sample jarg1_);
  public final static native void Sample_tNano_set(long jarg1, Sample jarg1_, long jarg2);
  public final static native long Sample_vector_get(long jarg1, Sample jarg1_);
  public final static native void Sample_vector_set(long jarg1, Sample jarg1_, long jarg2, Vector3f jarg2_);
  /**
   * The bias is an OptionalVector3f, so a Sample can carry no bias at all. Readers test it with
   * OptionalVector3f_exists before reading the vector out of it.
   */
  public final static native long Sample_bias_get(long jarg1, Sample jarg1_);
  public final static native void Sample_bias_set(long jarg1, Sample jarg1_, long jarg2, OptionalVector3f jarg2_);
  /**
   * type and accuracy are ints matching the Sample_ constants above. Setting a number that matches
   * none of them is not rejected on the Java side.
   */
  public final static native int Sample_type_get(long jarg1, Sample jarg1_);
  public final static native void Sample_type_set(long jarg1, Sample jarg1_, int jarg2);
  public final static native int Sample_accuracy_get(long jarg1, Sample jarg1_);
  public final static native void Sample_accuracy_set(long jarg1, Sample jarg1_, int jarg2);
  public final static native long new_Sample();
  public final static native void delete_Sample(long jarg1);
  /**
   * Forms a JSON round trip with parseARConfig: arConfigToJson renders a config as a string, and
   * parseARConfig fills an existing ARConfig from a string and reports success as a boolean. The
   * target of parseARConfig must already exist, from new_ARConfig or getDefaultARConfig. On false,
   * the shown code does not say which fields were written, so the target should not be relied on.
   */
  public final static native String arConfigToJson(long jarg1, ARConfig jarg1_);
  public final static native boolean parseARConfig(String jarg1, long jarg2, ARConfig jarg2_);
  /**
   * Creates an ARConfig with the native default construction. getDefaultARConfig further down is a
   * separate entry point, and both return an address that must later go to delete_ARConfig once.
   */
  public final static native long new_ARConfig();
  public final static native void delete_ARConfig(long jarg1);
  /**
   * Each ARConfig field is a float read or written in place on the native struct, one JNI call per
   * access. An ARConfig is consumed by ArSession_create and ArObject_updateConfig, and can also be
   * read back through ArSession_getConfig.
   */
  public final static native float ARConfig_elevation_get(long jarg1, ARConfig jarg1_);
  public final static native void ARConfig_elevation_set(long jarg1, ARConfig jarg1_, float jarg2);
  public final static native float ARConfig_finishDistanceMeters_get(long jarg1, ARConfig jarg1_);
  public final static native void ARConfig_finishDistanceMeters_set(long jarg1, ARConfig jarg1_, float jarg2);
  public final static native float ARConfig_cameraArrowStickyDistanceMeters_get(long jarg1, ARConfig jarg1_);
  public final static native void ARConfig_cameraArrowStickyDistanceMeters_set(long jarg1, ARConfig jarg1_, float jarg2);
  public final static native float ARConfig_minTurnArrowSeparationMeters_get(long jarg1, ARConfig jarg1_);
  public final static native void ARConfig_minTurnArrowSeparationMeters_set(long jarg1, ARConfig jarg1_, float jarg2);
  public final static native float ARConfig_arrowTargetForwardOnGraphMeters_get(long jarg1, ARConfig jarg1_);
  public final static native void ARConfig_arrowTargetForwardOnGraphMeters_set(long jarg1, ARConfig jarg1_, float jarg2);
  public final static native float ARConfig_minTurnArrowDistanceToGoalMeters_get(long jarg1, ARConfig jarg1_);
  public final static native void ARConfig_minTurnArrowDistanceToGoalMeters_set(long jarg1, ARConfig jarg1_, float jarg2);
  public final static native float ARConfig_routeSimplificationToleranceMeters_get(long jarg1, ARConfig jarg1_);
  public final static native void ARConfig_routeSimplificationToleranceMeters_set(long jarg1, ARConfig jarg1_, float jarg2);
  public final static native float ARConfig_cameraArrowFovDeg_get(long jarg1, ARConfig jarg1_);
  public final static native void ARConfig_cameraArrowFovDeg_set(long jarg1, ARConfig jarg1_, float jarg2);
  public final static native float ARConfig_cameraArrowBaseElevationMeters_get(long jarg1, ARConfig jarg1_);
  public final static native void ARConfig_cameraArrowBaseElevationMeters_set(long jarg1, ARConfig jarg1_, float jarg2);
  public final static native float ARConfig_floorHeightMeters_get(long jarg1, ARConfig jarg1_);
  public final static native void ARConfig_floorHeightMeters_set(long jarg1, ARConfig jarg1_, float jarg2);
  public final static native float ARConfig_sneakyMinMoveDistanceMeters_get(long jarg1, ARConfig jarg1_);
  public final static native void ARConfig_sneakyMinMoveDistanceMeters_set(long jarg1, ARConfig jarg1_, float jarg2);
  public final static native float ARConfig_sneakyMovementMultiplier_get(long jarg1, ARConfig jarg1_);
  public final static native void ARConfig_sneakyMovementMultiplier_set(long jarg1, ARConfig jarg1_, float jarg2);
  public final static native float ARConfig_sneakyCreepRatio_get(long jarg1, ARConfig jarg1_);
  public final static native void ARConfig_sneakyCreepRatio_set(long jarg1, ARConfig jarg1_, float jarg2);
  public final static native float ARConfig_sneakyMaxAlignmentErrorDeg_get(long jarg1, ARConfig jarg1_);
  public final static native void ARConfig_sneakyMaxAlignmentErrorDeg_set(long jarg1, ARConfig jarg1_, float jarg2);
  public final static native float ARConfig_sneakyMaxPositionErrorMeters_get(long jarg1, ARConfig jarg1_);
  public final static native void ARConfig_sneakyMaxPositionErrorMeters_set(long jarg1, ARConfig jarg1_, float jarg2);
  public final static native float ARConfig_convergenceThresholdMeters_get(long jarg1, ARConfig jarg1_);
  public final static native void ARConfig_convergenceThresholdMeters_set(long jarg1, ARConfig jarg1_, float jarg2);
  /**
   * The two convergence counts and maxVisibleLegs travel as Java long, not int, so values above
   * Integer.MAX_VALUE (2,147,483,647) fit. The setters take any long, including negative ones.
   */
  public final static native long ARConfig_convergenceThresholdMinN_get(long jarg1, ARConfig jarg1_);
  public final static native void ARConfig_convergenceThresholdMinN_set(long jarg1, ARConfig jarg1_, long jarg2);
  public final static native long ARConfig_convergenceThresholdMaxN_get(long jarg1, ARConfig jarg1_);
  public final static native void ARConfig_convergenceThresholdMaxN_set(long jarg1, ARConfig jarg1_, long jarg2);
  public final static native long ARConfig_maxVisibleLegs_get(long jarg1, ARConfig jarg1_);
  public final static native void ARConfig_maxVisibleLegs_set(long jarg1, ARConfig jarg1_, long jarg2);
  /**
   * Writes the object's model matrix into a FloatArray16 that the caller supplies and returns a
   * boolean. Allocate the array first with new_FloatArray16__SWIG_0, and check the boolean before
   * trusting the sixteen values.
   */
  public final static native boolean ArObject_getModelMatrix(long jarg1, ArObject jarg1_, long jarg2, FloatArray16 jarg2_);
  /**
   * Gives the object a camera matrix along with the ArTransforms it is relative to. Both arguments
   * are passed by address and must be live during the call.
   */
  public final static native void ArObject_setCameraMatrix(long jarg1, ArObject jarg1_, long jarg2, ArTransforms jarg2_, long jarg3, FloatArray16 jarg3_);
  /**
   * Applies a new ARConfig to an existing object, the per-object counterpart to passing a config
   * into ArSession_create.
   */
  public final static native void ArObject_updateConfig(long jarg1, ArObject jarg1_, long jarg2, ARConfig jarg2_);
  public final static native void ArObject_setOccluded(long jarg1, ArObject jarg1_, boolean jarg2);
  /**
   * This class has no new_ArObject, so Java can release an ArObject but never allocates one
   * directly. Instances come back as addresses from calls such as ArWayfindingSession_getTarget,
   * getArrow and ArRoute_doGet.
   */
  public final static native void delete_ArObject(long jarg1);
  /**
   * ArPlaneList methods follow the java.util.AbstractList shape: __SWIG_0 appends, and __SWIG_1
   * inserts at a given index. doRemove and doSet return the address of an element. doRemoveRange
   * takes a start and an end index, and doSize reports the count as an int.
   */
  public final static native void ArPlaneList_doAdd__SWIG_0(long jarg1, ArPlaneList jarg1_, long jarg2, ArPlane jarg2_);
  public final static native void ArPlaneList_doAdd__SWIG_1(long jarg1, ArPlaneList jarg1_, int jarg2, long jarg3, ArPlane jarg3_);
  public final static native long ArPlaneList_doRemove(long jarg1, ArPlaneList jarg1_, int jarg2);
  public final static native void ArPlaneList_doRemoveRange(long jarg1, ArPlaneList jarg1_, int jarg2, int jarg3);
  public final static native long ArPlaneList_doGet(long jarg1, ArPlaneList jarg1_, int jarg2);
  public final static native long ArPlaneList_doSet(long jarg1, ArPlaneList jarg1_, int jarg2, long jarg3, ArPlane jarg3_);
  public final static native int ArPlaneList_doSize(long jarg1, ArPlaneList jarg1_);
  public final static native boolean ArPlaneList_isEmpty(long jarg1, ArPlaneList jarg1_);
  public final static native void ArPlaneList_clear(long jarg1, ArPlaneList jarg1_);
  /**
   * reserve only asks for room in advance and does not change doSize. capacity reports the current
   * room as a long and is always at least doSize.
   */
  public final static native void ArPlaneList_reserve(long jarg1, ArPlaneList jarg1_, long jarg2);
  public final static native long ArPlaneList_capacity(long jarg1, ArPlaneList jarg1_);
  /**
   * Three ways to construct a list: __SWIG_0 builds an empty one, __SWIG_1 takes another list, and
   * __SWIG_2 takes a count and one ArPlane. Every result must be released once through
   * delete_ArPlaneList.
   */
  public final static native long new_ArPlaneList__SWIG_0();
  public final static native long new_ArPlaneList__SWIG_1(long jarg1, ArPlaneList jarg1_);
  public final static native long new_ArPlaneList__SWIG_2(int jarg1, long jarg2, ArPlane jarg2_);
  public final static native void delete_ArPlaneList(long jarg1);
  /**
   * An ArPlane has a centre in three coordinates but extents only along X and Z. Code that needs a
   * third extent has no field for it here.
   */
  public final static native float ArPlane_centerX_get(long jarg1, ArPlane jarg1_);
  public final static native void ArPlane_centerX_set(long jarg1, ArPlane jarg1_, float jarg2);
  public final static native float ArPlane_centerY_get(long jarg1, ArPlane jarg1_);
  public final static native void ArPlane_centerY_set(long jarg1, ArPlane jarg1_, float jarg2);
  public final static native float ArPlane_centerZ_get(long jarg1, ArPlane jarg1_);
  public final static native void ArPlane_centerZ_set(long jarg1, ArPlane jarg1_, float jarg2);
  public final static native float ArPlane_extentX_get(long jarg1, ArPlane jarg1_);
  public final static native void ArPlane_extentX_set(long jarg1, ArPlane jarg1_, float jarg2);
  public final static native float ArPlane_extentZ_get(long jarg1, ArPlane jarg1_);
  public final static native void ArPlane_extentZ_set(long jarg1, ArPlane jarg1_, float jarg2);
  public final static native long new_ArPlane();
  public final static native void delete_ArPlane(long jarg1);
  /**
   * Reports whether the session has converged, a boolean read from native state on each call.
   */
  public final static native boolean ArSession_converged(long jarg1, ArSession jarg1_);
  /**
   * Static: it takes a config, not a session handle, and returns the address of a new session.
   * With no new_ArSession in this class, this is the creation path, and the result is paired with
   * delete_ArSession.
   */
  public final static native long ArSession_create(long jarg1, ARConfig jarg1_);
  /**
   * Both getters return addresses of objects that belong to the session. Wrapping them as proxies
   * with ownership, and then deleting them, would free memory the session still uses.
   */
  public final static native long ArSession_getTransforms(long jarg1, ArSession jarg1_);
  public final static native long ArSession_getConfig(long jarg1, ArSession jarg1_);
  /**
   * Feeds the session fresh transforms and, in the next call, a location accuracy as a double.
   * Both change what the session uses for later conversions.
   */
  public final static native void ArSession_updateTransforms(long jarg1, ArSession jarg1_, long jarg2, ArTransforms jarg2_);
  public final static native void ArSession_updateLocationAccuracy(long jarg1, ArSession jarg1_, double jarg2);
  /**
   * Converts a geographic point (with an int and two doubles) into a 4x4 matrix written to the
   * caller's FloatArray16. ArTransforms_geoToAr has the same parameters but returns void. Only
   * this session form gives the caller a boolean to check before using the matrix.
   */
  public final static native boolean ArSession_geoToAr(long jarg1, ArSession jarg1_, long jarg2, Wgs84 jarg2_, int jarg3, double jarg4, double jarg5, long jarg6, FloatArray16 jarg6_);
  /**
   * Two inverse conversions into a Location: __SWIG_0 reads a pose from a sixteen-float matrix,
   * and __SWIG_1 reads three separate floats. Both return a boolean, and the Location must be
   * allocated before the call.
   */
  public final static native boolean ArSession_arToGeo__SWIG_0(long jarg1, ArSession jarg1_, long jarg2, FloatArray16 jarg2_, long jarg3, Location jarg3_);
  public final static native boolean ArSession_arToGeo__SWIG_1(long jarg1, ArSession jarg1_, float jarg2, float jarg3, float jarg4, long jarg5, Location jarg5_);
  /**
   * Starts wayfinding toward a geographic point and returns the address of an ArWayfindingSession.
   * That session is then fed through updateLocation and updateRoute, and is finally released with
   * delete_ArWayfindingSession.
   */
  public final static native long ArSession_startWayfinding(long jarg1, ArSession jarg1_, long jarg2, Wgs84 jarg2_, int jarg3);
  public final static native void delete_ArSession(long jarg1);
  /**
   * An ArTransforms can exist without content, and hasValue reports whether it holds any. The
   * ArTransforms_geoToAr and arToGeo calls below return void, so checking hasValue first is the
   * only way to tell on this side whether their output is meaningful.
   */
  public final static native boolean ArTransforms_hasValue(long jarg1, ArTransforms jarg1_);
  /**
   * Assigns this ArTransforms from another one. Both addresses must be live, and passing the same
   * object twice is legal at the signature level.
   */
  public final static native void ArTransforms_set(long jarg1, ArTransforms jarg1_, long jarg2, ArTransforms jarg2_);
  public final static native void ArTransforms_geoToAr(long jarg1, ArTransforms jarg1_, long jarg2, Wgs84 jarg2_, int jarg3, double jarg4, double jarg5, long jarg6, FloatArray16 jarg6_);
  public final static native void ArTransforms_arToGeo__SWIG_0(long jarg1, ArTransforms jarg1_, long jarg2, FloatArray16 jarg2_, long jarg3, Location jarg3_);
  public final static native void ArTransforms_arToGeo__SWIG_1(long jarg1, ArTransforms jarg1_, float jarg2, float jarg3, float jarg4, long jarg5, Location jarg5_);
  /**
   * serialize writes the transforms into a caller-supplied ByteArray. deserialize reads them back
   * and returns a boolean telling whether the bytes were accepted. Together they let an
   * ArTransforms be stored as bytes, for example with buildByteArray and copyByteArray for the
   * Java side.
   */
  public final static native void ArTransforms_serialize(long jarg1, ArTransforms jarg1_, long jarg2, ByteArray jarg2_);
  public final static native boolean ArTransforms_deserialize(long jarg1, ArTransforms jarg1_, long jarg2, ByteArray jarg2_);
  public final static native long new_ArTransforms();
  public final static native void delete_ArTransforms(long jarg1);
  /**
   * Keeps an active wayfinding session up to date: updateLocation takes a point and an int, and
   * updateRoute replaces the Route it follows.
   */
  public final static native void ArWayfindingSession_updateLocation(long jarg1, ArWayfindingSession jarg1_, long jarg2, Wgs84 jarg2_, int jarg3);
  public final static native void ArWayfindingSession_updateRoute(long jarg1, ArWayfindingSession jarg1_, long jarg2, Route jarg2_);
  /**
   * Fills a caller-supplied ArRoute with ArObject waypoints and returns a boolean. The ArRoute is
   * cleared or appended to only as far as the native side decides, so callers clear it first if
   * they need a fresh list.
   */
  public final static native boolean ArWayfindingSession_getWaypoints(long jarg1, ArWayfindingSession jarg1_, long jarg2, ArRoute jarg2_);
  /**
   * Return addresses of the session's target and arrow objects. These are the ArObject sources for
   * getModelMatrix and setOccluded.
   */
  public final static native long ArWayfindingSession_getTarget(long jarg1, ArWayfindingSession jarg1_);
  public final static native long ArWayfindingSession_getArrow(long jarg1, ArWayfindingSession jarg1_);
  public final static native void delete_ArWayfindingSession(long jarg1);
  /**
   * ArRoute is a list of ArObject entries, with the same append/insert/remove/get/set/size set as
   * the other lists in this class.
   */
  public final static native void ArRoute_doAdd__SWIG_0(long jarg1, ArRoute jarg1_, long jarg2, ArObject jarg2_);
  public final static native void ArRoute_doAdd__SWIG_1(long jarg1, ArRoute jarg1_, int jarg2, long jarg3, ArObject jarg3_);
  public final static native long ArRoute_doRemove(long jarg1, ArRoute jarg1_, int jarg2);
  public final static native void ArRoute_doRemoveRange(long jarg1, ArRoute jarg1_, int jarg2, int jarg3);
  public final static native long ArRoute_doGet(long jarg1, ArRoute jarg1_, int jarg2);
  public final static native long ArRoute_doSet(long jarg1, ArRoute jarg1_, int jarg2, long jarg3, ArObject jarg3_);
  public final static native int ArRoute_doSize(long jarg1, ArRoute jarg1_);
  public final static native boolean ArRoute_isEmpty(long jarg1, ArRoute jarg1_);
  public final static native void ArRoute_clear(long jarg1, ArRoute jarg1_);
  public final static native void ArRoute_reserve(long jarg1, ArRoute jarg1_, long jarg2);
  public final static native long ArRoute_capacity(long jarg1, ArRoute jarg1_);
  public final static native long new_ArRoute__SWIG_0();
  public final static native long new_ArRoute__SWIG_1(long jarg1, ArRoute jarg1_);
  public final static native long new_ArRoute__SWIG_2(int jarg1, long jarg2, ArObject jarg2_);
  public final static native void delete_ArRoute(long jarg1);
  /**
   * Creates a point-of-interest AR object at a geographic point. __SWIG_1 takes two extra doubles,
   * and __SWIG_0 leaves them out. Both return an address.
   */
  public final static native long createArPOI__SWIG_0(long jarg1, Wgs84 jarg1_, int jarg2);
  public final static native long createArPOI__SWIG_1(long jarg1, Wgs84 jarg1_, int jarg2, double jarg3, double jarg4);
  /**
   * A second way to get an ARConfig, separate from new_ARConfig. The returned address is a new
   * config to release with delete_ARConfig.
   */
  public final static native long getDefaultARConfig();
  /**
   * The two builders differ only in value type: __SWIG_0 takes a float and __SWIG_1 an int. A
   * caller holding 2 uses __SWIG_1, and one holding 2.5f uses __SWIG_0. Each returns the address
   * of a new native optional.
   */
  public final static native long buildOptional__SWIG_0(float jarg1);
  public final static native long buildOptional__SWIG_1(int jarg1);
  /**
   * buildByteArray turns a Java byte[] into a native ByteArray and returns its address.
   * copyByteArray moves data between a native ByteArray and a Java byte[], so the Java array must
   * be sized for the data it receives or supplies.
   */
  public final static native long buildByteArray(byte[] jarg1);
  public final static native void copyByteArray(long jarg1, ByteArray jarg1_, byte[] jarg2);
  /**
   * Device is a record of eight string fields about the running device and app. It reaches native
   * code through the Callbacks.device() forwarder near the end.
   */
  public final static native String Device_device_get(long jarg1, Device jarg1_);
  public final static native void Device_device_set(long jarg1, Device jarg1_, String jarg2);
  public final static native String Device_os_get(long jarg1, Device jarg1_);
  public final static native void Device_os_set(long jarg1, Device jarg1_, String jarg2);
  public final static native String Device_osVersion_get(long jarg1, Device jarg1_);
  public final static native void Device_osVersion_set(long jarg1, Device jarg1_, String jarg2);
  public final static native String Device_manufacturer_get(long jarg1, Device jarg1_);
  public final static native void Device_manufacturer_set(long jarg1, Device jarg1_, String jarg2);
  public final static native String Device_model_get(long jarg1, Device jarg1_);
  public final static native void Device_model_set(long jarg1, Device jarg1_, String jarg2);
  public final static native String Device_bundleId_get(long jarg1, Device jarg1_);
  public final static native void Device_bundleId_set(long jarg1, Device jarg1_, String jarg2);
  public final static native String Device_bundleVersion_get(long jarg1, Device jarg1_);
  public final static native void Device_bundleVersion_set(long jarg1, Device jarg1_, String jarg2);
  public final static native String Device_product_get(long jarg1, Device jarg1_);
  public final static native void Device_product_set(long jarg1, Device jarg1_, String jarg2);
  public final static native long new_Device();
  public final static native void delete_Device(long jarg1);
  /**
   * A fixed-size array: it has no add or remove, only indexed get and set, a long size, isEmpty,
   * and fill, which writes one value into every slot. Valid indexes run from 0 to size() minus 1.
   */
  public final static native void DoubleArray4_set(long jarg1, DoubleArray4 jarg1_, int jarg2, double jarg3);
  public final static native double DoubleArray4_get(long jarg1, DoubleArray4 jarg1_, int jarg2);
  public final static native long DoubleArray4_size(long jarg1, DoubleArray4 jarg1_);
  public final static native boolean DoubleArray4_isEmpty(long jarg1, DoubleArray4 jarg1_);
  public final static native void DoubleArray4_fill(long jarg1, DoubleArray4 jarg1_, double jarg2);
  /**
   * __SWIG_0 builds a default array, and __SWIG_1 builds one from another DoubleArray4.
   */
  public final static native long new_DoubleArray4__SWIG_0();
  public final static native long new_DoubleArray4__SWIG_1(long jarg1, DoubleArray4 jarg1_);
  public final static native void delete_DoubleArray4(long jarg1);
  /**
   * Same fixed-size shape as DoubleArray4, used for the wgsToPixel and pixelToWgs fields of
   * FloorPlan.
   */
  public final static native void DoubleArray6_set(long jarg1, DoubleArray6 jarg1_, int jarg2, double jarg3);
  public final static native double DoubleArray6_get(long jarg1, DoubleArray6 jarg1_, int jarg2);
  public final static native long DoubleArray6_size(long jarg1, DoubleArray6 jarg1_);
  public final static native boolean DoubleArray6_isEmpty(long jarg1, DoubleArray6 jarg1_);
  public final static native void DoubleArray6_fill(long jarg1, DoubleArray6 jarg1_, double jarg2);
  public final static native long new_DoubleArray6__SWIG_0();
  public final static native long new_DoubleArray6__SWIG_1(long jarg1, DoubleArray6 jarg1_);
  public final static native void delete_DoubleArray6(long jarg1);
  /**
   * EventUnion has one accessor pair per event kind. TypedUnion's int type decides which member
   * carries meaningful data. Scalar members (booleans, ints) travel by value, and struct members
   * travel by address.
   */
  public final static native boolean EventUnion_airplaneMode_get(long jarg1, EventUnion jarg1_);
  public final static native void EventUnion_airplaneMode_set(long jarg1, EventUnion jarg1_, boolean jarg2);
  public final static native boolean EventUnion_applicationFocus_get(long jarg1, EventUnion jarg1_);
  public final static native void EventUnion_applicationFocus_set(long jarg1, EventUnion jarg1_, boolean jarg2);
  /**
   * applicationLifecycle is stored as an int, and this getter supplies the native value of its
   * foreground enumerator.
   */
  public final static native int ApplicationLifecycle_ENTER_FOREGROUND_get();
  public final static native int EventUnion_applicationLifecycle_get(long jarg1, EventUnion jarg1_);
  public final static native void EventUnion_applicationLifecycle_set(long jarg1, EventUnion jarg1_, int jarg2);
  /**
   * The struct-valued members return addresses into the union. Writing through one and then
   * reading a different member shows whatever the native layout puts there.
   */
  public final static native long EventUnion_batteryStatus_get(long jarg1, EventUnion jarg1_);
  public final static native void EventUnion_batteryStatus_set(long jarg1, EventUnion jarg1_, long jarg2, BatteryStatus jarg2_);
  public final static native long EventUnion_bleStatus_get(long jarg1, EventUnion jarg1_);
  public final static native void EventUnion_bleStatus_set(long jarg1, EventUnion jarg1_, long jarg2, BLEStatus jarg2_);
  public final static native long EventUnion_connectivityStatus_get(long jarg1, EventUnion jarg1_);
  public final static native void EventUnion_connectivityStatus_set(long jarg1, EventUnion jarg1_, long jarg2, ConnectivityStatus jarg2_);
  public final static native long EventUnion_dozeMode_get(long jarg1, EventUnion jarg1_);
  public final static native void EventUnion_dozeMode_set(long jarg1, EventUnion jarg1_, long jarg2, DozeMode jarg2_);
  public final static native long EventUnion_groundTruth_get(long jarg1, EventUnion jarg1_);
  public final static native void EventUnion_groundTruth_set(long jarg1, EventUnion jarg1_, long jarg2, GroundTruth jarg2_);
  public final static native long EventUnion_imuStatus_get(long jarg1, EventUnion jarg1_);
  public final static native void EventUnion_imuStatus_set(long jarg1, EventUnion jarg1_, long jarg2, IMUStatus jarg2_);
  /**
   * memoryWarning, sdkStatus and thermalState travel as ints. thermalState compares against the
   * ThermalState_ constants further down.
   */
  public final static native int EventUnion_memoryWarning_get(long jarg1, EventUnion jarg1_);
  public final static native void EventUnion_memoryWarning_set(long jarg1, EventUnion jarg1_, int jarg2);
  public final static native long EventUnion_platformLocationStatus_get(long jarg1, EventUnion jarg1_);
  public final static native void EventUnion_platformLocationStatus_set(long jarg1, EventUnion jarg1_, long jarg2, PlatformLocationStatus jarg2_);
  public final static native long EventUnion_powerSaveMode_get(long jarg1, EventUnion jarg1_);
  public final static native void EventUnion_powerSaveMode_set(long jarg1, EventUnion jarg1_, long jarg2, PowerSaveMode jarg2_);
  public final static native boolean EventUnion_screenStatus_get(long jarg1, EventUnion jarg1_);
  public final static native void EventUnion_screenStatus_set(long jarg1, EventUnion jarg1_, boolean jarg2);
  public final static native int EventUnion_sdkStatus_get(long jarg1, EventUnion jarg1_);
  public final static native void EventUnion_sdkStatus_set(long jarg1, EventUnion jarg1_, int jarg2);
  public final static native int EventUnion_thermalState_get(long jarg1, EventUnion jarg1_);
  public final static native void EventUnion_thermalState_set(long jarg1, EventUnion jarg1_, int jarg2);
  public final static native long EventUnion_wifiStatus_get(long jarg1, EventUnion jarg1_);
  public final static native void EventUnion_wifiStatus_set(long jarg1, EventUnion jarg1_, long jarg2, WifiStatus jarg2_);
  public final static native long new_EventUnion();
  public final static native void delete_EventUnion(long jarg1);
  /**
   * Four feature switches as booleans. The Sdk exposes isArLoggingEnabled and
   * isRadioScanCallbackEnabled queries with matching names.
   */
  public final static native boolean FeatureConfig_arEnabled_get(long jarg1, FeatureConfig jarg1_);
  public final static native void FeatureConfig_arEnabled_set(long jarg1, FeatureConfig jarg1_, boolean jarg2);
  public final static native boolean FeatureConfig_arLoggingEnabled_get(long jarg1, FeatureConfig jarg1_);
  public final static native void FeatureConfig_arLoggingEnabled_set(long jarg1, FeatureConfig jarg1_, boolean jarg2);
  public final static native boolean FeatureConfig_radioScanCallbackEnabled_get(long jarg1, FeatureConfig jarg1_);
  public final static native void FeatureConfig_radioScanCallbackEnabled_set(long jarg1, FeatureConfig jarg1_, boolean jarg2);
  public final static native boolean FeatureConfig_externalStorageEnabled_get(long jarg1, FeatureConfig jarg1_);
  public final static native void FeatureConfig_externalStorageEnabled_set(long jarg1, FeatureConfig jarg1_, boolean jarg2);
  public final static native long new_FeatureConfig();
  public final static native void delete_FeatureConfig(long jarg1);
  /**
   * File describes one stored file: name and full path as strings, and size and modification time
   * as longs.
   */
  public final static native String File_name_get(long jarg1, File jarg1_);
  public final static native void File_name_set(long jarg1, File jarg1_, String jarg2);
  public final static native String File_fullPath_get(long jarg1, File jarg1_);
  public final static native void File_fullPath_set(long jarg1, File jarg1_, String jarg2);
  public final static native long File_size_get(long jarg1, File jarg1_);
  public final static native void File_size_set(long jarg1, File jarg1_, long jarg2);
  public final static native long File_mtime_get(long jarg1, File jarg1_);
  public final static native void File_mtime_set(long jarg1, File jarg1_, long jarg2);
  public final static native long new_File();
  public final static native void delete_File(long jarg1);
  /**
   * Sixteen floats that carry the matrices used by the AR calls: model, camera and
   * camera-to-world. The same fixed-size rules as DoubleArray4 apply, with indexes 0 to 15.
   */
  public final static native void FloatArray16_set(long jarg1, FloatArray16 jarg1_, int jarg2, float jarg3);
  public final static native float FloatArray16_get(long jarg1, FloatArray16 jarg1_, int jarg2);
  public final static native long FloatArray16_size(long jarg1, FloatArray16 jarg1_);
  public final static native boolean FloatArray16_isEmpty(long jarg1, FloatArray16 jarg1_);
  public final static native void FloatArray16_fill(long jarg1, FloatArray16 jarg1_, float jarg2);
  public final static native long new_FloatArray16__SWIG_0();
  public final static native long new_FloatArray16__SWIG_1(long jarg1, FloatArray16 jarg1_);
  public final static native void delete_FloatArray16(long jarg1);
  /**
   * FloorPlan fields: string id, name and image URL, an int floor number, pixel dimensions as
   * long, metric dimensions and rotation as double, and an optional floor altitude.
   */
  public final static native String FloorPlan_id_get(long jarg1, FloorPlan jarg1_);
  public final static native void FloorPlan_id_set(long jarg1, FloorPlan jarg1_, String jarg2);
  public final static native String FloorPlan_name_get(long jarg1, FloorPlan jarg1_);
  public final static native void FloorPlan_name_set(long jarg1, FloorPlan jarg1_, String jarg2);
  public final static native int FloorPlan_floorNumber_get(long jarg1, FloorPlan jarg1_);
  public final static native void FloorPlan_floorNumber_set(long jarg1, FloorPlan jarg1_, int jarg2);
  public final static native String FloorPlan_imageUrl_get(long jarg1, FloorPlan jarg1_);
  public final static native void FloorPlan_imageUrl_set(long jarg1, FloorPlan jarg1_, String jarg2);
  public final static native long FloorPlan_imageWidth_get(long jarg1, FloorPlan jarg1_);
  public final static native void FloorPlan_imageWidth_set(long jarg1, FloorPlan jarg1_, long jarg2);
  public final static native long FloorPlan_imageHeight_get(long jarg1, FloorPlan jarg1_);
  public final static native void FloorPlan_imageHeight_set(long jarg1, FloorPlan jarg1_, long jarg2);
  public final static native double FloorPlan_widthMeters_get(long jarg1, FloorPlan jarg1_);
  public final static native void FloorPlan_widthMeters_set(long jarg1, FloorPlan jarg1_, double jarg2);
  public final static native double FloorPlan_heightMeters_get(long jarg1, FloorPlan jarg1_);
  public final static native void FloorPlan_heightMeters_set(long jarg1, FloorPlan jarg1_, double jarg2);
  public final static native double FloorPlan_rotation_get(long jarg1, FloorPlan jarg1_);
  public final static native void FloorPlan_rotation_set(long jarg1, FloorPlan jarg1_, double jarg2);
  /**
   * floorAltitude uses the nested FloorPlan.OptionalFloat, a plain struct with hasValue and value
   * fields. It is a different type from the top-level OptionalFloat with exists and maybe, and the
   * two cannot be swapped.
   */
  public final static native long FloorPlan_floorAltitude_get(long jarg1, FloorPlan jarg1_);
  public final static native void FloorPlan_floorAltitude_set(long jarg1, FloorPlan jarg1_, long jarg2, FloorPlan.OptionalFloat jarg2_);
  /**
   * The nested optional is just two independent fields. Nothing stops value from being read or set
   * while hasValue is false, so readers check hasValue themselves.
   */
  public final static native boolean FloorPlan_OptionalFloat_hasValue_get(long jarg1, FloorPlan.OptionalFloat jarg1_);
  public final static native void FloorPlan_OptionalFloat_hasValue_set(long jarg1, FloorPlan.OptionalFloat jarg1_, boolean jarg2);
  public final static native float FloorPlan_OptionalFloat_value_get(long jarg1, FloorPlan.OptionalFloat jarg1_);
  public final static native void FloorPlan_OptionalFloat_value_set(long jarg1, FloorPlan.OptionalFloat jarg1_, float jarg2);
  public final static native long new_FloorPlan_OptionalFloat();
  public final static native void delete_FloorPlan_OptionalFloat(long jarg1);
  /**
   * Two six-element double arrays stored on the floor plan, one for each direction between
   * geographic and pixel coordinates. Both are read and written through DoubleArray6 addresses.
   */
  public final static native long FloorPlan_wgsToPixel_get(long jarg1, FloorPlan jarg1_);
  public final static native void FloorPlan_wgsToPixel_set(long jarg1, FloorPlan jarg1_, long jarg2, DoubleArray6 jarg2_);
  public final static native long FloorPlan_pixelToWgs_get(long jarg1, FloorPlan jarg1_);
  public final static native void FloorPlan_pixelToWgs_set(long jarg1, FloorPlan jarg1_, long jarg2, DoubleArray6 jarg2_);
  /**
   * Fills a caller-supplied Rect with the plan's corners, centre and bearing. The Rect must exist
   * first, from new_FloorPlan_Rect.
   */
  public final static native void FloorPlan_getMapRect(long jarg1, FloorPlan jarg1_, long jarg2, FloorPlan.Rect jarg2_);
  /**
   * Scale conversions between metres and pixels, computed natively from this plan's state. Each
   * takes and returns one double.
   */
  public final static native double FloorPlan_meters2pixels(long jarg1, FloorPlan jarg1_, double jarg2);
  public final static native double FloorPlan_pixels2meters(long jarg1, FloorPlan jarg1_, double jarg2);
  public final static native long new_FloorPlan();
  public final static native void delete_FloorPlan(long jarg1);
  /**
   * Rect holds four corner points and a centre as Wgs84 addresses, plus a double bearing.
   */
  public final static native long FloorPlan_Rect_topLeft_get(long jarg1, FloorPlan.Rect jarg1_);
  public final static native void FloorPlan_Rect_topLeft_set(long jarg1, FloorPlan.Rect jarg1_, long jarg2, Wgs84 jarg2_);
  public final static native long FloorPlan_Rect_topRight_get(long jarg1, FloorPlan.Rect jarg1_);
  public final static native void FloorPlan_Rect_topRight_set(long jarg1, FloorPlan.Rect jarg1_, long jarg2, Wgs84 jarg2_);
  public final static native long FloorPlan_Rect_bottomLeft_get(long jarg1, FloorPlan.Rect jarg1_);
  public final static native void FloorPlan_Rect_bottomLeft_set(long jarg1, FloorPlan.Rect jarg1_, long jarg2, Wgs84 jarg2_);
  public final static native long FloorPlan_Rect_bottomRight_get(long jarg1, FloorPlan.Rect jarg1_);
  public final static native void FloorPlan_Rect_bottomRight_set(long jarg1, FloorPlan.Rect jarg1_, long jarg2, Wgs84 jarg2_);
  public final static native long FloorPlan_Rect_center_get(long jarg1, FloorPlan.Rect jarg1_);
  public final static native void FloorPlan_Rect_center_set(long jarg1, FloorPlan.Rect jarg1_, long jarg2, Wgs84 jarg2_);
  public final static native double FloorPlan_Rect_bearing_get(long jarg1, FloorPlan.Rect jarg1_);
  public final static native void FloorPlan_Rect_bearing_set(long jarg1, FloorPlan.Rect jarg1_, double jarg2);
  public final static native long new_FloorPlan_Rect();
  public final static native void delete_FloorPlan_Rect(long jarg1);
  /**
   * FloorPlanList has the same list method set as ArPlaneList, with FloorPlan elements. It is used
   * for Venue_floorplans.
   */
  public final static native void FloorPlanList_doAdd__SWIG_0(long jarg1, FloorPlanList jarg1_, long jarg2, FloorPlan jarg2_);
  public final static native void FloorPlanList_doAdd__SWIG_1(long jarg1, FloorPlanList jarg1_, int jarg2, long jarg3, FloorPlan jarg3_);
  public final static native long FloorPlanList_doRemove(long jarg1, FloorPlanList jarg1_, int jarg2);
  public final static native void FloorPlanList_doRemoveRange(long jarg1, FloorPlanList jarg1_, int jarg2, int jarg3);
  public final static native long FloorPlanList_doGet(long jarg1, FloorPlanList jarg1_, int jarg2);
  public final static native long FloorPlanList_doSet(long jarg1, FloorPlanList jarg1_, int jarg2, long jarg3, FloorPlan jarg3_);
  public final static native int FloorPlanList_doSize(long jarg1, FloorPlanList jarg1_);
  public final static native boolean FloorPlanList_isEmpty(long jarg1, FloorPlanList jarg1_);
  public final static native void FloorPlanList_clear(long jarg1, FloorPlanList jarg1_);
  public final static native void FloorPlanList_reserve(long jarg1, FloorPlanList jarg1_, long jarg2);
  public final static native long FloorPlanList_capacity(long jarg1, FloorPlanList jarg1_);
  public final static native long new_FloorPlanList__SWIG_0();
  public final static native long new_FloorPlanList__SWIG_1(long jarg1, FloorPlanList jarg1_);
  public final static native long new_FloorPlanList__SWIG_2(int jarg1, long jarg2, FloorPlan jarg2_);
  public final static native void delete_FloorPlanList(long jarg1);
  /**
   * GeofenceList declares the same list operations in a different order. The semantics match the
   * other list types.
   */
  public final static native int GeofenceList_doSize(long jarg1, GeofenceList jarg1_);
  public final static native long GeofenceList_doGet(long jarg1, GeofenceList jarg1_, int jarg2);
  public final static native void GeofenceList_doAdd__SWIG_0(long jarg1, GeofenceList jarg1_, long jarg2, Geofence jarg2_);
  public final static native void GeofenceList_doAdd__SWIG_1(long jarg1, GeofenceList jarg1_, int jarg2, long jarg3, Geofence jarg3_);
  public final static native void GeofenceList_doRemoveRange(long jarg1, GeofenceList jarg1_, int jarg2, int jarg3);
  public final static native long GeofenceList_doRemove(long jarg1, GeofenceList jarg1_, int jarg2);
  public final static native long GeofenceList_doSet(long jarg1, GeofenceList jarg1_, int jarg2, long jarg3, Geofence jarg3_);
  public final static native boolean GeofenceList_isEmpty(long jarg1, GeofenceList jarg1_);
  public final static native void GeofenceList_clear(long jarg1, GeofenceList jarg1_);
  public final static native void GeofenceList_reserve(long jarg1, GeofenceList jarg1_, long jarg2);
  public final static native long GeofenceList_capacity(long jarg1, GeofenceList jarg1_);
  public final static native long new_GeofenceList__SWIG_0();
  public final static native long new_GeofenceList__SWIG_1(long jarg1, GeofenceList jarg1_);
  public final static native long new_GeofenceList__SWIG_2(int jarg1, long jarg2, Geofence jarg2_);
  public final static native void delete_GeofenceList(long jarg1);
  /**
   * Static: it needs no Sdk instance, only a Geofence, a point and an int. So a containment test
   * can run before any Sdk has been created.
   */
  public final static native boolean Sdk_geofenceContainsPoint(long jarg1, Geofence jarg1_, long jarg2, Wgs84 jarg2_, int jarg3);
  /**
   * Geofence fields: string id, name, venue id and payload; a centre coordinate; an edge list; an
   * optional floor number; and two booleans.
   */
  public final static native String Geofence_id_get(long jarg1, Geofence jarg1_);
  public final static native void Geofence_id_set(long jarg1, Geofence jarg1_, String jarg2);
  public final static native String Geofence_name_get(long jarg1, Geofence jarg1_);
  public final static native void Geofence_name_set(long jarg1, Geofence jarg1_, String jarg2);
  public final static native long Geofence_coordinate_get(long jarg1, Geofence jarg1_);
  public final static native void Geofence_coordinate_set(long jarg1, Geofence jarg1_, long jarg2, Wgs84 jarg2_);
  /**
   * edges is a CoordinateList of Wgs84 points, returned by address and replaced by address.
   */
  public final static native long Geofence_edges_get(long jarg1, Geofence jarg1_);
  public final static native void Geofence_edges_set(long jarg1, Geofence jarg1_, long jarg2, CoordinateList jarg2_);
  /**
   * floorNumber uses the nested Geofence.OptionalInt struct, with separate hasValue and value
   * fields. It is not the top-level OptionalInt class.
   */
  public final static native long Geofence_floorNumber_get(long jarg1, Geofence jarg1_);
  public final static native void Geofence_floorNumber_set(long jarg1, Geofence jarg1_, long jarg2, Geofence.OptionalInt jarg2_);
  public final static native String Geofence_venueId_get(long jarg1, Geofence jarg1_);
  public final static native void Geofence_venueId_set(long jarg1, Geofence jarg1_, String jarg2);
  public final static native String Geofence_payload_get(long jarg1, Geofence jarg1_);
  public final static native void Geofence_payload_set(long jarg1, Geofence jarg1_, String jarg2);
  /**
   * isDynamic marks geofences handled by Sdk_addDynamicGeofence and removed by id through
   * Sdk_removeDynamicGeofence.
   */
  public final static native boolean Geofence_isDynamic_get(long jarg1, Geofence jarg1_);
  public final static native void Geofence_isDynamic_set(long jarg1, Geofence jarg1_, boolean jarg2);
  public final static native boolean Geofence_poi_get(long jarg1, Geofence jarg1_);
  public final static native void Geofence_poi_set(long jarg1, Geofence jarg1_, boolean jarg2);
  /**
   * As with FloorPlan.OptionalFloat, hasValue and value are independent fields. Set hasValue to
   * true when writing a floor number, or readers that check it will ignore the value.
   */
  public final static native boolean Geofence_OptionalInt_hasValue_get(long jarg1, Geofence.OptionalInt jarg1_);
  public final static native void Geofence_OptionalInt_hasValue_set(long jarg1, Geofence.OptionalInt jarg1_, boolean jarg2);
  public final static native int Geofence_OptionalInt_value_get(long jarg1, Geofence.OptionalInt jarg1_);
  public final static native void Geofence_OptionalInt_value_set(long jarg1, Geofence.OptionalInt jarg1_, int jarg2);
  public final static native long new_Geofence_OptionalInt();
  public final static native void delete_Geofence_OptionalInt(long jarg1);
  public final static native long new_Geofence();
  public final static native void delete_Geofence(long jarg1);
  /**
   * GroundTruth holds a coordinate, an int floor and an outdoors flag. It travels inside an
   * EventUnion, while Sdk_setGroundTruth takes a Location instead.
   */
  public final static native long GroundTruth_coordinate_get(long jarg1, GroundTruth jarg1_);
  public final static native void GroundTruth_coordinate_set(long jarg1, GroundTruth jarg1_, long jarg2, Wgs84 jarg2_);
  public final static native int GroundTruth_floor_get(long jarg1, GroundTruth jarg1_);
  public final static native void GroundTruth_floor_set(long jarg1, GroundTruth jarg1_, int jarg2);
  public final static native boolean GroundTruth_outdoors_get(long jarg1, GroundTruth jarg1_);
  public final static native void GroundTruth_outdoors_set(long jarg1, GroundTruth jarg1_, boolean jarg2);
  public final static native long new_GroundTruth();
  public final static native void delete_GroundTruth(long jarg1);
  /**
   * IMUStatus pairs a sensor code and an accuracy code, both ints.
   */
  public final static native int IMUStatus_sensor_get(long jarg1, IMUStatus jarg1_);
  public final static native void IMUStatus_sensor_set(long jarg1, IMUStatus jarg1_, int jarg2);
  public final static native int IMUStatus_accuracy_get(long jarg1, IMUStatus jarg1_);
  public final static native void IMUStatus_accuracy_set(long jarg1, IMUStatus jarg1_, int jarg2);
  public final static native long new_IMUStatus();
  public final static native void delete_IMUStatus(long jarg1);
  /**
   * IntKeyByteArrayList holds (int, ByteArray) pairs. It is the type of Radio_manufacturerData.
   */
  public final static native void IntKeyByteArrayList_doAdd__SWIG_0(long jarg1, IntKeyByteArrayList jarg1_, long jarg2, IntKeyByteArrayPair jarg2_);
  public final static native void IntKeyByteArrayList_doAdd__SWIG_1(long jarg1, IntKeyByteArrayList jarg1_, int jarg2, long jarg3, IntKeyByteArrayPair jarg3_);
  public final static native long IntKeyByteArrayList_doRemove(long jarg1, IntKeyByteArrayList jarg1_, int jarg2);
  public final static native void IntKeyByteArrayList_doRemoveRange(long jarg1, IntKeyByteArrayList jarg1_, int jarg2, int jarg3);
  public final static native long IntKeyByteArrayList_doGet(long jarg1, IntKeyByteArrayList jarg1_, int jarg2);
  public final static native long IntKeyByteArrayList_doSet(long jarg1, IntKeyByteArrayList jarg1_, int jarg2, long jarg3, IntKeyByteArrayPair jarg3_);
  public final static native int IntKeyByteArrayList_doSize(long jarg1, IntKeyByteArrayList jarg1_);
  public final static native boolean IntKeyByteArrayList_isEmpty(long jarg1, IntKeyByteArrayList jarg1_);
  public final static native void IntKeyByteArrayList_clear(long jarg1, IntKeyByteArrayList jarg1_);
  public final static native void IntKeyByteArrayList_reserve(long jarg1, IntKeyByteArrayList jarg1_, long jarg2);
  public final static native long IntKeyByteArrayList_capacity(long jarg1, IntKeyByteArrayList jarg1_);
  public final static native long new_IntKeyByteArrayList__SWIG_0();
  public final static native long new_IntKeyByteArrayList__SWIG_1(long jarg1, IntKeyByteArrayList jarg1_);
  public final static native long new_IntKeyByteArrayList__SWIG_2(int jarg1, long jarg2, IntKeyByteArrayPair jarg2_);
  public final static native void delete_IntKeyByteArrayList(long jarg1);
  /**
   * first is an int key passed by value. second is a ByteArray passed by address, so reading it
   * yields a handle into the pair, not a Java array.
   */
  public final static native int IntKeyByteArrayPair_first_get(long jarg1, IntKeyByteArrayPair jarg1_);
  public final static native void IntKeyByteArrayPair_first_set(long jarg1, IntKeyByteArrayPair jarg1_, int jarg2);
  public final static native long IntKeyByteArrayPair_second_get(long jarg1, IntKeyByteArrayPair jarg1_);
  public final static native void IntKeyByteArrayPair_second_set(long jarg1, IntKeyByteArrayPair jarg1_, long jarg2, ByteArray jarg2_);
  public final static native long new_IntKeyByteArrayPair__SWIG_0();
  public final static native long new_IntKeyByteArrayPair__SWIG_1(int jarg1, long jarg2, ByteArray jarg2_);
  public final static native long new_IntKeyByteArrayPair__SWIG_2(long jarg1, IntKeyByteArrayPair jarg1_);
  public final static native void delete_IntKeyByteArrayPair(long jarg1);
  /**
   * IntList elements cross JNI as plain ints, unlike the object lists whose elements go by
   * address. doGet returns the number itself, and doRemove returns the removed number.
   */
  public final static native void IntList_doAdd__SWIG_0(long jarg1, IntList jarg1_, int jarg2);
  public final static native void IntList_doAdd__SWIG_1(long jarg1, IntList jarg1_, int jarg2, int jarg3);
  public final static native int IntList_doRemove(long jarg1, IntList jarg1_, int jarg2);
  public final static native void IntList_doRemoveRange(long jarg1, IntList jarg1_, int jarg2, int jarg3);
  public final static native int IntList_doGet(long jarg1, IntList jarg1_, int jarg2);
  public final static native int IntList_doSet(long jarg1, IntList jarg1_, int jarg2, int jarg3);
  public final static native int IntList_doSize(long jarg1, IntList jarg1_);
  public final static native boolean IntList_isEmpty(long jarg1, IntList jarg1_);
  public final static native void IntList_clear(long jarg1, IntList jarg1_);
  public final static native void IntList_reserve(long jarg1, IntList jarg1_, long jarg2);
  public final static native long IntList_capacity(long jarg1, IntList jarg1_);
  public final static native long new_IntList__SWIG_0();
  public final static native long new_IntList__SWIG_1(long jarg1, IntList jarg1_);
  public final static native long new_IntList__SWIG_2(int jarg1, int jarg2);
  public final static native void delete_IntList(long jarg1);
  /**
   * KeyValueList holds string pairs. It is the type of Request_headers.
   */
  public final static native void KeyValueList_doAdd__SWIG_0(long jarg1, KeyValueList jarg1_, long jarg2, KeyValuePair jarg2_);
  public final static native void KeyValueList_doAdd__SWIG_1(long jarg1, KeyValueList jarg1_, int jarg2, long jarg3, KeyValuePair jarg3_);
  public final static native long KeyValueList_doRemove(long jarg1, KeyValueList jarg1_, int jarg2);
  public final static native void KeyValueList_doRemoveRange(long jarg1, KeyValueList jarg1_, int jarg2, int jarg3);
  public final static native long KeyValueList_doGet(long jarg1, KeyValueList jarg1_, int jarg2);
  public final static native long KeyValueList_doSet(long jarg1, KeyValueList jarg1_, int jarg2, long jarg3, KeyValuePair jarg3_);
  public final static native int KeyValueList_doSize(long jarg1, KeyValueList jarg1_);
  public final static native boolean KeyValueList_isEmpty(long jarg1, KeyValueList jarg1_);
  public final static native void KeyValueList_clear(long jarg1, KeyValueList jarg1_);
  public final static native void KeyValueList_reserve(long jarg1, KeyValueList jarg1_, long jarg2);
  public final static native long KeyValueList_capacity(long jarg1, KeyValueList jarg1_);
  public final static native long new_KeyValueList__SWIG_0();
  public final static native long new_KeyValueList__SWIG_1(long jarg1, KeyValueList jarg1_);
  public final static native long new_KeyValueList__SWIG_2(int jarg1, long jarg2, KeyValuePair jarg2_);
  public final static native void delete_KeyValueList(long jarg1);
  /**
   * Both halves of a KeyValuePair are strings. __SWIG_1 builds a pair from a key and a value, and
   * __SWIG_2 builds one from another pair.
   */
  public final static native String KeyValuePair_first_get(long jarg1, KeyValuePair jarg1_);
  public final static native void KeyValuePair_first_set(long jarg1, KeyValuePair jarg1_, String jarg2);
  public final static native String KeyValuePair_second_get(long jarg1, KeyValuePair jarg1_);
  public final static native void KeyValuePair_second_set(long jarg1, KeyValuePair jarg1_, String jarg2);
  public final static native long new_KeyValuePair__SWIG_0();
  public final static native long new_KeyValuePair__SWIG_1(String jarg1, String jarg2);
  public final static native long new_KeyValuePair__SWIG_2(long jarg1, KeyValuePair jarg1_);
  public final static native void delete_KeyValuePair(long jarg1);
  /**
   * LatLngFloor bundles a point and an int floor. The wayfinding requests take it for both start
   * and destination.
   */
  public final static native long LatLngFloor_coordinate_get(long jarg1, LatLngFloor jarg1_);
  public final static native void LatLngFloor_coordinate_set(long jarg1, LatLngFloor jarg1_, long jarg2, Wgs84 jarg2_);
  public final static native int LatLngFloor_floor_get(long jarg1, LatLngFloor jarg1_);
  public final static native void LatLngFloor_floor_set(long jarg1, LatLngFloor jarg1_, int jarg2);
  public final static native long new_LatLngFloor();
  public final static native void delete_LatLngFloor(long jarg1);
  /**
   * Native value of the unknown network location type, compared against
   * LocationInput_networkLocationType_get.
   */
  public final static native int LocationInput_NetworkLocationType_unknown_get();
  public final static native long LocationInput_coordinate_get(long jarg1, LocationInput jarg1_);
  public final static native void LocationInput_coordinate_set(long jarg1, LocationInput jarg1_, long jarg2, Wgs84 jarg2_);
  public final static native float LocationInput_accuracy_get(long jarg1, LocationInput jarg1_);
  public final static native void LocationInput_accuracy_set(long jarg1, LocationInput jarg1_, float jarg2);
  /**
   * altitude, floor, speed, satelliteCount and verticalAccuracy are optional wrappers. accuracy
   * and bearing are plain floats, so those two always carry a number even when the source had
   * none.
   */
  public final static native long LocationInput_altitude_get(long jarg1, LocationInput jarg1_);
  public final static native void LocationInput_altitude_set(long jarg1, LocationInput jarg1_, long jarg2, OptionalFloat jarg2_);
  public final static native long LocationInput_floor_get(long jarg1, LocationInput jarg1_);
  public final static native void LocationInput_floor_set(long jarg1, LocationInput jarg1_, long jarg2, OptionalInt jarg2_);
  public final static native float LocationInput_bearing_get(long jarg1, LocationInput jarg1_);
  public final static native void LocationInput_bearing_set(long jarg1, LocationInput jarg1_, float jarg2);
  public final static native long LocationInput_speed_get(long jarg1, LocationInput jarg1_);
  public final static native void LocationInput_speed_set(long jarg1, LocationInput jarg1_, long jarg2, OptionalFloat jarg2_);
  /**
   * The timestamp is a Java long, with no narrowing at the JNI boundary.
   */
  public final static native long LocationInput_timestamp_get(long jarg1, LocationInput jarg1_);
  public final static native void LocationInput_timestamp_set(long jarg1, LocationInput jarg1_, long jarg2);
  /**
   * provider and networkLocationType are enum values carried as ints.
   */
  public final static native int LocationInput_provider_get(long jarg1, LocationInput jarg1_);
  public final static native void LocationInput_provider_set(long jarg1, LocationInput jarg1_, int jarg2);
  public final static native int LocationInput_networkLocationType_get(long jarg1, LocationInput jarg1_);
  public final static native void LocationInput_networkLocationType_set(long jarg1, LocationInput jarg1_, int jarg2);
  public final static native long LocationInput_satelliteCount_get(long jarg1, LocationInput jarg1_);
  public final static native void LocationInput_satelliteCount_set(long jarg1, LocationInput jarg1_, long jarg2, OptionalInt jarg2_);
  public final static native long LocationInput_verticalAccuracy_get(long jarg1, LocationInput jarg1_);
  public final static native void LocationInput_verticalAccuracy_set(long jarg1, LocationInput jarg1_, long jarg2, OptionalFloat jarg2_);
  public final static native long new_LocationInput();
  public final static native void delete_LocationInput(long jarg1);
  /**
   * Location is the output-side position: coordinate, accuracy, a plain int floor with a float
   * floor certainty, and bearing. It is also what arToGeo writes into.
   */
  public final static native long Location_coordinate_get(long jarg1, Location jarg1_);
  public final static native void Location_coordinate_set(long jarg1, Location jarg1_, long jarg2, Wgs84 jarg2_);
  public final static native float Location_accuracy_get(long jarg1, Location jarg1_);
  public final static native void Location_accuracy_set(long jarg1, Location jarg1_, float jarg2);
  public final static native int Location_floor_get(long jarg1, Location jarg1_);
  public final static native void Location_floor_set(long jarg1, Location jarg1_, int jarg2);
  public final static native float Location_floorCertainty_get(long jarg1, Location jarg1_);
  public final static native void Location_floorCertainty_set(long jarg1, Location jarg1_, float jarg2);
  public final static native float Location_bearing_get(long jarg1, Location jarg1_);
  public final static native void Location_bearing_set(long jarg1, Location jarg1_, float jarg2);
  public final static native long new_Location();
  public final static native void delete_Location(long jarg1);
  /**
   * The Optional wrappers share one method shape. maybe takes one value of the element type,
   * checked and unchecked take none, exists reports presence, and reset takes none. set has a form
   * with a trailing boolean and a form without it. Here the element is an AndroidPowerSave passed
   * by address.
   */
  public final static native long OptionalAndroidPowerSaveMode_maybe(long jarg1, OptionalAndroidPowerSaveMode jarg1_, long jarg2, PowerSaveMode.AndroidPowerSave jarg2_);
  public final static native long OptionalAndroidPowerSaveMode_checked(long jarg1, OptionalAndroidPowerSaveMode jarg1_);
  public final static native long OptionalAndroidPowerSaveMode_unchecked(long jarg1, OptionalAndroidPowerSaveMode jarg1_);
  public final static native boolean OptionalAndroidPowerSaveMode_exists(long jarg1, OptionalAndroidPowerSaveMode jarg1_);
  public final static native void OptionalAndroidPowerSaveMode_reset(long jarg1, OptionalAndroidPowerSaveMode jarg1_);
  public final static native void OptionalAndroidPowerSaveMode_set__SWIG_0(long jarg1, OptionalAndroidPowerSaveMode jarg1_, long jarg2, PowerSaveMode.AndroidPowerSave jarg2_, boolean jarg3);
  public final static native void OptionalAndroidPowerSaveMode_set__SWIG_1(long jarg1, OptionalAndroidPowerSaveMode jarg1_, long jarg2, PowerSaveMode.AndroidPowerSave jarg2_);
  /**
   * Three constructors: __SWIG_0 takes a value and a boolean, __SWIG_1 takes a value, and __SWIG_2
   * takes nothing.
   */
  public final static native long new_OptionalAndroidPowerSaveMode__SWIG_0(long jarg1, PowerSaveMode.AndroidPowerSave jarg1_, boolean jarg2);
  public final static native long new_OptionalAndroidPowerSaveMode__SWIG_1(long jarg1, PowerSaveMode.AndroidPowerSave jarg1_);
  public final static native long new_OptionalAndroidPowerSaveMode__SWIG_2();
  public final static native void delete_OptionalAndroidPowerSaveMode(long jarg1);
  /**
   * OptionalFloat has the same method shape, but values cross by value as float instead of by
   * address.
   */
  public final static native float OptionalFloat_maybe(long jarg1, OptionalFloat jarg1_, float jarg2);
  public final static native float OptionalFloat_checked(long jarg1, OptionalFloat jarg1_);
  public final static native float OptionalFloat_unchecked(long jarg1, OptionalFloat jarg1_);
  public final static native boolean OptionalFloat_exists(long jarg1, OptionalFloat jarg1_);
  public final static native void OptionalFloat_reset(long jarg1, OptionalFloat jarg1_);
  public final static native void OptionalFloat_set__SWIG_0(long jarg1, OptionalFloat jarg1_, float jarg2, boolean jarg3);
  public final static native void OptionalFloat_set__SWIG_1(long jarg1, OptionalFloat jarg1_, float jarg2);
  public final static native long new_OptionalFloat__SWIG_0(float jarg1, boolean jarg2);
  public final static native long new_OptionalFloat__SWIG_1(float jarg1);
  public final static native long new_OptionalFloat__SWIG_2();
  public final static native void delete_OptionalFloat(long jarg1);
  /**
   * OptionalInt is the int form. It is used by LocationInput floor and satelliteCount.
   */
  public final static native int OptionalInt_maybe(long jarg1, OptionalInt jarg1_, int jarg2);
  public final static native int OptionalInt_checked(long jarg1, OptionalInt jarg1_);
  public final static native int OptionalInt_unchecked(long jarg1, OptionalInt jarg1_);
  public final static native boolean OptionalInt_exists(long jarg1, OptionalInt jarg1_);
  public final static native void OptionalInt_reset(long jarg1, OptionalInt jarg1_);
  public final static native void OptionalInt_set__SWIG_0(long jarg1, OptionalInt jarg1_, int jarg2, boolean jarg3);
  public final static native void OptionalInt_set__SWIG_1(long jarg1, OptionalInt jarg1_, int jarg2);
  public final static native long new_OptionalInt__SWIG_0(int jarg1, boolean jarg2);
  public final static native long new_OptionalInt__SWIG_1(int jarg1);
  public final static native long new_OptionalInt__SWIG_2();
  public final static native void delete_OptionalInt(long jarg1);
  /**
   * OptionalVector3f passes its Vector3f by address in every method that takes or returns the
   * element.
   */
  public final static native long OptionalVector3f_maybe(long jarg1, OptionalVector3f jarg1_, long jarg2, Vector3f jarg2_);
  public final static native long OptionalVector3f_checked(long jarg1, OptionalVector3f jarg1_);
  public final static native long OptionalVector3f_unchecked(long jarg1, OptionalVector3f jarg1_);
  public final static native boolean OptionalVector3f_exists(long jarg1, OptionalVector3f jarg1_);
  public final static native void OptionalVector3f_reset(long jarg1, OptionalVector3f jarg1_);
  public final static native void OptionalVector3f_set__SWIG_0(long jarg1, OptionalVector3f jarg1_, long jarg2, Vector3f jarg2_, boolean jarg3);
  public final static native void OptionalVector3f_set__SWIG_1(long jarg1, OptionalVector3f jarg1_, long jarg2, Vector3f jarg2_);
  public final static native long new_OptionalVector3f__SWIG_0(long jarg1, Vector3f jarg1_, boolean jarg2);
  public final static native long new_OptionalVector3f__SWIG_1(long jarg1, Vector3f jarg1_);
  public final static native long new_OptionalVector3f__SWIG_2();
  public final static native void delete_OptionalVector3f(long jarg1);
  /**
   * OptionalWayfindingTags wraps a WayfindingTags, passed by address. It reaches Java through the
   * onRequestWayfinding forwarder.
   */
  public final static native long OptionalWayfindingTags_maybe(long jarg1, OptionalWayfindingTags jarg1_, long jarg2, WayfindingTags jarg2_);
  public final static native long OptionalWayfindingTags_checked(long jarg1, OptionalWayfindingTags jarg1_);
  public final static native long OptionalWayfindingTags_unchecked(long jarg1, OptionalWayfindingTags jarg1_);
  public final static native boolean OptionalWayfindingTags_exists(long jarg1, OptionalWayfindingTags jarg1_);
  public final static native void OptionalWayfindingTags_reset(long jarg1, OptionalWayfindingTags jarg1_);
  public final static native void OptionalWayfindingTags_set__SWIG_0(long jarg1, OptionalWayfindingTags jarg1_, long jarg2, WayfindingTags jarg2_, boolean jarg3);
  public final static native void OptionalWayfindingTags_set__SWIG_1(long jarg1, OptionalWayfindingTags jarg1_, long jarg2, WayfindingTags jarg2_);
  public final static native long new_OptionalWayfindingTags__SWIG_0(long jarg1, WayfindingTags jarg1_, boolean jarg2);
  public final static native long new_OptionalWayfindingTags__SWIG_1(long jarg1, WayfindingTags jarg1_);
  public final static native long new_OptionalWayfindingTags__SWIG_2();
  public final static native void delete_OptionalWayfindingTags(long jarg1);
  /**
   * setSource binds an Outputs to an Sdk address. The other Outputs_ calls deliver heading,
   * orientation, location, region, availability, route and AR data, the same names that appear as
   * Callbacks director forwarders at the end. This class has no new_Outputs.
   */
  public final static native void Outputs_setSource(long jarg1, Outputs jarg1_, long jarg2, Sdk jarg2_);
  public final static native void Outputs_onHeadingChange(long jarg1, Outputs jarg1_, double jarg2);
  public final static native void Outputs_onOrientationChange(long jarg1, Outputs jarg1_, long jarg2, DoubleArray4 jarg2_);
  public final static native void Outputs_onLocation(long jarg1, Outputs jarg1_, long jarg2, Location jarg2_);
  /**
   * The boolean sent with a region is part of the call, so receivers get both together in one
   * call.
   */
  public final static native void Outputs_onRegionChange(long jarg1, Outputs jarg1_, long jarg2, Region jarg2_, boolean jarg3);
  public final static native void Outputs_onAvailability(long jarg1, Outputs jarg1_, int jarg2);
  public final static native void Outputs_onRoute(long jarg1, Outputs jarg1_, long jarg2, Route jarg2_);
  public final static native void Outputs_onStopWayfinding(long jarg1, Outputs jarg1_);
  public final static native void Outputs_onRequestWayfinding(long jarg1, Outputs jarg1_, long jarg2, LatLngFloor jarg2_, long jarg3, OptionalWayfindingTags jarg3_);
  public final static native void Outputs_onArUpdate(long jarg1, Outputs jarg1_, long jarg2, ArTransforms jarg2_);
  /**
   * The AR session-create and camera-matrix outputs parallel Sdk_logArSessionCreate and
   * Sdk_logArCameraToWorldMatrix further down.
   */
  public final static native void Outputs_onArSessionCreate(long jarg1, Outputs jarg1_, String jarg2);
  public final static native void Outputs_onArCameraToWorldMatrix(long jarg1, Outputs jarg1_, long jarg2, FloatArray16 jarg2_);
  public final static native void delete_Outputs(long jarg1);
  /**
   * An OverrideParameter carries name, type and value all as strings, so the value's real type is
   * given only by the type string.
   */
  public final static native String OverrideParameter_name_get(long jarg1, OverrideParameter jarg1_);
  public final static native void OverrideParameter_name_set(long jarg1, OverrideParameter jarg1_, String jarg2);
  public final static native String OverrideParameter_type_get(long jarg1, OverrideParameter jarg1_);
  public final static native void OverrideParameter_type_set(long jarg1, OverrideParameter jarg1_, String jarg2);
  public final static native String OverrideParameter_value_get(long jarg1, OverrideParameter jarg1_);
  public final static native void OverrideParameter_value_set(long jarg1, OverrideParameter jarg1_, String jarg2);
  public final static native long new_OverrideParameter();
  public final static native void delete_OverrideParameter(long jarg1);
  /**
   * PlatformLocationStatus.Status pairs an available flag with an int reason.
   */
  public final static native boolean PlatformLocationStatus_Status_available_get(long jarg1, PlatformLocationStatus.Status jarg1_);
  public final static native void PlatformLocationStatus_Status_available_set(long jarg1, PlatformLocationStatus.Status jarg1_, boolean jarg2);
  public final static native int PlatformLocationStatus_Status_reason_get(long jarg1, PlatformLocationStatus.Status jarg1_);
  public final static native void PlatformLocationStatus_Status_reason_set(long jarg1, PlatformLocationStatus.Status jarg1_, int jarg2);
  public final static native long new_PlatformLocationStatus_Status();
  public final static native void delete_PlatformLocationStatus_Status(long jarg1);
  /**
   * The top-level status has its own available flag plus three Status records, for gps, network
   * and fused, each returned by address.
   */
  public final static native boolean PlatformLocationStatus_available_get(long jarg1, PlatformLocationStatus jarg1_);
  public final static native void PlatformLocationStatus_available_set(long jarg1, PlatformLocationStatus jarg1_, boolean jarg2);
  public final static native long PlatformLocationStatus_gpsStatus_get(long jarg1, PlatformLocationStatus jarg1_);
  public final static native void PlatformLocationStatus_gpsStatus_set(long jarg1, PlatformLocationStatus jarg1_, long jarg2, PlatformLocationStatus.Status jarg2_);
  public final static native long PlatformLocationStatus_networkStatus_get(long jarg1, PlatformLocationStatus jarg1_);
  public final static native void PlatformLocationStatus_networkStatus_set(long jarg1, PlatformLocationStatus jarg1_, long jarg2, PlatformLocationStatus.Status jarg2_);
  public final static native long PlatformLocationStatus_fusedStatus_get(long jarg1, PlatformLocationStatus jarg1_);
  public final static native void PlatformLocationStatus_fusedStatus_set(long jarg1, PlatformLocationStatus jarg1_, long jarg2, PlatformLocationStatus.Status jarg2_);
  public final static native long new_PlatformLocationStatus();
  public final static native void delete_PlatformLocationStatus(long jarg1);
  /**
   * Native values of the positioning modes, passed as the int to Sdk_setPositioningMode.
   */
  public final static native int PositioningMode_OFF_get();
  public final static native int PositioningMode_LOW_POWER_get();
  public final static native int PositioningMode_HIGH_ACCURACY_get();
  public final static native int PositioningMode_CART_MODE_get();
  /**
   * These Callbacks_ calls go from Java into the native Callbacks object. delay takes a long plus
   * a DelayCallback and a Resolver, both by address.
   */
  public final static native void Callbacks_delay(long jarg1, Callbacks jarg1_, long jarg2, long jarg3, Callbacks.DelayCallback jarg3_, long jarg4, Callbacks.Resolver jarg4_);
  /**
   * request takes a Request, a body as a raw byte[], a RequestCallback and a Resolver. The body
   * does not live in the Request record, which has only method, URL and headers.
   */
  public final static native void Callbacks_request(long jarg1, Callbacks jarg1_, long jarg2, Request jarg2_, byte[] jarg3, long jarg4, Callbacks.RequestCallback jarg4_, long jarg5, Callbacks.Resolver jarg5_);
  /**
   * readAsset and readExternal take a path and a callback object whose onSuccess later delivers
   * the bytes.
   */
  public final static native void Callbacks_readAsset(long jarg1, Callbacks jarg1_, String jarg2, long jarg3, Callbacks.AssetReadCallback jarg3_);
  public final static native void Callbacks_readExternal(long jarg1, Callbacks jarg1_, String jarg2, long jarg3, Callbacks.ExternalReadCallback jarg3_);
  public final static native void Callbacks_writeExternal(long jarg1, Callbacks jarg1_, String jarg2, byte[] jarg3);
  /**
   * startLocationListening takes the source as an int. The matching director forwarder converts
   * that int back into a LocationInput.Source value.
   */
  public final static native void Callbacks_startLocationListening(long jarg1, Callbacks jarg1_, int jarg2);
  public final static native void Callbacks_stopLocationListening(long jarg1, Callbacks jarg1_);
  /**
   * startBleScanning passes a BeaconScanConfig by address. The WiFi variant below takes two plain
   * ints.
   */
  public final static native void Callbacks_startBleScanning(long jarg1, Callbacks jarg1_, long jarg2, BeaconScanConfig jarg2_);
  public final static native void Callbacks_stopBleScanning(long jarg1, Callbacks jarg1_);
  public final static native void Callbacks_startWiFiScanning(long jarg1, Callbacks jarg1_, int jarg2, int jarg3);
  public final static native void Callbacks_stopWiFiScanning(long jarg1, Callbacks jarg1_);
  /**
   * uploadAndDelete hands over an UploadList of (Request, String) pairs.
   */
  public final static native void Callbacks_uploadAndDelete(long jarg1, Callbacks jarg1_, long jarg2, UploadList jarg2_);
  public final static native String Callbacks_filesDirectory(long jarg1, Callbacks jarg1_);
  public final static native String Callbacks_cacheDirectory(long jarg1, Callbacks jarg1_);
  /**
   * config and device return addresses, obtained on the Java side through the forwarders near the
   * end.
   */
  public final static native long Callbacks_config(long jarg1, Callbacks jarg1_);
  public final static native long Callbacks_device(long jarg1, Callbacks jarg1_);
  public final static native void Callbacks_onSdkInit(long jarg1, Callbacks jarg1_, boolean jarg2);
  public final static native String Callbacks_sdkInitExtraJson(long jarg1, Callbacks jarg1_);
  /**
   * Creates the native Callbacks object. Callbacks_director_connect must then tie it to the Java
   * instance before native code can reach any Java override.
   */
  public final static native long new_Callbacks();
  /**
   * Converts a Callbacks address into the address of its base-class part. In C++ the two can
   * differ numerically, so a Callbacks address passed where the base type is expected must go
   * through this call first.
   */
  public final static native long Callbacks_SWIGUpcast(long jarg1);
  /**
   * Ties the native director at cptr to the Java object obj, so native virtual calls arrive in the
   * SwigDirector_ forwarders with obj as jself. mem_own says whether Java owns the native memory.
   * weak_global picks a JNI weak global reference, which lets obj be collected while native code
   * holds the director, instead of a strong one that keeps obj alive.
   */
  public final static native void Callbacks_director_connect(Callbacks obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Moves ownership of the native object to Java or back, according to take_or_release. It must
   * agree with who will eventually call delete_Callbacks, or the object is freed twice or never.
   */
  public final static native void Callbacks_change_ownership(Callbacks obj, long cptr, boolean take_or_release);
  public final static native void delete_Callbacks(long jarg1);
  /**
   * AssetReadCallback has only an onSuccess entry in these bindings, so a read delivers bytes or
   * nothing. This class gives it no failure channel.
   */
  public final static native void Callbacks_AssetReadCallback_onSuccess(long jarg1, Callbacks.AssetReadCallback jarg1_, byte[] jarg2);
  public final static native void delete_Callbacks_AssetReadCallback(long jarg1);
  public final static native void Callbacks_ExternalReadCallback_onSuccess(long jarg1, Callbacks.ExternalReadCallback jarg1_, byte[] jarg2);
  public final static native void delete_Callbacks_ExternalReadCallback(long jarg1);
  /**
   * A finished request reports through onSuccess with the response bytes or through onFailure with
   * an int code and a message. Each also receives a Resolver, which may be null, as the request
   * forwarder shows.
   */
  public final static native void Callbacks_RequestCallback_onSuccess(long jarg1, Callbacks.RequestCallback jarg1_, byte[] jarg2, long jarg3, Callbacks.Resolver jarg3_);
  public final static native void Callbacks_RequestCallback_onFailure(long jarg1, Callbacks.RequestCallback jarg1_, int jarg2, String jarg3, long jarg4, Callbacks.Resolver jarg4_);
  public final static native void delete_Callbacks_RequestCallback(long jarg1);
  /**
   * DelayCallback reports completion with a long and a Resolver.
   */
  public final static native void Callbacks_DelayCallback_onSuccess(long jarg1, Callbacks.DelayCallback jarg1_, long jarg2, long jarg3, Callbacks.Resolver jarg3_);
  public final static native void delete_Callbacks_DelayCallback(long jarg1);
  /**
   * Resolver has only a constructor and a destructor here. Java code does nothing with it except
   * hand it back.
   */
  public final static native long new_Callbacks_Resolver();
  public final static native void delete_Callbacks_Resolver(long jarg1);
  /**
   * Region holds an int type plus venue, floor plan and geofence records, all by address.
   */
  public final static native int Region_type_get(long jarg1, Region jarg1_);
  public final static native void Region_type_set(long jarg1, Region jarg1_, int jarg2);
  public final static native long Region_venue_get(long jarg1, Region jarg1_);
  public final static native void Region_venue_set(long jarg1, Region jarg1_, long jarg2, Venue jarg2_);
  public final static native long Region_floorPlan_get(long jarg1, Region jarg1_);
  public final static native void Region_floorPlan_set(long jarg1, Region jarg1_, long jarg2, FloorPlan jarg2_);
  public final static native long Region_geofence_get(long jarg1, Region jarg1_);
  public final static native void Region_geofence_set(long jarg1, Region jarg1_, long jarg2, Geofence jarg2_);
  public final static native long new_Region();
  public final static native void delete_Region(long jarg1);
  /**
   * Request holds method and URL as strings and headers as a KeyValueList.
   */
  public final static native String Request_method_get(long jarg1, Request jarg1_);
  public final static native void Request_method_set(long jarg1, Request jarg1_, String jarg2);
  public final static native String Request_url_get(long jarg1, Request jarg1_);
  public final static native void Request_url_set(long jarg1, Request jarg1_, String jarg2);
  public final static native long Request_headers_get(long jarg1, Request jarg1_);
  public final static native void Request_headers_set(long jarg1, Request jarg1_, long jarg2, KeyValueList jarg2_);
  public final static native long new_Request();
  public final static native void delete_Request(long jarg1);
  /**
   * A Route.Leg holds an edge index, begin and end Points, and length and direction as doubles.
   */
  public final static native int Route_Leg_edgeIndex_get(long jarg1, Route.Leg jarg1_);
  public final static native void Route_Leg_edgeIndex_set(long jarg1, Route.Leg jarg1_, int jarg2);
  public final static native long Route_Leg_begin_get(long jarg1, Route.Leg jarg1_);
  public final static native void Route_Leg_begin_set(long jarg1, Route.Leg jarg1_, long jarg2, Route.Point jarg2_);
  public final static native long Route_Leg_end_get(long jarg1, Route.Leg jarg1_);
  public final static native void Route_Leg_end_set(long jarg1, Route.Leg jarg1_, long jarg2, Route.Point jarg2_);
  public final static native double Route_Leg_length_get(long jarg1, Route.Leg jarg1_);
  public final static native void Route_Leg_length_set(long jarg1, Route.Leg jarg1_, double jarg2);
  public final static native double Route_Leg_direction_get(long jarg1, Route.Leg jarg1_);
  public final static native void Route_Leg_direction_set(long jarg1, Route.Leg jarg1_, double jarg2);
  public final static native long new_Route_Leg();
  public final static native void delete_Route_Leg(long jarg1);
  /**
   * A Route.Point holds a node index, an int floor and a coordinate.
   */
  public final static native int Route_Point_nodeIndex_get(long jarg1, Route.Point jarg1_);
  public final static native void Route_Point_nodeIndex_set(long jarg1, Route.Point jarg1_, int jarg2);
  public final static native int Route_Point_floor_get(long jarg1, Route.Point jarg1_);
  public final static native void Route_Point_floor_set(long jarg1, Route.Point jarg1_, int jarg2);
  public final static native long Route_Point_coordinate_get(long jarg1, Route.Point jarg1_);
  public final static native void Route_Point_coordinate_set(long jarg1, Route.Point jarg1_, long jarg2, Wgs84 jarg2_);
  public final static native long new_Route_Point();
  public final static native void delete_Route_Point(long jarg1);
  /**
   * A Route has a leg list and an int error field.
   */
  public final static native long Route_legs_get(long jarg1, Route jarg1_);
  public final static native void Route_legs_set(long jarg1, Route jarg1_, long jarg2, RouteLegList jarg2_);
  public final static native int Route_error_get(long jarg1, Route jarg1_);
  public final static native void Route_error_set(long jarg1, Route jarg1_, int jarg2);
  public final static native long new_Route();
  public final static native void delete_Route(long jarg1);
  /**
   * RouteLegList has the same list operations as the other list types, with Route.Leg elements.
   */
  public final static native void RouteLegList_doAdd__SWIG_0(long jarg1, RouteLegList jarg1_, long jarg2, Route.Leg jarg2_);
  public final static native void RouteLegList_doAdd__SWIG_1(long jarg1, RouteLegList jarg1_, int jarg2, long jarg3, Route.Leg jarg3_);
  public final static native long RouteLegList_doRemove(long jarg1, RouteLegList jarg1_, int jarg2);
  public final static native void RouteLegList_doRemoveRange(long jarg1, RouteLegList jarg1_, int jarg2, int jarg3);
  public final static native long RouteLegList_doGet(long jarg1, RouteLegList jarg1_, int jarg2);
  public final static native long RouteLegList_doSet(long jarg1, RouteLegList jarg1_, int jarg2, long jarg3, Route.Leg jarg3_);
  public final static native int RouteLegList_doSize(long jarg1, RouteLegList jarg1_);
  public final static native boolean RouteLegList_isEmpty(long jarg1, RouteLegList jarg1_);
  public final static native void RouteLegList_clear(long jarg1, RouteLegList jarg1_);
  public final static native void RouteLegList_reserve(long jarg1, RouteLegList jarg1_, long jarg2);
  public final static native long RouteLegList_capacity(long jarg1, RouteLegList jarg1_);
  public final static native long new_RouteLegList__SWIG_0();
  public final static native long new_RouteLegList__SWIG_1(long jarg1, RouteLegList jarg1_);
  public final static native long new_RouteLegList__SWIG_2(int jarg1, long jarg2, Route.Leg jarg2_);
  public final static native void delete_RouteLegList(long jarg1);
  /**
   * Static: it builds a Route from JSON without any Sdk instance and returns its address.
   */
  public final static native long Sdk_routeFromJson(String jarg1);
  /**
   * Sdk.Config holds two strings, a storage flag and an int. It reaches native code through the
   * Callbacks.config() forwarder.
   */
  public final static native String Sdk_Config_key_get(long jarg1, Sdk.Config jarg1_);
  public final static native void Sdk_Config_key_set(long jarg1, Sdk.Config jarg1_, String jarg2);
  public final static native String Sdk_Config_backend_get(long jarg1, Sdk.Config jarg1_);
  public final static native void Sdk_Config_backend_set(long jarg1, Sdk.Config jarg1_, String jarg2);
  public final static native boolean Sdk_Config_useExternalStorage_get(long jarg1, Sdk.Config jarg1_);
  public final static native void Sdk_Config_useExternalStorage_set(long jarg1, Sdk.Config jarg1_, boolean jarg2);
  public final static native int Sdk_Config_manualBinlog_get(long jarg1, Sdk.Config jarg1_);
  public final static native void Sdk_Config_manualBinlog_set(long jarg1, Sdk.Config jarg1_, int jarg2);
  public final static native long new_Sdk_Config();
  public final static native void delete_Sdk_Config(long jarg1);
  /**
   * Adding a dynamic geofence returns a boolean. Removal takes only the id string and returns
   * nothing, so a remove of an unknown id gives the caller no signal.
   */
  public final static native boolean Sdk_addDynamicGeofence(long jarg1, Sdk jarg1_, long jarg2, Geofence jarg2_);
  public final static native void Sdk_removeDynamicGeofence(long jarg1, Sdk jarg1_, String jarg2);
  /**
   * Passes an externally supplied Bias into the Sdk by address.
   */
  public final static native void Sdk_addExternalBias(long jarg1, Sdk jarg1_, long jarg2, Bias jarg2_);
  public final static native String Sdk_traceId(long jarg1, Sdk jarg1_);
  public final static native boolean Sdk_isArLoggingEnabled(long jarg1, Sdk jarg1_);
  /**
   * Logging hooks for AR session creation, camera matrices and external routes. They mirror the
   * Outputs_ callbacks with the same subjects.
   */
  public final static native void Sdk_logArSessionCreate(long jarg1, Sdk jarg1_, String jarg2);
  public final static native void Sdk_logArCameraToWorldMatrix(long jarg1, Sdk jarg1_, long jarg2, FloatArray16 jarg2_);
  public final static native void Sdk_logExternalRoute(long jarg1, Sdk jarg1_, long jarg2, Route jarg2_);
  /**
   * Two replay entry points: __SWIG_0 takes a trailing boolean, and __SWIG_1 omits it. Both return
   * a boolean.
   */
  public final static native boolean Sdk_replayFile__SWIG_0(long jarg1, Sdk jarg1_, String jarg2, boolean jarg3);
  public final static native boolean Sdk_replayFile__SWIG_1(long jarg1, Sdk jarg1_, String jarg2);
  public final static native boolean Sdk_isRadioScanCallbackEnabled(long jarg1, Sdk jarg1_);
  /**
   * setLocation also comes with and without a trailing boolean. setGroundTruth takes a Location,
   * not a GroundTruth record.
   */
  public final static native void Sdk_setLocation__SWIG_0(long jarg1, Sdk jarg1_, long jarg2, Location jarg2_, boolean jarg3);
  public final static native void Sdk_setLocation__SWIG_1(long jarg1, Sdk jarg1_, long jarg2, Location jarg2_);
  public final static native void Sdk_setGroundTruth(long jarg1, Sdk jarg1_, long jarg2, Location jarg2_);
  /**
   * Takes an int that should be one of the PositioningMode_ constants above.
   */
  public final static native void Sdk_setPositioningMode(long jarg1, Sdk jarg1_, int jarg2);
  /**
   * The floor lock takes a flag and a floor number together. The indoor lock takes only a flag.
   */
  public final static native void Sdk_setFloorLock(long jarg1, Sdk jarg1_, boolean jarg2, int jarg3);
  public final static native void Sdk_setIndoorLock(long jarg1, Sdk jarg1_, boolean jarg2);
  /**
   * Each threshold setter takes two floats.
   */
  public final static native void Sdk_setOrientationOutputThresholds(long jarg1, Sdk jarg1_, float jarg2, float jarg3);
  public final static native void Sdk_setLocationOutputThresholds(long jarg1, Sdk jarg1_, float jarg2, float jarg3);
  /**
   * Replaces the AR planes known to the Sdk with the contents of an ArPlaneList.
   */
  public final static native void Sdk_setArPlanes(long jarg1, Sdk jarg1_, long jarg2, ArPlaneList jarg2_);
  /**
   * start takes only the handle.
   */
  public final static native void Sdk_start(long jarg1, Sdk jarg1_);
  public final static native void Sdk_setArCameraMatrix(long jarg1, Sdk jarg1_, long jarg2, FloatArray16 jarg2_);
  /**
   * The two request forms return nothing. The ...Route forms below take a start and an end
   * LatLngFloor and return an address directly.
   */
  public final static native void Sdk_requestWayfinding(long jarg1, Sdk jarg1_, long jarg2, LatLngFloor jarg2_);
  public final static native void Sdk_requestWayfindingWithTags(long jarg1, Sdk jarg1_, long jarg2, LatLngFloor jarg2_, long jarg3, WayfindingTags jarg3_);
  public final static native long Sdk_requestWayfindingRoute(long jarg1, Sdk jarg1_, long jarg2, LatLngFloor jarg2_, long jarg3, LatLngFloor jarg3_);
  public final static native long Sdk_requestWayfindingRouteWithTags(long jarg1, Sdk jarg1_, long jarg2, LatLngFloor jarg2_, long jarg3, LatLngFloor jarg3_, long jarg4, WayfindingTags jarg4_);
  public final static native void Sdk_stopWayfinding(long jarg1, Sdk jarg1_);
  /**
   * Static geometry helpers over two Wgs84 points, each returning a double. They need no Sdk.
   */
  public final static native double Sdk_distance(long jarg1, Wgs84 jarg1_, long jarg2, Wgs84 jarg2_);
  public final static native double Sdk_bearing(long jarg1, Wgs84 jarg1_, long jarg2, Wgs84 jarg2_);
  /**
   * Returns a plain Java byte[], so the caller has no native handle to free for this result.
   */
  public final static native byte[] Sdk_finishRecordingBinaryLog(long jarg1, Sdk jarg1_);
  public final static native void delete_Sdk(long jarg1);
  /**
   * StringKeyByteArrayList holds (String, ByteArray) pairs. It is the type of
   * Radio_extraServiceData.
   */
  public final static native void StringKeyByteArrayList_doAdd__SWIG_0(long jarg1, StringKeyByteArrayList jarg1_, long jarg2, StringKeyByteArrayPair jarg2_);
  public final static native void StringKeyByteArrayList_doAdd__SWIG_1(long jarg1, StringKeyByteArrayList jarg1_, int jarg2, long jarg3, StringKeyByteArrayPair jarg3_);
  public final static native long StringKeyByteArrayList_doRemove(long jarg1, StringKeyByteArrayList jarg1_, int jarg2);
  public final static native void StringKeyByteArrayList_doRemoveRange(long jarg1, StringKeyByteArrayList jarg1_, int jarg2, int jarg3);
  public final static native long StringKeyByteArrayList_doGet(long jarg1, StringKeyByteArrayList jarg1_, int jarg2);
  public final static native long StringKeyByteArrayList_doSet(long jarg1, StringKeyByteArrayList jarg1_, int jarg2, long jarg3, StringKeyByteArrayPair jarg3_);
  public final static native int StringKeyByteArrayList_doSize(long jarg1, StringKeyByteArrayList jarg1_);
  public final static native boolean StringKeyByteArrayList_isEmpty(long jarg1, StringKeyByteArrayList jarg1_);
  public final static native void StringKeyByteArrayList_clear(long jarg1, StringKeyByteArrayList jarg1_);
  public final static native void StringKeyByteArrayList_reserve(long jarg1, StringKeyByteArrayList jarg1_, long jarg2);
  public final static native long StringKeyByteArrayList_capacity(long jarg1, StringKeyByteArrayList jarg1_);
  public final static native long new_StringKeyByteArrayList__SWIG_0();
  public final static native long new_StringKeyByteArrayList__SWIG_1(long jarg1, StringKeyByteArrayList jarg1_);
  public final static native long new_StringKeyByteArrayList__SWIG_2(int jarg1, long jarg2, StringKeyByteArrayPair jarg2_);
  public final static native void delete_StringKeyByteArrayList(long jarg1);
  /**
   * first is a string by value, and second a ByteArray by address.
   */
  public final static native String StringKeyByteArrayPair_first_get(long jarg1, StringKeyByteArrayPair jarg1_);
  public final static native void StringKeyByteArrayPair_first_set(long jarg1, StringKeyByteArrayPair jarg1_, String jarg2);
  public final static native long StringKeyByteArrayPair_second_get(long jarg1, StringKeyByteArrayPair jarg1_);
  public final static native void StringKeyByteArrayPair_second_set(long jarg1, StringKeyByteArrayPair jarg1_, long jarg2, ByteArray jarg2_);
  public final static native long new_StringKeyByteArrayPair__SWIG_0();
  public final static native long new_StringKeyByteArrayPair__SWIG_1(String jarg1, long jarg2, ByteArray jarg2_);
  public final static native long new_StringKeyByteArrayPair__SWIG_2(long jarg1, StringKeyByteArrayPair jarg1_);
  public final static native void delete_StringKeyByteArrayPair(long jarg1);
  /**
   * StringList elements cross as Java strings by value. doGet, doRemove and doSet return strings,
   * not addresses.
   */
  public final static native void StringList_doAdd__SWIG_0(long jarg1, StringList jarg1_, String jarg2);
  public final static native void StringList_doAdd__SWIG_1(long jarg1, StringList jarg1_, int jarg2, String jarg3);
  public final static native String StringList_doRemove(long jarg1, StringList jarg1_, int jarg2);
  public final static native void StringList_doRemoveRange(long jarg1, StringList jarg1_, int jarg2, int jarg3);
  public final static native String StringList_doGet(long jarg1, StringList jarg1_, int jarg2);
  public final static native String StringList_doSet(long jarg1, StringList jarg1_, int jarg2, String jarg3);
  public final static native int StringList_doSize(long jarg1, StringList jarg1_);
  public final static native boolean StringList_isEmpty(long jarg1, StringList jarg1_);
  public final static native void StringList_clear(long jarg1, StringList jarg1_);
  public final static native void StringList_reserve(long jarg1, StringList jarg1_, long jarg2);
  public final static native long StringList_capacity(long jarg1, StringList jarg1_);
  public final static native long new_StringList__SWIG_0();
  public final static native long new_StringList__SWIG_1(long jarg1, StringList jarg1_);
  public final static native long new_StringList__SWIG_2(int jarg1, String jarg2);
  public final static native void delete_StringList(long jarg1);
  /**
   * addImpl and removeImpl return a boolean reporting whether the set changed. containsImpl tests
   * membership.
   */
  public final static native boolean StringSet_addImpl(long jarg1, StringSet jarg1_, String jarg2);
  public final static native boolean StringSet_removeImpl(long jarg1, StringSet jarg1_, String jarg2);
  public final static native boolean StringSet_containsImpl(long jarg1, StringSet jarg1_, String jarg2);
  /**
   * Iteration uses native iterators: take begin and end, and while Iterator_isNot(it, end) holds,
   * read with derefUnchecked and advance with incrementUnchecked. The unchecked calls do no bound
   * test themselves, so the isNot comparison must come first.
   */
  public final static native long StringSet_begin(long jarg1, StringSet jarg1_);
  public final static native long StringSet_end(long jarg1, StringSet jarg1_);
  /**
   * hasNextImpl offers the same end test against a given iterator.
   */
  public final static native boolean StringSet_hasNextImpl(long jarg1, StringSet jarg1_, long jarg2, StringSet.Iterator jarg2_);
  public final static native String StringSet_Iterator_derefUnchecked(long jarg1, StringSet.Iterator jarg1_);
  public final static native void StringSet_Iterator_incrementUnchecked(long jarg1, StringSet.Iterator jarg1_);
  public final static native boolean StringSet_Iterator_isNot(long jarg1, StringSet.Iterator jarg1_, long jarg2, StringSet.Iterator jarg2_);
  public final static native void StringSet_clear(long jarg1, StringSet jarg1_);
  public final static native boolean StringSet_isEmpty(long jarg1, StringSet jarg1_);
  public final static native long new_StringSet__SWIG_0();
  public final static native long new_StringSet__SWIG_1(long jarg1, StringSet jarg1_);
  /**
   * The size is returned as an int.
   */
  public final static native int StringSet_sizeImpl(long jarg1, StringSet jarg1_);
  public final static native void delete_StringSet(long jarg1);
  /**
   * Each iterator obtained from begin or end is its own native allocation, released through this
   * call once.
   */
  public final static native void delete_StringSet_Iterator(long jarg1);
  /**
   * Seven native thermal levels, from NONE to SHUTDOWN, matched against
   * EventUnion_thermalState_get.
   */
  public final static native int ThermalState_NONE_get();
  public final static native int ThermalState_LIGHT_get();
  public final static native int ThermalState_MODERATE_get();
  public final static native int ThermalState_SEVERE_get();
  public final static native int ThermalState_CRITICAL_get();
  public final static native int ThermalState_EMERGENCY_get();
  public final static native int ThermalState_SHUTDOWN_get();
  /**
   * TypedUnion pairs an int type with an EventUnion. The type selects which union member to read.
   */
  public final static native int TypedUnion_type_get(long jarg1, TypedUnion jarg1_);
  public final static native void TypedUnion_type_set(long jarg1, TypedUnion jarg1_, int jarg2);
  public final static native long TypedUnion_u_get(long jarg1, TypedUnion jarg1_);
  public final static native void TypedUnion_u_set(long jarg1, TypedUnion jarg1_, long jarg2, EventUnion jarg2_);
  public final static native long new_TypedUnion();
  public final static native void delete_TypedUnion(long jarg1);
  /**
   * UploadList holds UploadPair entries and is handed to Callbacks.uploadAndDelete.
   */
  public final static native void UploadList_doAdd__SWIG_0(long jarg1, UploadList jarg1_, long jarg2, UploadPair jarg2_);
  public final static native void UploadList_doAdd__SWIG_1(long jarg1, UploadList jarg1_, int jarg2, long jarg3, UploadPair jarg3_);
  public final static native long UploadList_doRemove(long jarg1, UploadList jarg1_, int jarg2);
  public final static native void UploadList_doRemoveRange(long jarg1, UploadList jarg1_, int jarg2, int jarg3);
  public final static native long UploadList_doGet(long jarg1, UploadList jarg1_, int jarg2);
  public final static native long UploadList_doSet(long jarg1, UploadList jarg1_, int jarg2, long jarg3, UploadPair jarg3_);
  public final static native int UploadList_doSize(long jarg1, UploadList jarg1_);
  public final static native boolean UploadList_isEmpty(long jarg1, UploadList jarg1_);
  public final static native void UploadList_clear(long jarg1, UploadList jarg1_);
  public final static native void UploadList_reserve(long jarg1, UploadList jarg1_, long jarg2);
  public final static native long UploadList_capacity(long jarg1, UploadList jarg1_);
  public final static native long new_UploadList__SWIG_0();
  public final static native long new_UploadList__SWIG_1(long jarg1, UploadList jarg1_);
  public final static native long new_UploadList__SWIG_2(int jarg1, long jarg2, UploadPair jarg2_);
  public final static native void delete_UploadList(long jarg1);
  /**
   * first is a Request by address, and second a String by value.
   */
  public final static native long UploadPair_first_get(long jarg1, UploadPair jarg1_);
  public final static native void UploadPair_first_set(long jarg1, UploadPair jarg1_, long jarg2, Request jarg2_);
  public final static native String UploadPair_second_get(long jarg1, UploadPair jarg1_);
  public final static native void UploadPair_second_set(long jarg1, UploadPair jarg1_, String jarg2);
  public final static native long new_UploadPair__SWIG_0();
  public final static native long new_UploadPair__SWIG_1(long jarg1, Request jarg1_, String jarg2);
  public final static native long new_UploadPair__SWIG_2(long jarg1, UploadPair jarg1_);
  public final static native void delete_UploadPair(long jarg1);
  /**
   * Vector3f has x, y and z floats. Its constructors take either three floats (__SWIG_1) or three
   * doubles (__SWIG_2), and __SWIG_0 takes none.
   */
  public final static native float Vector3f_x_get(long jarg1, Vector3f jarg1_);
  public final static native void Vector3f_x_set(long jarg1, Vector3f jarg1_, float jarg2);
  public final static native float Vector3f_y_get(long jarg1, Vector3f jarg1_);
  public final static native void Vector3f_y_set(long jarg1, Vector3f jarg1_, float jarg2);
  public final static native float Vector3f_z_get(long jarg1, Vector3f jarg1_);
  public final static native void Vector3f_z_set(long jarg1, Vector3f jarg1_, float jarg2);
  public final static native long new_Vector3f__SWIG_0();
  public final static native long new_Vector3f__SWIG_1(float jarg1, float jarg2, float jarg3);
  public final static native long new_Vector3f__SWIG_2(double jarg1, double jarg2, double jarg3);
  public final static native void delete_Vector3f(long jarg1);
  /**
   * Venue holds id, name, a coordinate, and lists of geofences and floor plans.
   */
  public final static native String Venue_id_get(long jarg1, Venue jarg1_);
  public final static native void Venue_id_set(long jarg1, Venue jarg1_, String jarg2);
  public final static native String Venue_name_get(long jarg1, Venue jarg1_);
  public final static native void Venue_name_set(long jarg1, Venue jarg1_, String jarg2);
  public final static native long Venue_coordinate_get(long jarg1, Venue jarg1_);
  public final static native void Venue_coordinate_set(long jarg1, Venue jarg1_, long jarg2, Wgs84 jarg2_);
  public final static native long Venue_geofences_get(long jarg1, Venue jarg1_);
  public final static native void Venue_geofences_set(long jarg1, Venue jarg1_, long jarg2, GeofenceList jarg2_);
  public final static native long Venue_floorplans_get(long jarg1, Venue jarg1_);
  public final static native void Venue_floorplans_set(long jarg1, Venue jarg1_, long jarg2, FloorPlanList jarg2_);
  public final static native long new_Venue();
  public final static native void delete_Venue(long jarg1);
  /**
   * WayfindingTags holds include and exclude StringSets, each with its own int mode.
   */
  public final static native long WayfindingTags_includeTags_get(long jarg1, WayfindingTags jarg1_);
  public final static native void WayfindingTags_includeTags_set(long jarg1, WayfindingTags jarg1_, long jarg2, StringSet jarg2_);
  public final static native int WayfindingTags_includeMode_get(long jarg1, WayfindingTags jarg1_);
  public final static native void WayfindingTags_includeMode_set(long jarg1, WayfindingTags jarg1_, int jarg2);
  public final static native long WayfindingTags_excludeTags_get(long jarg1, WayfindingTags jarg1_);
  public final static native void WayfindingTags_excludeTags_set(long jarg1, WayfindingTags jarg1_, long jarg2, StringSet jarg2_);
  public final static native int WayfindingTags_excludeMode_get(long jarg1, WayfindingTags jarg1_);
  public final static native void WayfindingTags_excludeMode_set(long jarg1, WayfindingTags jarg1_, int jarg2);
  public final static native long new_WayfindingTags();
  public final static native void delete_WayfindingTags(long jarg1);
  /**
   * Wgs84 holds only latitude and longitude as doubles. Height and floor travel in separate fields
   * or types.
   */
  public final static native double Wgs84_lat_get(long jarg1, Wgs84 jarg1_);
  public final static native void Wgs84_lat_set(long jarg1, Wgs84 jarg1_, double jarg2);
  public final static native double Wgs84_lon_get(long jarg1, Wgs84 jarg1_);
  public final static native void Wgs84_lon_set(long jarg1, Wgs84 jarg1_, double jarg2);
  public final static native long new_Wgs84();
  public final static native void delete_Wgs84(long jarg1);
  /**
   * WifiStatus holds availability, throttling and RTT flags with two int reasons.
   */
  public final static native boolean WifiStatus_available_get(long jarg1, WifiStatus jarg1_);
  public final static native void WifiStatus_available_set(long jarg1, WifiStatus jarg1_, boolean jarg2);
  public final static native boolean WifiStatus_throttled_get(long jarg1, WifiStatus jarg1_);
  public final static native void WifiStatus_throttled_set(long jarg1, WifiStatus jarg1_, boolean jarg2);
  public final static native boolean WifiStatus_rttAvailable_get(long jarg1, WifiStatus jarg1_);
  public final static native void WifiStatus_rttAvailable_set(long jarg1, WifiStatus jarg1_, boolean jarg2);
  public final static native int WifiStatus_reason_get(long jarg1, WifiStatus jarg1_);
  public final static native void WifiStatus_reason_set(long jarg1, WifiStatus jarg1_, int jarg2);
  public final static native int WifiStatus_rttReason_get(long jarg1, WifiStatus jarg1_);
  public final static native void WifiStatus_rttReason_set(long jarg1, WifiStatus jarg1_, int jarg2);
  public final static native long new_WifiStatus();
  public final static native void delete_WifiStatus(long jarg1);
  /**
   * BLEServiceFilterList holds BeaconScanConfig.BLEServiceFilter entries.
   */
  public final static native void BLEServiceFilterList_doAdd__SWIG_0(long jarg1, BLEServiceFilterList jarg1_, long jarg2, BeaconScanConfig.BLEServiceFilter jarg2_);
  public final static native void BLEServiceFilterList_doAdd__SWIG_1(long jarg1, BLEServiceFilterList jarg1_, int jarg2, long jarg3, BeaconScanConfig.BLEServiceFilter jarg3_);
  public final static native long BLEServiceFilterList_doRemove(long jarg1, BLEServiceFilterList jarg1_, int jarg2);
  public final static native void BLEServiceFilterList_doRemoveRange(long jarg1, BLEServiceFilterList jarg1_, int jarg2, int jarg3);
  public final static native long BLEServiceFilterList_doGet(long jarg1, BLEServiceFilterList jarg1_, int jarg2);
  public final static native long BLEServiceFilterList_doSet(long jarg1, BLEServiceFilterList jarg1_, int jarg2, long jarg3, BeaconScanConfig.BLEServiceFilter jarg3_);
  public final static native int BLEServiceFilterList_doSize(long jarg1, BLEServiceFilterList jarg1_);
  public final static native boolean BLEServiceFilterList_isEmpty(long jarg1, BLEServiceFilterList jarg1_);
  public final static native void BLEServiceFilterList_clear(long jarg1, BLEServiceFilterList jarg1_);
  public final static native void BLEServiceFilterList_reserve(long jarg1, BLEServiceFilterList jarg1_, long jarg2);
  public final static native long BLEServiceFilterList_capacity(long jarg1, BLEServiceFilterList jarg1_);
  public final static native long new_BLEServiceFilterList__SWIG_0();
  public final static native long new_BLEServiceFilterList__SWIG_1(long jarg1, BLEServiceFilterList jarg1_);
  public final static native long new_BLEServiceFilterList__SWIG_2(int jarg1, long jarg2, BeaconScanConfig.BLEServiceFilter jarg2_);
  public final static native void delete_BLEServiceFilterList(long jarg1);
  /**
   * BLEStatus pairs an available flag with an int reason.
   */
  public final static native boolean BLEStatus_available_get(long jarg1, BLEStatus jarg1_);
  public final static native void BLEStatus_available_set(long jarg1, BLEStatus jarg1_, boolean jarg2);
  public final static native int BLEStatus_reason_get(long jarg1, BLEStatus jarg1_);
  public final static native void BLEStatus_reason_set(long jarg1, BLEStatus jarg1_, int jarg2);
  public final static native long new_BLEStatus();
  public final static native void delete_BLEStatus(long jarg1);
  /**
   * BatteryStatus holds a percentage and a state, both ints.
   */
  public final static native int BatteryStatus_percentage_get(long jarg1, BatteryStatus jarg1_);
  public final static native void BatteryStatus_percentage_set(long jarg1, BatteryStatus jarg1_, int jarg2);
  public final static native int BatteryStatus_state_get(long jarg1, BatteryStatus jarg1_);
  public final static native void BatteryStatus_state_set(long jarg1, BatteryStatus jarg1_, int jarg2);
  public final static native long new_BatteryStatus();
  public final static native void delete_BatteryStatus(long jarg1);
  /**
   * A BLE service filter holds a string service id and an int type.
   */
  public final static native String BeaconScanConfig_BLEServiceFilter_serviceId_get(long jarg1, BeaconScanConfig.BLEServiceFilter jarg1_);
  public final static native void BeaconScanConfig_BLEServiceFilter_serviceId_set(long jarg1, BeaconScanConfig.BLEServiceFilter jarg1_, String jarg2);
  public final static native int BeaconScanConfig_BLEServiceFilter_type_get(long jarg1, BeaconScanConfig.BLEServiceFilter jarg1_);
  public final static native void BeaconScanConfig_BLEServiceFilter_type_set(long jarg1, BeaconScanConfig.BLEServiceFilter jarg1_, int jarg2);
  public final static native long new_BeaconScanConfig_BLEServiceFilter();
  public final static native void delete_BeaconScanConfig_BLEServiceFilter(long jarg1);
  /**
   * BeaconScanConfig holds an int lifetime, two scanning switches, a UUID StringList, a filter
   * list and a manufacturer-data flag.
   */
  public final static native int BeaconScanConfig_lifetime_get(long jarg1, BeaconScanConfig jarg1_);
  public final static native void BeaconScanConfig_lifetime_set(long jarg1, BeaconScanConfig jarg1_, int jarg2);
  public final static native boolean BeaconScanConfig_useIbeaconScanning_get(long jarg1, BeaconScanConfig jarg1_);
  public final static native void BeaconScanConfig_useIbeaconScanning_set(long jarg1, BeaconScanConfig jarg1_, boolean jarg2);
  public final static native boolean BeaconScanConfig_useBleScanning_get(long jarg1, BeaconScanConfig jarg1_);
  public final static native void BeaconScanConfig_useBleScanning_set(long jarg1, BeaconScanConfig jarg1_, boolean jarg2);
  public final static native long BeaconScanConfig_ibeaconUuids_get(long jarg1, BeaconScanConfig jarg1_);
  public final static native void BeaconScanConfig_ibeaconUuids_set(long jarg1, BeaconScanConfig jarg1_, long jarg2, StringList jarg2_);
  public final static native long BeaconScanConfig_bleFilters_get(long jarg1, BeaconScanConfig jarg1_);
  public final static native void BeaconScanConfig_bleFilters_set(long jarg1, BeaconScanConfig jarg1_, long jarg2, BLEServiceFilterList jarg2_);
  public final static native boolean BeaconScanConfig_includeManufacturerData_get(long jarg1, BeaconScanConfig jarg1_);
  public final static native void BeaconScanConfig_includeManufacturerData_set(long jarg1, BeaconScanConfig jarg1_, boolean jarg2);
  public final static native long new_BeaconScanConfig();
  public final static native void delete_BeaconScanConfig(long jarg1);
  /**
   * ConnectivityStatus holds a connected flag and an int type.
   */
  public final static native boolean ConnectivityStatus_connected_get(long jarg1, ConnectivityStatus jarg1_);
  public final static native void ConnectivityStatus_connected_set(long jarg1, ConnectivityStatus jarg1_, boolean jarg2);
  public final static native int ConnectivityStatus_type_get(long jarg1, ConnectivityStatus jarg1_);
  public final static native void ConnectivityStatus_type_set(long jarg1, ConnectivityStatus jarg1_, int jarg2);
  public final static native long new_ConnectivityStatus();
  public final static native void delete_ConnectivityStatus(long jarg1);
  /**
   * CoordinateList holds Wgs84 points. Geofence_edges uses this type.
   */
  public final static native void CoordinateList_doAdd__SWIG_0(long jarg1, CoordinateList jarg1_, long jarg2, Wgs84 jarg2_);
  public final static native void CoordinateList_doAdd__SWIG_1(long jarg1, CoordinateList jarg1_, int jarg2, long jarg3, Wgs84 jarg3_);
  public final static native long CoordinateList_doRemove(long jarg1, CoordinateList jarg1_, int jarg2);
  public final static native void CoordinateList_doRemoveRange(long jarg1, CoordinateList jarg1_, int jarg2, int jarg3);
  public final static native long CoordinateList_doGet(long jarg1, CoordinateList jarg1_, int jarg2);
  public final static native long CoordinateList_doSet(long jarg1, CoordinateList jarg1_, int jarg2, long jarg3, Wgs84 jarg3_);
  public final static native int CoordinateList_doSize(long jarg1, CoordinateList jarg1_);
  public final static native boolean CoordinateList_isEmpty(long jarg1, CoordinateList jarg1_);
  public final static native void CoordinateList_clear(long jarg1, CoordinateList jarg1_);
  public final static native void CoordinateList_reserve(long jarg1, CoordinateList jarg1_, long jarg2);
  public final static native long CoordinateList_capacity(long jarg1, CoordinateList jarg1_);
  public final static native long new_CoordinateList__SWIG_0();
  public final static native long new_CoordinateList__SWIG_1(long jarg1, CoordinateList jarg1_);
  public final static native long new_CoordinateList__SWIG_2(int jarg1, long jarg2, Wgs84 jarg2_);
  public final static native void delete_CoordinateList(long jarg1);
  /**
   * DozeMode holds two independent booleans.
   */
  public final static native boolean DozeMode_enabled_get(long jarg1, DozeMode jarg1_);
  public final static native void DozeMode_enabled_set(long jarg1, DozeMode jarg1_, boolean jarg2);
  public final static native boolean DozeMode_lightModeEnabled_get(long jarg1, DozeMode jarg1_);
  public final static native void DozeMode_lightModeEnabled_set(long jarg1, DozeMode jarg1_, boolean jarg2);
  public final static native long new_DozeMode();
  public final static native void delete_DozeMode(long jarg1);
  /**
   * Native values for the location power save mode, compared with
   * PowerSaveMode_AndroidPowerSave_locationMode_get.
   */
  public final static native int PowerSaveMode_AndroidPowerSave_LocationPowerSaveMode_NO_CHANGE_get();
  public final static native int PowerSaveMode_AndroidPowerSave_LocationPowerSaveMode_GPS_DISABLED_WHEN_SCREEN_OFF_get();
  public final static native int PowerSaveMode_AndroidPowerSave_LocationPowerSaveMode_ALL_DISABLED_WHEN_SCREEN_OFF_get();
  public final static native int PowerSaveMode_AndroidPowerSave_LocationPowerSaveMode_FOREGROUND_ONLY_get();
  public final static native int PowerSaveMode_AndroidPowerSave_LocationPowerSaveMode_THROTTLE_REQUESTS_WHEN_SCREEN_OFF_get();
  /**
   * AndroidPowerSave holds three booleans plus the int location mode.
   */
  public final static native boolean PowerSaveMode_AndroidPowerSave_ignoringBatteryOptimizations_get(long jarg1, PowerSaveMode.AndroidPowerSave jarg1_);
  public final static native void PowerSaveMode_AndroidPowerSave_ignoringBatteryOptimizations_set(long jarg1, PowerSaveMode.AndroidPowerSave jarg1_, boolean jarg2);
  public final static native boolean PowerSaveMode_AndroidPowerSave_lowPowerStandby_get(long jarg1, PowerSaveMode.AndroidPowerSave jarg1_);
  public final static native void PowerSaveMode_AndroidPowerSave_lowPowerStandby_set(long jarg1, PowerSaveMode.AndroidPowerSave jarg1_, boolean jarg2);
  public final static native boolean PowerSaveMode_AndroidPowerSave_backgroundRestricted_get(long jarg1, PowerSaveMode.AndroidPowerSave jarg1_);
  public final static native void PowerSaveMode_AndroidPowerSave_backgroundRestricted_set(long jarg1, PowerSaveMode.AndroidPowerSave jarg1_, boolean jarg2);
  public final static native int PowerSaveMode_AndroidPowerSave_locationMode_get(long jarg1, PowerSaveMode.AndroidPowerSave jarg1_);
  public final static native void PowerSaveMode_AndroidPowerSave_locationMode_set(long jarg1, PowerSaveMode.AndroidPowerSave jarg1_, int jarg2);
  public final static native long new_PowerSaveMode_AndroidPowerSave();
  public final static native void delete_PowerSaveMode_AndroidPowerSave(long jarg1);
  /**
   * enabled is always present, while android is an OptionalAndroidPowerSaveMode, so the
   * Android-specific block can be absent.
   */
  public final static native boolean PowerSaveMode_enabled_get(long jarg1, PowerSaveMode jarg1_);
  public final static native void PowerSaveMode_enabled_set(long jarg1, PowerSaveMode jarg1_, boolean jarg2);
  public final static native long PowerSaveMode_android_get(long jarg1, PowerSaveMode jarg1_);
  public final static native void PowerSaveMode_android_set(long jarg1, PowerSaveMode jarg1_, long jarg2, OptionalAndroidPowerSaveMode jarg2_);
  public final static native long new_PowerSaveMode();
  public final static native void delete_PowerSaveMode(long jarg1);
  /**
   * RadioNode is a list of Radio entries, the argument of SdkWrapper_onRadio.
   */
  public final static native void RadioNode_doAdd__SWIG_0(long jarg1, RadioNode jarg1_, long jarg2, Radio jarg2_);
  public final static native void RadioNode_doAdd__SWIG_1(long jarg1, RadioNode jarg1_, int jarg2, long jarg3, Radio jarg3_);
  public final static native long RadioNode_doRemove(long jarg1, RadioNode jarg1_, int jarg2);
  public final static native void RadioNode_doRemoveRange(long jarg1, RadioNode jarg1_, int jarg2, int jarg3);
  public final static native long RadioNode_doGet(long jarg1, RadioNode jarg1_, int jarg2);
  public final static native long RadioNode_doSet(long jarg1, RadioNode jarg1_, int jarg2, long jarg3, Radio jarg3_);
  public final static native int RadioNode_doSize(long jarg1, RadioNode jarg1_);
  public final static native boolean RadioNode_isEmpty(long jarg1, RadioNode jarg1_);
  public final static native void RadioNode_clear(long jarg1, RadioNode jarg1_);
  public final static native void RadioNode_reserve(long jarg1, RadioNode jarg1_, long jarg2);
  public final static native long RadioNode_capacity(long jarg1, RadioNode jarg1_);
  public final static native long new_RadioNode__SWIG_0();
  public final static native long new_RadioNode__SWIG_1(long jarg1, RadioNode jarg1_);
  public final static native long new_RadioNode__SWIG_2(int jarg1, long jarg2, Radio jarg2_);
  public final static native void delete_RadioNode(long jarg1);
  /**
   * Radio fields cover type, major and minor as longs, an address as both a String and a long, tx
   * power, and service and manufacturer data.
   */
  public final static native int Radio_type_get(long jarg1, Radio jarg1_);
  public final static native void Radio_type_set(long jarg1, Radio jarg1_, int jarg2);
  public final static native long Radio_major_get(long jarg1, Radio jarg1_);
  public final static native void Radio_major_set(long jarg1, Radio jarg1_, long jarg2);
  public final static native long Radio_minor_get(long jarg1, Radio jarg1_);
  public final static native void Radio_minor_set(long jarg1, Radio jarg1_, long jarg2);
  public final static native String Radio_address_get(long jarg1, Radio jarg1_);
  public final static native void Radio_address_set(long jarg1, Radio jarg1_, String jarg2);
  public final static native long Radio_hwAddress_get(long jarg1, Radio jarg1_);
  public final static native void Radio_hwAddress_set(long jarg1, Radio jarg1_, long jarg2);
  public final static native int Radio_txpower_get(long jarg1, Radio jarg1_);
  public final static native void Radio_txpower_set(long jarg1, Radio jarg1_, int jarg2);
  public final static native long Radio_rawServiceData_get(long jarg1, Radio jarg1_);
  public final static native void Radio_rawServiceData_set(long jarg1, Radio jarg1_, long jarg2, ByteArray jarg2_);
  /**
   * rssi and offsets are IntLists, each read and replaced as a whole list by address.
   */
  public final static native long Radio_rssi_get(long jarg1, Radio jarg1_);
  public final static native void Radio_rssi_set(long jarg1, Radio jarg1_, long jarg2, IntList jarg2_);
  public final static native long Radio_offsets_get(long jarg1, Radio jarg1_);
  public final static native void Radio_offsets_set(long jarg1, Radio jarg1_, long jarg2, IntList jarg2_);
  public final static native long Radio_extraServiceData_get(long jarg1, Radio jarg1_);
  public final static native void Radio_extraServiceData_set(long jarg1, Radio jarg1_, long jarg2, StringKeyByteArrayList jarg2_);
  public final static native long Radio_manufacturerData_get(long jarg1, Radio jarg1_);
  public final static native void Radio_manufacturerData_set(long jarg1, Radio jarg1_, long jarg2, IntKeyByteArrayList jarg2_);
  /**
   * advertiseFlags is an int, and rttCapable a boolean.
   */
  public final static native int Radio_advertiseFlags_get(long jarg1, Radio jarg1_);
  public final static native void Radio_advertiseFlags_set(long jarg1, Radio jarg1_, int jarg2);
  public final static native boolean Radio_rttCapable_get(long jarg1, Radio jarg1_);
  public final static native void Radio_rttCapable_set(long jarg1, Radio jarg1_, boolean jarg2);
  public final static native long new_Radio();
  public final static native void delete_Radio(long jarg1);
  /**
   * RangingResultList holds RangingResult entries, the argument of SdkWrapper_onRangingResults.
   */
  public final static native void RangingResultList_doAdd__SWIG_0(long jarg1, RangingResultList jarg1_, long jarg2, RangingResult jarg2_);
  public final static native void RangingResultList_doAdd__SWIG_1(long jarg1, RangingResultList jarg1_, int jarg2, long jarg3, RangingResult jarg3_);
  public final static native long RangingResultList_doRemove(long jarg1, RangingResultList jarg1_, int jarg2);
  public final static native void RangingResultList_doRemoveRange(long jarg1, RangingResultList jarg1_, int jarg2, int jarg3);
  public final static native long RangingResultList_doGet(long jarg1, RangingResultList jarg1_, int jarg2);
  public final static native long RangingResultList_doSet(long jarg1, RangingResultList jarg1_, int jarg2, long jarg3, RangingResult jarg3_);
  public final static native int RangingResultList_doSize(long jarg1, RangingResultList jarg1_);
  public final static native boolean RangingResultList_isEmpty(long jarg1, RangingResultList jarg1_);
  public final static native void RangingResultList_clear(long jarg1, RangingResultList jarg1_);
  public final static native void RangingResultList_reserve(long jarg1, RangingResultList jarg1_, long jarg2);
  public final static native long RangingResultList_capacity(long jarg1, RangingResultList jarg1_);
  public final static native long new_RangingResultList__SWIG_0();
  public final static native long new_RangingResultList__SWIG_1(long jarg1, RangingResultList jarg1_);
  public final static native long new_RangingResultList__SWIG_2(int jarg1, long jarg2, RangingResult jarg2_);
  public final static native void delete_RangingResultList(long jarg1);
  /**
   * A RangingResult holds an address string and attempt, success, distance, deviation, rssi and
   * offset counts, all as ints.
   */
  public final static native String RangingResult_address_get(long jarg1, RangingResult jarg1_);
  public final static native void RangingResult_address_set(long jarg1, RangingResult jarg1_, String jarg2);
  public final static native int RangingResult_numAttempted_get(long jarg1, RangingResult jarg1_);
  public final static native void RangingResult_numAttempted_set(long jarg1, RangingResult jarg1_, int jarg2);
  public final static native int RangingResult_numSuccessful_get(long jarg1, RangingResult jarg1_);
  public final static native void RangingResult_numSuccessful_set(long jarg1, RangingResult jarg1_, int jarg2);
  public final static native int RangingResult_distanceMm_get(long jarg1, RangingResult jarg1_);
  public final static native void RangingResult_distanceMm_set(long jarg1, RangingResult jarg1_, int jarg2);
  public final static native int RangingResult_distanceStdDevMm_get(long jarg1, RangingResult jarg1_);
  public final static native void RangingResult_distanceStdDevMm_set(long jarg1, RangingResult jarg1_, int jarg2);
  public final static native int RangingResult_rssi_get(long jarg1, RangingResult jarg1_);
  public final static native void RangingResult_rssi_set(long jarg1, RangingResult jarg1_, int jarg2);
  public final static native int RangingResult_offset_get(long jarg1, RangingResult jarg1_);
  public final static native void RangingResult_offset_set(long jarg1, RangingResult jarg1_, int jarg2);
  public final static native long new_RangingResult();
  public final static native void delete_RangingResult(long jarg1);
  /**
   * ByteArray elements cross JNI as short. A short holds the values 0 to 255 without the sign wrap
   * a Java byte would give: 200 stored as a byte reads back as -56.
   */
  public final static native void ByteArray_doAdd__SWIG_0(long jarg1, ByteArray jarg1_, short jarg2);
  public final static native void ByteArray_doAdd__SWIG_1(long jarg1, ByteArray jarg1_, int jarg2, short jarg3);
  public final static native short ByteArray_doRemove(long jarg1, ByteArray jarg1_, int jarg2);
  public final static native void ByteArray_doRemoveRange(long jarg1, ByteArray jarg1_, int jarg2, int jarg3);
  public final static native short ByteArray_doGet(long jarg1, ByteArray jarg1_, int jarg2);
  public final static native short ByteArray_doSet(long jarg1, ByteArray jarg1_, int jarg2, short jarg3);
  public final static native int ByteArray_doSize(long jarg1, ByteArray jarg1_);
  public final static native boolean ByteArray_isEmpty(long jarg1, ByteArray jarg1_);
  public final static native void ByteArray_clear(long jarg1, ByteArray jarg1_);
  public final static native void ByteArray_reserve(long jarg1, ByteArray jarg1_, long jarg2);
  public final static native long ByteArray_capacity(long jarg1, ByteArray jarg1_);
  /**
   * Three constructors: __SWIG_0 takes nothing, __SWIG_1 takes another ByteArray, and __SWIG_2
   * takes a count and one short value.
   */
  public final static native long new_ByteArray__SWIG_0();
  public final static native long new_ByteArray__SWIG_1(long jarg1, ByteArray jarg1_);
  public final static native long new_ByteArray__SWIG_2(int jarg1, short jarg2);
  public final static native void delete_ByteArray(long jarg1);

  // Called from native code to forward director calls to the Java Callbacks implementation
  public static void SwigDirector_Callbacks_delay(Callbacks jself, long jarg1, long jarg2, long jarg3) {
    // Each wrapper here is built with ownership false, so Java never frees the native
    // DelayCallback and relies on the native side to keep it alive. A zero resolver address
    // becomes null, so Java implementations must accept a missing Resolver.
    jself.delay(jarg1, new Callbacks.DelayCallback(jarg2, false), (jarg3 == 0) ? null : new Callbacks.Resolver(jarg3, false));
  }
  public static void SwigDirector_Callbacks_request(Callbacks jself, long jarg1, byte[] jarg2, long jarg3, long jarg4) {
    // The Request proxy does not own its native object. Java code that keeps it after this call
    // depends on the native side keeping that memory alive. The resolver follows the same
    // zero-to-null rule as delay.
    jself.request(new Request(jarg1, false), jarg2, new Callbacks.RequestCallback(jarg3, false), (jarg4 == 0) ? null : new Callbacks.Resolver(jarg4, false));
  }
  public static void SwigDirector_Callbacks_readAsset(Callbacks jself, String jarg1, long jarg2) {
    // The read callback is wrapped without ownership, and its onSuccess is how the Java
    // implementation returns the bytes.
    jself.readAsset(jarg1, new Callbacks.AssetReadCallback(jarg2, false));
  }
  public static void SwigDirector_Callbacks_readExternal(Callbacks jself, String jarg1, long jarg2) {
    jself.readExternal(jarg1, new Callbacks.ExternalReadCallback(jarg2, false));
  }
  public static void SwigDirector_Callbacks_writeExternal(Callbacks jself, String jarg1, byte[] jarg2) {
    // Passes the path and a raw byte[] through unchanged, with no native wrapper involved.
    jself.writeExternal(jarg1, jarg2);
  }
  public static void SwigDirector_Callbacks_startLocationListening(Callbacks jself, int jarg1) {
    // swigToEnum turns the native int back into a LocationInput.Source value before the Java
    // implementation sees it.
    jself.startLocationListening(LocationInput.Source.swigToEnum(jarg1));
  }
  public static void SwigDirector_Callbacks_stopLocationListening(Callbacks jself) {
    jself.stopLocationListening();
  }
  public static void SwigDirector_Callbacks_startBleScanning(Callbacks jself, long jarg1) {
    // Unlike the other forwarders, this one builds its proxy with ownership true. The Java proxy
    // owns the BeaconScanConfig it receives and may keep it after the call.
    jself.startBleScanning(new BeaconScanConfig(jarg1, true));
  }
  public static void SwigDirector_Callbacks_stopBleScanning(Callbacks jself) {
    jself.stopBleScanning();
  }
  public static void SwigDirector_Callbacks_startWiFiScanning(Callbacks jself, int jarg1, int jarg2) {
    jself.startWiFiScanning(jarg1, jarg2);
  }
  public static void SwigDirector_Callbacks_stopWiFiScanning(Callbacks jself) {
    jself.stopWiFiScanning();
  }
  public static void SwigDirector_Callbacks_uploadAndDelete(Callbacks jself, long jarg1) {
    // The UploadList is not owned by Java. Entries needed after the call should be copied out
    // while it runs.
    jself.uploadAndDelete(new UploadList(jarg1, false));
  }
  public static String SwigDirector_Callbacks_filesDirectory(Callbacks jself) {
    // The returned String goes straight back to native code. The directory forwarders do no
    // conversion.
    return jself.filesDirectory();
  }
  public static String SwigDirector_Callbacks_cacheDirectory(Callbacks jself) {
    return jself.cacheDirectory();
  }
  public static long SwigDirector_Callbacks_config(Callbacks jself) {
    // getCPtr extracts the raw address from the Config returned by the Java implementation. Native
    // code may use that address after this returns, so the Java object must stay reachable. A
    // fresh object created per call and then dropped could be finalized and freed under native
    // code.
    return Sdk.Config.getCPtr(jself.config());
  }
  public static long SwigDirector_Callbacks_device(Callbacks jself) {
    // Same rule as config: the Device returned by the Java implementation must outlive native use
    // of its address.
    return Device.getCPtr(jself.device());
  }
  public static void SwigDirector_Callbacks_onSdkInit(Callbacks jself, boolean jarg1) {
    // Passes the init result straight to Java. The following forwarder returns a String to native
    // code.
    jself.onSdkInit(jarg1);
  }
  public static String SwigDirector_Callbacks_sdkInitExtraJson(Callbacks jself) {
    return jself.sdkInitExtraJson();
  }
  public static void SwigDirector_Callbacks_onHeadingChange(Callbacks jself, double jarg1) {
    // Heading arrives as a plain double.
    jself.onHeadingChange(jarg1);
  }
  public static void SwigDirector_Callbacks_onOrientationChange(Callbacks jself, long jarg1) {
    // The DoubleArray4 is not owned by Java. Read its values during the call instead of keeping
    // the proxy.
    jself.onOrientationChange(new DoubleArray4(jarg1, false));
  }
  public static void SwigDirector_Callbacks_onLocation(Callbacks jself, long jarg1) {
    // The Location proxy is not owned by Java, so copy the fields needed later during the call.
    jself.onLocation(new Location(jarg1, false));
  }
  public static void SwigDirector_Callbacks_onRegionChange(Callbacks jself, long jarg1, boolean jarg2) {
    // The Region proxy is not owned by Java. Its nested venue, floor plan and geofence addresses
    // point into the same native memory.
    jself.onRegionChange(new Region(jarg1, false), jarg2);
  }
  public static void SwigDirector_Callbacks_onAvailability(Callbacks jself, int jarg1) {
    // swigToEnum maps the native int to an Sdk.Availability value.
    jself.onAvailability(Sdk.Availability.swigToEnum(jarg1));
  }
  public static void SwigDirector_Callbacks_onRoute(Callbacks jself, long jarg1) {
    // The Route proxy is not owned by Java, so keep its legs only as copied values.
    jself.onRoute(new Route(jarg1, false));
  }
  public static void SwigDirector_Callbacks_onStopWayfinding(Callbacks jself) {
    jself.onStopWayfinding();
  }
  public static void SwigDirector_Callbacks_onRequestWayfinding(Callbacks jself, long jarg1, long jarg2) {
    // Neither argument is null-checked, unlike the Resolver in delay and request. Native code
    // passes real addresses here, and the OptionalWayfindingTags still has to be tested with
    // exists.
    jself.onRequestWayfinding(new LatLngFloor(jarg1, false), new OptionalWayfindingTags(jarg2, false));
  }
  public static void SwigDirector_Callbacks_onArUpdate(Callbacks jself, long jarg1) {
    // A zero address becomes null. Otherwise the proxy takes ownership (true), so the Java side
    // may keep the ArTransforms, and the proxy becomes responsible for freeing it.
    jself.onArUpdate((jarg1 == 0) ? null : new ArTransforms(jarg1, true));
  }
  public static void SwigDirector_Callbacks_onArSessionCreate(Callbacks jself, String jarg1) {
    jself.onArSessionCreate(jarg1);
  }
  public static void SwigDirector_Callbacks_onArCameraToWorldMatrix(Callbacks jself, long jarg1) {
    // The matrix proxy is not owned by Java. Copy the sixteen floats during the call if they are
    // needed later.
    jself.onArCameraToWorldMatrix(new FloatArray16(jarg1, false));
  }

  /**
   * Native setup for the callback bridge. It must run before native code calls any SwigDirector_
   * forwarder.
   */
  private final static native void swig_module_init();
  static {
    // Runs once, when the JVM initializes this class, so that setup is done before any binding in
    // the class is used.
    swig_module_init();
  }
}
