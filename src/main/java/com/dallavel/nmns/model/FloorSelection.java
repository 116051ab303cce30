package com.dallavel.nmns.model;

/**
 * Pair of two strings; nothing checks them, so either may be null.
 */
public final class FloorSelection {
    public String first;
    public String second;

    public FloorSelection(String f, String w) {
        first = f;
        second = w;

    }
}
