/*
 * Handles clicks on buttons inside a dialog shown by the navigation fragment. Codes 0, 1 and any
 * unknown code clear the fragment's popup flag, bring back the current marketing content and
 * dismiss the dialog. Code 2 dismisses it and pops the activity's fragment back stack.
 */
package com.dallavel.nmns.mission;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final MissionNavigationFragmentTest fragment;
    public final int action;
    public final Dialog dialog;

    public DialogDismissClickListener(MissionNavigationFragmentTest f, Dialog d, int action) {
        this.action = action;
        this.fragment = f;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        Dialog dlg = this.dialog;
        MissionNavigationFragmentTest f = this.fragment;
        switch (action) {
            case 0:
                f.popupShowing = false;
                f.showCurrentMarketing();
                dlg.dismiss();
                break;
            case 1:
                f.popupShowing = false;
                f.showCurrentMarketing();
                dlg.dismiss();
                break;
            case 2:
                dlg.dismiss();
                // getActivity() returns null once the fragment is detached, so the fragment must
                // still be attached when this click arrives.
                f.getActivity().getSupportFragmentManager().popBackStack();
                break;
            default:
                f.popupShowing = false;
                f.showCurrentMarketing();
                dlg.dismiss();
                break;
        }
    }
}
