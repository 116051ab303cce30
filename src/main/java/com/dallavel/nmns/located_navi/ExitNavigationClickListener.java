/*
 * Click handler that may first pass the activity and the guest-limit string resource to d_2.f().p,
 * and then always exits navigation.
 */
package com.dallavel.nmns.located_navi;

import android.view.View;

import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;

public final class ExitNavigationClickListener implements View.OnClickListener {
    public final LocatedNaviFragment fragment;
    public ExitNavigationClickListener(LocatedNaviFragment locatedNaviFragment) {
        this.fragment = locatedNaviFragment;
    }

    @Override
    public final void onClick(View v) {
        LocatedNaviFragment locatedNaviFragment = this.fragment;
        // The first call happens only when promptEnabled is set and either signedIn is false, or
        // guestMode is on and indexO differs from 1.
        if (locatedNaviFragment.promptEnabled && (!locatedNaviFragment.signedIn || (locatedNaviFragment.guestMode && MuseumDataManager.getInstance().indexO != 1))) {
            com.google.gson.internal.d_2.f().p(locatedNaviFragment.getActivity(), R.string.guest_save_collectionPoi_limit_toast_description);
        }
        this.fragment.exitNavigation();
    }
}
