package com.alrirex.android.sdk;

/**
 * An object placed in the AR world (a POI, the wayfinding target or an arrow).
 */
public interface IAARObject {

    /** Writes the object's current model matrix (4 x 4, column-major) into dest; false when unknown. */
    boolean updateModelMatrix(float[] dest);
}
