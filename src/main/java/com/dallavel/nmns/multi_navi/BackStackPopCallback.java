package com.dallavel.nmns.multi_navi;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

/**
 * A fragment's back-key callback (kind 1): the back key pops the fragment's manager's back stack,
 * closing the fragment.
 */
public final class BackStackPopCallback extends OnBackPressedCallback {
    public final Object owner;
    public final int kind;

    public BackStackPopCallback(Object owner, int kind) {
        super(true);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        ((Fragment) owner).getParentFragmentManager().popBackStack();
    }
}
