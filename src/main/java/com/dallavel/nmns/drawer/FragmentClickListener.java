package com.dallavel.nmns.drawer;

import android.view.View;

/**
 * Clicks of the beacon info screen: kind 0 is its toolbar's back button, which pops the back
 * stack; kind 1 is its button, which pauses or resumes the live beacon list (the list keeps
 * polling, and shows new scans only while enabled).
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final BeaconInfoFragment fragment;
    public final int kind;

    public FragmentClickListener(BeaconInfoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().getSupportFragmentManager().popBackStack();
            }
        } else {
            fragment.enabled = !fragment.enabled;
        }
    }
}
