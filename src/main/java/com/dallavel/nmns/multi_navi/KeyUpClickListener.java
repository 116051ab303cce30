package com.dallavel.nmns.multi_navi;

import android.view.View;

/**
 * Forwards every click to the fragment's onKeyUp with key code 4, whatever the mode.
 */
public final class KeyUpClickListener implements View.OnClickListener {
    public final int mode;
    public final VoiceGuideIntroFragment fragment;

    public KeyUpClickListener(VoiceGuideIntroFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Every mode behaves like a press of the back key
        switch (this.mode) {
            case 0:
                // The event argument is null, so the call carries only the key code.
                this.fragment.onKeyUp(4, null);
                return;
            default:
                this.fragment.onKeyUp(4, null);
                return;
        }
    }
}
