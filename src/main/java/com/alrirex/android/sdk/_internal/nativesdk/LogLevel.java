/*
 * Maps five log levels to the integers native code uses, and back again. Each constant is built by
 * the name-only constructor, so values follow declaration order from the counter's default of 0:
 * error 0, warn 1, info 2, debug 3, fatal 4. Reordering the constants therefore changes what
 * native code receives.
 */
package com.alrirex.android.sdk._internal.nativesdk;

import com.alrirex.android.sdk._internal.MessageFormatter;

public final class LogLevel {
    public static final LogLevel error = new LogLevel("error");
    public static final LogLevel warn = new LogLevel("warn");
    public static final LogLevel info = new LogLevel("info");
    public static final LogLevel debug = new LogLevel("debug");
    public static final LogLevel fatal = new LogLevel("fatal");
    private static LogLevel[] swigValues = {error, warn, info, debug, fatal};
    /**
     * The constants above are built before this initializer runs, so resetting the counter to 0
     * leaves their values untouched.
     */
    private static int swigNext = 0;
    private final String swigName;
    private final int swigValue;

    private LogLevel(String swigName) {
        this.swigName = swigName;
        this.swigValue = swigNext;
        swigNext++;
    }

    private LogLevel(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    private LogLevel(String swigName, LogLevel logLevel) {
        this.swigName = swigName;
        this.swigValue = logLevel.swigValue;
        swigNext = this.swigValue + 1;
    }

    public static LogLevel swigToEnum(int value) {
        LogLevel[] values = swigValues;
        // Integers 0 to 4 equal their array positions, so they are found directly by index.
        if (value < values.length && value >= 0 && values[value].swigValue == value) {
            return values[value];
        }
        // Any other integer is scanned for; finding no match, it throws IllegalArgumentException
        // naming the class and the value.
        int index = 0;
        while (true) {
            LogLevel[] allValues = swigValues;
            if (index >= allValues.length) {
                throw new IllegalArgumentException(MessageFormatter.format("No enum ", LogLevel.class, " with value ", value));
            } else if (allValues[index].swigValue == value) {
                return allValues[index];
            } else {
                index++;
            }
        }
    }

    public final int swigValue() {
        return this.swigValue;
    }

    @Override
    public String toString() {
        // Gives the constant's declared name, for example "warn".
        return this.swigName;
    }
}
