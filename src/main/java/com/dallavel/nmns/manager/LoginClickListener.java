/*
 * Button handler for the login dialogs: while the fragment is still attached, it posts a
 * LoginDialogRunnable to the UI thread, with 6 for mode 0 (as ApiRequestManager.onError uses it)
 * and 8 for any other mode.
 */
package com.dallavel.nmns.manager;

import android.view.View;

import com.dallavel.nmns.drawer.nmns_account.LoginDialogRunnable;
import com.dallavel.nmns.drawer.nmns_account.LoginAccountFragment;

public final class LoginClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginAccountFragment fragment;

    public LoginClickListener(LoginAccountFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                LoginAccountFragment fragment = this.fragment;
                // A detached fragment has no activity, so the click is ignored rather than
                // failing.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(
                            new LoginDialogRunnable(fragment, 6));
                }
                break;
            }
            default: {
                LoginAccountFragment fragment = this.fragment;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(
                            new LoginDialogRunnable(fragment, 8));
                }
                break;
            }
        }
    }
}
