/*
 * Runs one follow-up step on the login screen, chosen by the action value. It is posted to the
 * main thread because each step touches views or the back stack. Action 0 posts event 43 and
 * leaves the screen, action 2 leaves the screen and then processes the pending task queue, and
 * action 4 hides the loading view and shows a message dialog. Every other action only hides the
 * loading view.
 */
package com.dallavel.nmns.drawer.nmns_account;

import com.dallavel.nmns.R;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dallavel.nmns.DismissHandler;
import com.dallavel.nmns.manager.PendingTaskQueue;
import com.dallavel.nmns.model.EventMessage;

import org.greenrobot.eventbus.EventBus;

import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener;

public final class LoginDialogRunnable implements Runnable {
    public final int action;
    public final LoginAccountFragment fragment;

    public LoginDialogRunnable(LoginAccountFragment fragment, int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        switch (action){
            case 0:
                LoginAccountFragment fragment = this.fragment;
                // Errors are caught and printed, so a step that runs after the fragment has lost
                // its activity ends here instead of propagating.
                try {
                    EventBus.getDefault().post(new EventMessage(43, ""));
                    fragment.getActivity().getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                fragment = this.fragment;
                // Cases 1 and 3 find the loading view through rootView, while cases 5 to 7 and the
                // default go through getView(). All of them hide it with GONE, which is 8.
                fragment.rootView.findViewById(R.id.login_loading).setVisibility(8);
                break;
            case 2:
                fragment = this.fragment;
                try {
                    fragment.getActivity().getSupportFragmentManager().popBackStack();
                    // The queue is processed only after the pop has been requested, and it is
                    // skipped if the pop throws.
                    PendingTaskQueue.processQueue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                fragment = this.fragment;
                fragment.rootView.findViewById(R.id.login_loading).setVisibility(8);
                break;
            case 4:
                fragment = this.fragment;
                fragment.rootView.findViewById(R.id.login_loading).setVisibility(8);
                AlertDialog alertDialog = androidx.emoji2.text.flatbuffer.a_2.g(new AlertDialog.Builder(fragment.getActivity()),
                        new View(fragment.getActivity()));
                TextView okBtn = (TextView) androidx.emoji2.text.flatbuffer.a_2.e(0,
                        androidx.emoji2.text.flatbuffer.a_2.f(alertDialog, 131080, 4), alertDialog, R.layout.dialog_login_message, R.id.rw_collect_ok_btn);
                // The OK button only dismisses the dialog; leaving the screen is left to the
                // dismiss listener set below.
                okBtn.setOnClickListener(new DialogDismissListener(alertDialog, 5));
                // Dismissing the dialog is handed to DismissHandler with this fragment (state 1: back).
                alertDialog.setOnDismissListener(new DismissHandler(fragment, 1));
                // The screen size is read before show() and applied to the dialog window
                // afterwards.
                DisplayMetrics displayMetrics = fragment.getResources().getDisplayMetrics();
                int i = displayMetrics.widthPixels;
                int i2 = displayMetrics.heightPixels;
                alertDialog.show();
                androidx.emoji2.text.flatbuffer.a_2.v(i2, 5, 5, alertDialog.getWindow(), (i * 7) / 7);
                break;
            case 5:
                fragment = this.fragment;
                fragment.getView().findViewById(R.id.login_loading).setVisibility(8);
                break;
            case 6:
                fragment = this.fragment;
                fragment.getView().findViewById(R.id.login_loading).setVisibility(8);
                break;
            case 7:
                fragment = this.fragment;
                fragment.getView().findViewById(R.id.login_loading).setVisibility(8);
                break;
            default:
                fragment = this.fragment;
                fragment.getView().findViewById(R.id.login_loading).setVisibility(8);
                break;
        }
    }
}
