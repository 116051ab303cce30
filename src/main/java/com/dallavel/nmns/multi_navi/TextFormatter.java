package com.dallavel.nmns.multi_navi;

/**
 * Appends formatted values to a text being built.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    /** Appends the values formatted by the pattern and returns the whole text, e.g. "2:" + "%02d" of 5 gives "2:05". */
    public static String appendFormatted(String format, Object[] args, StringBuilder builder) {
        builder.append(String.format(format, args));
        return builder.toString();
    }
}
