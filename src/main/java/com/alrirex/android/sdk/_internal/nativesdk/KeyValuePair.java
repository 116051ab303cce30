/*
 * Wraps a native pair of two strings, reached by address through the alrirexJNI bridge, so Java
 * code can build, read and change it. Each instance keeps the native address and a flag saying
 * whether it must free that memory. The delete, swigRelease and finalize methods all decide what
 * to do from that flag.
 */
package com.alrirex.android.sdk._internal.nativesdk;

public class KeyValuePair {
    /**
     * When true, delete frees the native pair. Allocating constructors set it, and the address
     * constructor takes whatever the caller passes.
     */
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public KeyValuePair(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
    }

    public static long getCPtr(KeyValuePair keyValuePair) {
        // A null wrapper maps to address 0, which is how native calls receive "no object".
        return keyValuePair == null ? 0 : keyValuePair.swigCPtr;
    }

    /**
     * Hands the native pair to other code. The flag is cleared before delete, so delete only
     * zeroes the field, and the saved address is returned. Throws when this wrapper does not own
     * the memory.
     */
    public static long swigRelease(KeyValuePair keyValuePair) {
        if (keyValuePair == null) {
            return 0;
        }
        if (keyValuePair.swigCMemOwn) {
            long swigCPtr = keyValuePair.swigCPtr;
            keyValuePair.swigCMemOwn = false;
            keyValuePair.delete();
            return swigCPtr;
        }
        throw new RuntimeException("Cannot release ownership as memory is not owned");
    }

    /**
     * Synchronized so two threads, or a thread and the finalizer, cannot both free one address.
     * Zeroing the field makes later calls do nothing.
     */
    public synchronized void delete() {
        long swigCPtr = this.swigCPtr;
        if (swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                alrirexJNI.delete_KeyValuePair(swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public String getFirst() {
        // Passing this with the address keeps the wrapper reachable for the length of the native
        // call.
        return alrirexJNI.KeyValuePair_first_get(this.swigCPtr, this);
    }

    public String getSecond() {
        return alrirexJNI.KeyValuePair_second_get(this.swigCPtr, this);
    }

    public void setFirst(String first) {
        alrirexJNI.KeyValuePair_first_set(this.swigCPtr, this, first);
    }

    public void setSecond(String second) {
        alrirexJNI.KeyValuePair_second_set(this.swigCPtr, this, second);
    }

    public KeyValuePair() {
        this(alrirexJNI.new_KeyValuePair__SWIG_0(), true);
    }

    public KeyValuePair(String first, String second) {
        this(alrirexJNI.new_KeyValuePair__SWIG_1(first, second), true);
    }

    public KeyValuePair(KeyValuePair keyValuePair) {
        // Copies the given pair natively. A null argument is forwarded as address 0.
        this(alrirexJNI.new_KeyValuePair__SWIG_2(getCPtr(keyValuePair), keyValuePair), true);
    }
}
