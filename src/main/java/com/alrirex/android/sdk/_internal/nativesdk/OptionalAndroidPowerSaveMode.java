/*
 * Wraps a native optional that may hold a PowerSaveMode.AndroidPowerSave value, with a presence
 * flag read through exists. The checked and unchecked methods return wrappers that do not own
 * their native memory. By contrast, maybe returns a wrapper that owns the native object the bridge
 * hands back. Like the other wrappers, it keeps a native address and an ownership flag, and every
 * call forwards both the address and the wrapper to alrirexJNI.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class OptionalAndroidPowerSaveMode {
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public OptionalAndroidPowerSaveMode(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
    }

    public static long getCPtr(OptionalAndroidPowerSaveMode optionalAndroidPowerSaveMode) {
        return optionalAndroidPowerSaveMode == null ? 0 : optionalAndroidPowerSaveMode.swigCPtr;
    }

    /**
     * Passes ownership of the native optional to other code. The flag is cleared first so delete
     * does not free it, and the old address is returned. Throws if this wrapper does not own it.
     */
    public static long swigRelease(OptionalAndroidPowerSaveMode optionalAndroidPowerSaveMode) {
        if (optionalAndroidPowerSaveMode == null) {
            return 0;
        }
        if (optionalAndroidPowerSaveMode.swigCMemOwn) {
            long swigCPtr = optionalAndroidPowerSaveMode.swigCPtr;
            optionalAndroidPowerSaveMode.swigCMemOwn = false;
            optionalAndroidPowerSaveMode.delete();
            return swigCPtr;
        }
        throw new RuntimeException("Cannot release ownership as memory is not owned");
    }

    public PowerSaveMode.AndroidPowerSave checked() {
        // Built with ownership off: the result points at native memory it must not free, so
        // deleting or finalizing it releases nothing.
        return new PowerSaveMode.AndroidPowerSave(alrirexJNI.OptionalAndroidPowerSaveMode_checked(this.swigCPtr, this), false);
    }

    public synchronized void delete() {
        long swigCPtr = this.swigCPtr;
        if (swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                alrirexJNI.delete_OptionalAndroidPowerSaveMode(swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public boolean exists() {
        return alrirexJNI.OptionalAndroidPowerSaveMode_exists(this.swigCPtr, this);
    }

    @Override
    public void finalize() {
        delete();
    }

    public PowerSaveMode.AndroidPowerSave maybe(PowerSaveMode.AndroidPowerSave androidPowerSave) {
        // Built with ownership on, so the returned wrapper frees the native result on delete or
        // finalization. The argument is passed by address, with null sent as 0.
        return new PowerSaveMode.AndroidPowerSave(alrirexJNI.OptionalAndroidPowerSaveMode_maybe(this.swigCPtr, this, PowerSaveMode.AndroidPowerSave.getCPtr(androidPowerSave), androidPowerSave), true);
    }

    public void reset() {
        alrirexJNI.OptionalAndroidPowerSaveMode_reset(this.swigCPtr, this);
    }

    public void set(PowerSaveMode.AndroidPowerSave androidPowerSave, boolean exists) {
        // Passes an explicit presence flag together with the value. The one-argument set below
        // sends only the value.
        alrirexJNI.OptionalAndroidPowerSaveMode_set__SWIG_0(this.swigCPtr, this, PowerSaveMode.AndroidPowerSave.getCPtr(androidPowerSave), androidPowerSave, exists);
    }

    public PowerSaveMode.AndroidPowerSave unchecked() {
        // Built with ownership off, as in checked.
        return new PowerSaveMode.AndroidPowerSave(alrirexJNI.OptionalAndroidPowerSaveMode_unchecked(this.swigCPtr, this), false);
    }

    public void set(PowerSaveMode.AndroidPowerSave androidPowerSave) {
        alrirexJNI.OptionalAndroidPowerSaveMode_set__SWIG_1(this.swigCPtr, this, PowerSaveMode.AndroidPowerSave.getCPtr(androidPowerSave), androidPowerSave);
    }

    public OptionalAndroidPowerSaveMode(PowerSaveMode.AndroidPowerSave androidPowerSave, boolean exists) {
        // Allocates a native optional owned by this wrapper, using a value and an explicit
        // presence flag. A null value is sent as address 0.
        this(alrirexJNI.new_OptionalAndroidPowerSaveMode__SWIG_0(PowerSaveMode.AndroidPowerSave.getCPtr(androidPowerSave), androidPowerSave, exists), true);
    }

    public OptionalAndroidPowerSaveMode(PowerSaveMode.AndroidPowerSave androidPowerSave) {
        this(alrirexJNI.new_OptionalAndroidPowerSaveMode__SWIG_1(PowerSaveMode.AndroidPowerSave.getCPtr(androidPowerSave), androidPowerSave), true);
    }

    public OptionalAndroidPowerSaveMode() {
        // Allocates a native optional owned by this wrapper, without passing a value.
        this(alrirexJNI.new_OptionalAndroidPowerSaveMode__SWIG_2(), true);
    }
}
