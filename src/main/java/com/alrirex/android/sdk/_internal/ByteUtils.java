/*
 * Static helpers for range checks on byte arrays, plus a shared UTF-8 charset.
 */
package com.alrirex.android.sdk._internal;

import java.nio.charset.Charset;

public final class ByteUtils {

    /** A cheap and type-safe constant for the UTF-8 Charset. */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static void checkOffsetAndCount(long arrayLength, long offset, long byteCount) {
        // OR-ing offset and byteCount is negative if either is. Subtracting instead of adding
        // avoids overflow. For example, length 10, offset 8, count 3 throws because 10-8=2 < 3.
        if ((offset | byteCount) < 0 || offset > arrayLength || arrayLength - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + arrayLength + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Does no bounds checking, so callers must validate both ranges first. A byteCount of 0
     * returns true.
     */
    public static boolean rangeEquals(byte[] segmentA, int segmentPosA, byte[] segmentB, int segmentPosB, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (segmentA[i + segmentPosA] != segmentB[i + segmentPosB])
                return false;
        }
        return true;
    }
}
