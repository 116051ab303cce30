package com.alrirex.android.sdk._internal;

/**
 * Simple common precondition checks.
 */
public final class Preconditions {

    /**
     * Throws an {@link IllegalArgumentException} with the formatted message if {@code obj} is null.
     */
    public static <T> T checkNotNull(T obj,
            String invalidMessage,
            Object... fmtParams) {
        // Throws IllegalArgumentException rather than NullPointerException. The message is
        // formatted only on failure, and a null message becomes "null".
        if (obj == null) {
            throw new IllegalArgumentException(String.format(String.valueOf(invalidMessage), fmtParams));
        }
        return obj;
    }

}
