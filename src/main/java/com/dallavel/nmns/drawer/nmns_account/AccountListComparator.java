package com.dallavel.nmns.drawer.nmns_account;

import com.dallavel.nmns.network.retrofit.beans.EchelonLogItem;
import com.dallavel.nmns.network.retrofit.beans.Keyword;
import com.dallavel.nmns.network.retrofit.beans.Puzzle;

import java.util.Comparator;

/**
 * Orders the lists of the sign and puzzle screens, chosen by kind: 3 puzzles by id, 4 echelon log
 * items by start date (earliest first), 5 by end date (latest first), any other kind location
 * keywords by their sort number. Dates are "yyyy-MM-dd" strings, so text order is date order;
 * missing values go last.
 */
public final class AccountListComparator implements Comparator<Object> {
    public final int kind;

    public AccountListComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 3:
                return compareNullable(((Puzzle) a).getPz_id(), ((Puzzle) b).getPz_id());
            case 4:
                return compareNullable(((EchelonLogItem) a).getActe_start_date(), ((EchelonLogItem) b).getActe_start_date());
            case 5: {
                String left = ((EchelonLogItem) a).getActe_end_date();
                String right = ((EchelonLogItem) b).getActe_end_date();
                return left == null || right == null ? compareNullable(left, right) : right.compareTo(left);
            }
            default:
                return Integer.compare(((Keyword) a).getSort(), ((Keyword) b).getSort());
        }
    }

    private static <T extends Comparable<T>> int compareNullable(T left, T right) {
        if (left == null) {
            return right == null ? 0 : 1;
        }
        return right == null ? -1 : left.compareTo(right);
    }
}
