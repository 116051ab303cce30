/*
 * Defers one of two actions as a Runnable, chosen by the constructor that built it. Mode 0 passes
 * an ARNavActivity3, a flag, a string and an IALocation to
 * ARNavActivity3HandleIALocationClosure.handleLocation. Mode 1 records a visit-history entry
 * through UserLoginManager for a LocatedNaviFragment's activity. The shared fields hold whichever
 * arguments apply and are typed Object where the two modes differ.
 */
package com.dallavel.nmns.located_navi;

import com.alrirex.android.sdk.IALocation;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;

public final class DeferredActionRunnable
        implements Runnable {
    public final Object target;

    public final boolean flag;

    public final String label;

    public final Object value;

    public DeferredActionRunnable(ARNavActivity3 fragment, boolean rememberUser, String userId, IALocation location) {
        mode = 0;
        target = fragment;
        flag = rememberUser;
        label = userId;
        value = location;
    }

    public final int mode;

    @Override
    public void run() {
        Object value = this.value;
        boolean flag = this.flag;
        String label = this.label;
        switch (mode) {
            case 0:
                ARNavActivity3HandleIALocationClosure.handleLocation((ARNavActivity3) target, flag, label, (IALocation) value);
                break;
            // Any mode other than 0 is treated as the visit-history case, so target must be a
            // LocatedNaviFragment and value a VisitType, or the casts fail.
            default:
                LocatedNaviFragment fragment = (LocatedNaviFragment) target;
                UserLoginManager.getInstance().recordVisitHistory(fragment.getActivity(), (VisitType) value, label, flag);

                break;

        }
    }

    public DeferredActionRunnable(LocatedNaviFragment target, VisitType value, String label, boolean flag) {
        mode = 1;
        this.target = target;
        this.value = value;
        this.label = label;
        this.flag = flag;
    }
}
