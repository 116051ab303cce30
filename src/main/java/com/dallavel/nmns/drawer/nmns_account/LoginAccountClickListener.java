/*
 * Reacts to the buttons of the login-related dialogs, with behaviour chosen by the action value.
 * Actions 0, 1 and 3 dismiss the dialog and then leave the screen by popping the back stack.
 * Action 2 hands the leave step to LoginDialogRunnable on the main thread. The default records
 * privacy consent instead of leaving. LoginDialogTask wires actions 0 to 3 to its two confirm
 * dialogs.
 */
package com.dallavel.nmns.drawer.nmns_account;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dallavel.nmns.manager.PendingTaskQueue;

import org.greenrobot.eventbus.EventBus;

import app.dispatch.MultiTypeCallback;

import java.util.LinkedList;

public final class LoginAccountClickListener implements View.OnClickListener {

    public final int action;
    public final LoginAccountFragment fragment;
    public final Dialog dialog;

    public LoginAccountClickListener(LoginAccountFragment fragment, Dialog dialog, int action) {
        super();
        this.action = action;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action){
            case 0:
                LoginAccountFragment fragment = this.fragment;
                dialog.dismiss();
                // Two pops close this screen and the one beneath it, whereas action 1 closes only
                // this one.
                fragment.getActivity().getSupportFragmentManager().popBackStack();
                fragment.getActivity().getSupportFragmentManager().popBackStack();
                break;
            case 1:
                fragment = this.fragment;
                dialog.dismiss();
                fragment.getActivity().getSupportFragmentManager().popBackStack();
                break;
            case 2:
                fragment = this.fragment;
                dialog.dismiss();
                new Handler(Looper.getMainLooper()).post(new LoginDialogRunnable(fragment,0));
                break;
            case 3:
                fragment = this.fragment;
                // The shared queue may be null, so it is only cleared when it exists. Clearing it
                // first means nothing queued for after login remains once this dialog is left
                // through its cancel button.
                LinkedList taskQueue = PendingTaskQueue.taskQueue;
                if (taskQueue != null) {
                    taskQueue.clear();
                }
                com.google.android.gms.internal.mlkit_common.a_2.q(43, "", EventBus.getDefault());
                dialog.dismiss();
                fragment.getActivity().getSupportFragmentManager().popBackStack();
                break;
            default:
                fragment=this.fragment;
                // The consent is set on the fragment and also written to a stored boolean
                // preference, so it is kept outside the fragment as well.
                fragment.privacyAgreed=true;
                dialog.dismiss();
                MultiTypeCallback.getInstance();
                Context context = fragment.getContext();
                MultiTypeCallback.putBooleanPreference(context, "key_nmns_privacy_agree", true);
                return;

        }
    }
}
