/*
 * Lists the screens that can ask for a login. The entries list is built once from values() and
 * shared by every getEntries call.
 */
package com.dallavel.nmns.drawer.nmns_account;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RequestLoginFrom {
    MISSION,
    SIGN_QRCODE,
    PUZZLE;

    private static final EnumEntries<RequestLoginFrom> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RequestLoginFrom> getEntries() {
        return ENTRIES;
    }
}
