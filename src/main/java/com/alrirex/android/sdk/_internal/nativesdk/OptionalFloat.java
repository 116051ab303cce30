/*
 * Wraps a native optional float: a value together with a presence flag read through exists. Reads
 * go through checked, unchecked or maybe, and writes go through the two set overloads, each
 * forwarded to alrirexJNI with this wrapper's address. The three value constructors allocate a
 * native object this wrapper owns, while the address constructor takes ownership from the caller.
 * The delete method frees the object only when owned.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class OptionalFloat {
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public OptionalFloat(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
    }

    public static long getCPtr(OptionalFloat optionalFloat) {
        return optionalFloat == null ? 0 : optionalFloat.swigCPtr;
    }

    /**
     * Gives the native optional to other code. The flag is cleared before delete so only the field
     * is zeroed, and the old address is returned. Throws if this wrapper does not own it.
     */
    public static long swigRelease(OptionalFloat optionalFloat) {
        if (optionalFloat == null) {
            return 0;
        }
        if (optionalFloat.swigCMemOwn) {
            long swigCPtr = optionalFloat.swigCPtr;
            optionalFloat.swigCMemOwn = false;
            optionalFloat.delete();
            return swigCPtr;
        }
        throw new RuntimeException("Cannot release ownership as memory is not owned");
    }

    public float checked() {
        return alrirexJNI.OptionalFloat_checked(this.swigCPtr, this);
    }

    /**
     * Synchronized so the finalizer and a direct caller cannot both free one address. Zeroing the
     * field makes a second call a no-op.
     */
    public synchronized void delete() {
        long swigCPtr = this.swigCPtr;
        if (swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                alrirexJNI.delete_OptionalFloat(swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public boolean exists() {
        return alrirexJNI.OptionalFloat_exists(this.swigCPtr, this);
    }

    @Override
    public void finalize() {
        delete();
    }

    public float maybe(float fallback) {
        // The fallback is sent to native code with the address, and the choice between it and the
        // stored value is made there.
        return alrirexJNI.OptionalFloat_maybe(this.swigCPtr, this, fallback);
    }

    public void reset() {
        alrirexJNI.OptionalFloat_reset(this.swigCPtr, this);
    }

    public void set(float value, boolean exists) {
        // Sends the value together with an explicit presence flag. The one-argument set below
        // sends only the value.
        alrirexJNI.OptionalFloat_set__SWIG_0(this.swigCPtr, this, value, exists);
    }

    public float unchecked() {
        return alrirexJNI.OptionalFloat_unchecked(this.swigCPtr, this);
    }

    public void set(float value) {
        alrirexJNI.OptionalFloat_set__SWIG_1(this.swigCPtr, this, value);
    }

    public OptionalFloat(float value, boolean exists) {
        // Allocates with both a value and a presence flag. The constructors below pass less and
        // leave the rest to native code.
        this(alrirexJNI.new_OptionalFloat__SWIG_0(value, exists), true);
    }

    public OptionalFloat(float value) {
        this(alrirexJNI.new_OptionalFloat__SWIG_1(value), true);
    }

    public OptionalFloat() {
        this(alrirexJNI.new_OptionalFloat__SWIG_2(), true);
    }
}
