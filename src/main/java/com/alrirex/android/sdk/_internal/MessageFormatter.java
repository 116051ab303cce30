package com.alrirex.android.sdk._internal;

/**
 * Builds a message from its parts, each written as String.valueOf (a class as its name).
 */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    public static String format(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part instanceof Class ? ((Class<?>) part).getName() : String.valueOf(part));
        }
        return builder.toString();
    }
}
