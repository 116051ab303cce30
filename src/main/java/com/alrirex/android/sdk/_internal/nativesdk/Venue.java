/*
 * Wraps a venue record that lives outside the Java heap and is reached through alrirexJNI by the
 * handle in swigCPtr, exposing id and name strings plus coordinate, floor plan and geofence
 * fields. A wrapper either owns its handle, and passes it to delete_Venue once through delete or
 * finalization, or only borrows it, as every wrapper returned by the object getters here does.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class Venue {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Venue(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Venue obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Hands the handle over to the caller. Ownership is cleared before delete runs, so delete only
   * zeroes swigCPtr without calling delete_Venue. A null object yields 0, and a borrowed wrapper
   * throws.
   */
  public static long swigRelease(Venue obj) {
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

  @SuppressWarnings({"deprecation", "removal"})
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the first call releases the handle only if it is owned, and
   * zeroing swigCPtr turns every later call into a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        alrirexJNI.delete_Venue(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setId(String value) {
    alrirexJNI.Venue_id_set(swigCPtr, this, value);
  }

  public String getId() {
    return alrirexJNI.Venue_id_get(swigCPtr, this);
  }

  public void setName(String value) {
    alrirexJNI.Venue_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return alrirexJNI.Venue_name_get(swigCPtr, this);
  }

  public void setCoordinate(Wgs84 value) {
    alrirexJNI.Venue_coordinate_set(swigCPtr, this, Wgs84.getCPtr(value), value);
  }

  public Wgs84 getCoordinate() {
    // A zero handle maps to null. Any other handle gets a wrapper with ownership false, so
    // deleting that wrapper leaves the field in place.
    long cPtr = alrirexJNI.Venue_coordinate_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Wgs84(cPtr, false);
  }

  public void setFloorplans(FloorPlanList value) {
    alrirexJNI.Venue_floorplans_set(swigCPtr, this, FloorPlanList.getCPtr(value), value);
  }

  public FloorPlanList getFloorplans() {
    long cPtr = alrirexJNI.Venue_floorplans_get(swigCPtr, this);
    return (cPtr == 0) ? null : new FloorPlanList(cPtr, false);
  }

  public void setGeofences(GeofenceList value) {
    alrirexJNI.Venue_geofences_set(swigCPtr, this, GeofenceList.getCPtr(value), value);
  }

  public GeofenceList getGeofences() {
    long cPtr = alrirexJNI.Venue_geofences_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GeofenceList(cPtr, false);
  }

  public Venue() {
    this(alrirexJNI.new_Venue(), true);
  }

}
