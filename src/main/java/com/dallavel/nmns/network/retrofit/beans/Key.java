/*
 * Constants, each bound to a lowercase string that getValue returns; ARLIST maps to "arlist".
 * getEntries returns a Kotlin EnumEntries list built once from values(), so its order follows the
 * declaration order.
 */
package com.dallavel.nmns.network.retrofit.beans;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Key {
    Theme("theme"),
    Traffic("traffic"),
    Ticket("ticket"),
    Survey("survey"),
    Group("group"),
    Navi("navi"),
    Pano("pano"),
    Member("member"),
    Notice("notice"),
    ARLIST("arlist"),
    Other("other");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    Key(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
