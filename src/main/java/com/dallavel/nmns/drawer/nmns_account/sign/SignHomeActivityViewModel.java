/*
 * Holds NowState, four constants AfterPeriod, InPeriod, BeforePeriod and None, whose cached
 * EnumEntries list getEntries returns in declaration order.
 */
package com.dallavel.nmns.drawer.nmns_account.sign;

public final class SignHomeActivityViewModel {

public enum NowState {
    AfterPeriod,
    InPeriod,
    BeforePeriod,
    None;
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
}
