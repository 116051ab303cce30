/*
 * Fixed set of four values, whose Kotlin EnumEntries list is built once from values() and shared
 * by getEntries.
 */
package com.dallavel.nmns.sceneformar.undersea;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Play {
    urchin,
    screw,
    crab01,
    crab02;

    private static final EnumEntries<Play> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Play> getEntries() {
        return $ENTRIES;
    }
}
