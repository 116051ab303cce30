/*
 * Treats a click as a back press by calling the intro fragment's onKeyUp with key code 4
 * (KeyEvent.KEYCODE_BACK).
 */
package com.dallavel.nmns.mission;

import android.view.View;

public final class MissionIntroBackListener implements View.OnClickListener {
    public final int mode;
    public final MissionIntroFragment fragment;

    public MissionIntroBackListener(MissionIntroFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The event argument is null, so onKeyUp must not read the event.
                this.fragment.onKeyUp(4, null);
                return;
            default:
                this.fragment.onKeyUp(4, null);
                return;
        }
    }
}
