/*
 * Wraps a native location record holding a coordinate, accuracy, bearing, floor and floor
 * certainty. Each field is read and written through alrirexJNI using the stored native address.
 * The no-argument constructor allocates a record this wrapper owns, while the address constructor
 * trusts the caller's ownership flag. The delete method frees the record only when it is owned,
 * and finalize calls delete.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class Location {
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public Location(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
    }

    public static long getCPtr(Location location) {
        return location == null ? 0 : location.swigCPtr;
    }

    public static long swigRelease(Location location) {
        if (location == null) {
            return 0;
        }
        if (location.swigCMemOwn) {
            long swigCPtr = location.swigCPtr;
            location.swigCMemOwn = false;
            location.delete();
            return swigCPtr;
        }
        throw new RuntimeException("Cannot release ownership as memory is not owned");
    }

    public synchronized void delete() {
        // Reading the address into a local lets the check and the free use the same value. Zeroing
        // it afterwards turns repeat calls, including the finalizer's, into no-ops.
        long swigCPtr = this.swigCPtr;
        if (swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                alrirexJNI.delete_Location(swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public float getAccuracy() {
        return alrirexJNI.Location_accuracy_get(this.swigCPtr, this);
    }

    public float getBearing() {
        return alrirexJNI.Location_bearing_get(this.swigCPtr, this);
    }

    public Wgs84 getCoordinate() {
        // The coordinate arrives as a native address, and 0 yields null. Otherwise the Wgs84
        // wrapper is built with ownership off, so deleting or finalizing it never frees the memory
        // it points at.
        long cPtr = alrirexJNI.Location_coordinate_get(this.swigCPtr, this);
        if (cPtr == 0) {
            return null;
        }
        return new Wgs84(cPtr, false);
    }

    public int getFloor() {
        return alrirexJNI.Location_floor_get(this.swigCPtr, this);
    }

    public float getFloorCertainty() {
        return alrirexJNI.Location_floorCertainty_get(this.swigCPtr, this);
    }

    public void setAccuracy(float accuracy) {
        alrirexJNI.Location_accuracy_set(this.swigCPtr, this, accuracy);
    }

    public void setBearing(float bearing) {
        alrirexJNI.Location_bearing_set(this.swigCPtr, this, bearing);
    }

    public void setCoordinate(Wgs84 wgs84) {
        // A null coordinate becomes address 0 through Wgs84.getCPtr. The wrapper itself is passed
        // too, keeping it reachable during the call.
        alrirexJNI.Location_coordinate_set(this.swigCPtr, this, Wgs84.getCPtr(wgs84), wgs84);
    }

    public void setFloor(int floor) {
        alrirexJNI.Location_floor_set(this.swigCPtr, this, floor);
    }

    public void setFloorCertainty(float floorCertainty) {
        alrirexJNI.Location_floorCertainty_set(this.swigCPtr, this, floorCertainty);
    }

    public Location() {
        // Allocates a native record owned by this wrapper.
        this(alrirexJNI.new_Location(), true);
    }
}
