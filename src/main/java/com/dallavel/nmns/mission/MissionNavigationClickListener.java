/*
 * Handles clicks on mission navigation controls, with the action code chosen at construction.
 * Codes 0 and 1 hide the popup layout and clear the popup flag; code 1 first calls a_2.q with 62,
 * an empty string and the fragment's event bus. Codes 2 and 3 call the fragment's topic-clearing
 * methods. Any other code hides the secret mission panel.
 */
package com.dallavel.nmns.mission;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.mlkit_common.a_2;
import com.dallavel.nmns.R;

public final class MissionNavigationClickListener implements View.OnClickListener {
    public final MissionNavigationFragmentTest fragment;
    public final int action;

    public MissionNavigationClickListener(MissionNavigationFragmentTest fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MissionNavigationFragmentTest f = this.fragment;
        switch (action) {
            case 0:
                f.popupLayout.setVisibility(View.GONE);
                f.popupShowing = false;
                break;
            case 1:
                a_2.q(62, "", f.eventBus);
                f.popupLayout.setVisibility(View.GONE);
                f.popupShowing = false;
                break;
            case 2:
                f.clearTopicBoolean();
                break;
            case 3:
                f.clearTopicSelection();
                break;
            default:
                // Moves the secret mission panel off-screen
                ((ViewGroup) f.rootView.findViewById(R.id.secret_mission_layout)).setX(f.screenWidthPx);
                f.secretMissionShowing = false;
                break;
        }
    }
}
