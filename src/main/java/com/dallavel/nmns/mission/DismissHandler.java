/*
 * Reacts to a dialog being dismissed by closing the screen behind it. Mode 0 treats the target as
 * a RewardCollectActivity, hides its dim overlay and finishes it. Any other mode treats the target
 * as a TimeSettingNaviFragment and pops its activity's fragment back stack.
 */
package com.dallavel.nmns.mission;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.multi_navi.TimeSettingNaviFragment;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int mode;
    /**
     * Kept as Object so one class can serve both kinds of target. The cast in onDismiss throws
     * ClassCastException if the mode and the target type do not match.
     */
    public final Object target;

    public DismissHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.mode) {
            case 0:
                RewardCollectActivity a = (RewardCollectActivity) this.target;
                a.dimOverlay.setVisibility(View.GONE);
                a.finish();
                return;
            default:
                Fragment f = (TimeSettingNaviFragment) this.target;
                // A fragment that is no longer attached has no activity, so nothing is popped.
                if (f.getActivity() != null) {
                    f.getActivity().getSupportFragmentManager().popBackStack();
                }
                return;
        }
    }
}
