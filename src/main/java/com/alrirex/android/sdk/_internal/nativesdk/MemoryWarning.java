/*
 * Maps four memory warning levels to the integers native code uses, and back again. Each constant
 * is built by the name-only constructor starting from the counter's default of 0: UNKNOWN 0,
 * MODERATE 1, LOW 2, CRITICAL 3. Reordering the constants changes the integers exchanged with
 * native code.
 */
package com.alrirex.android.sdk._internal.nativesdk;

import com.alrirex.android.sdk._internal.MessageFormatter;

public final class MemoryWarning {
    public static final MemoryWarning UNKNOWN = new MemoryWarning("UNKNOWN");
    public static final MemoryWarning MODERATE = new MemoryWarning("MODERATE");
    public static final MemoryWarning LOW = new MemoryWarning("LOW");
    public static final MemoryWarning CRITICAL = new MemoryWarning("CRITICAL");
    private static MemoryWarning[] swigValues = {UNKNOWN, MODERATE, LOW, CRITICAL};
    /**
     * Runs after the constants are built, so resetting to 0 does not change their values.
     */
    private static int swigNext = 0;
    private final String swigName;
    private final int swigValue;

    private MemoryWarning(String swigName) {
        this.swigName = swigName;
        this.swigValue = swigNext;
        swigNext++;
    }

    private MemoryWarning(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    private MemoryWarning(String swigName, MemoryWarning memoryWarning) {
        this.swigName = swigName;
        this.swigValue = memoryWarning.swigValue;
        swigNext = this.swigValue + 1;
    }

    public static MemoryWarning swigToEnum(int value) {
        MemoryWarning[] values = swigValues;
        // Integers 0 to 3 hit this direct index lookup; for example, 2 returns LOW.
        if (value < values.length && value >= 0 && values[value].swigValue == value) {
            return values[value];
        }
        // Out-of-range integers such as -1 or 4 find no match in the scan and throw
        // IllegalArgumentException.
        int index = 0;
        while (true) {
            MemoryWarning[] allValues = swigValues;
            if (index >= allValues.length) {
                throw new IllegalArgumentException(MessageFormatter.format("No enum ", MemoryWarning.class, " with value ", value));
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
        return this.swigName;
    }
}
