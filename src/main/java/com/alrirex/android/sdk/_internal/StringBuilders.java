/*
 * Returns a StringBuilder obtained from a helper call given the initial string.
 */
package com.alrirex.android.sdk._internal;

public final class StringBuilders {
    public static StringBuilder newStringBuilder(String initialStr) {
        return android.support.v4.media.a_2.v(initialStr);
    }
}
