/*
 * Joins two strings through a shared helper.
 */
package com.alrirex.android.sdk._internal;

/**
 * Concatenates two strings.
 */
public final class StringConcat {

    public static String concat(String a, String b) {
        return android.support.v4.media.a_2.C(a, b);
    }

}
