/*
 * Lists five states in declaration order, START, OPENING, WAITING, MOVING and END, and also
 * exposes them as a Kotlin EnumEntries list.
 */
package com.dallavel.nmns.located_navi.viewmodel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ModelState {
    START,
    OPENING,
    WAITING,
    MOVING,
    END;

    /**
     * Built once from values(), so getEntries returns the same list on every call instead of a
     * fresh array.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
