/*
 * Handles a login dialog being cancelled, for example by the back key. Type 0 just pops the back
 * stack. Any other type first clears the pending task queue and posts event 43 on the default
 * EventBus before popping. This mirrors the puzzle dialog's cancel button, which also clears the
 * queue before popping.
 */
package com.dallavel.nmns.drawer.nmns_account;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.manager.PendingTaskQueue;
import com.dallavel.nmns.model.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;

public final class LoginCancelListener implements DialogInterface.OnCancelListener {
    public final int type;
    public final LoginAccountFragment fragment;


    public LoginCancelListener(LoginAccountFragment fragment,int type) {
        super();
        this.type = type;
        this.fragment = fragment;
    }
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (type){
            case 0:
                fragment.getActivity().getSupportFragmentManager().popBackStack();
                break;
            default:
                Fragment fragment = this.fragment;
                // The queue may be null, so it is only cleared when it exists.
                LinkedList taskQueue = PendingTaskQueue.taskQueue;
                if (taskQueue != null) {
                    taskQueue.clear();
                }
                EventBus.getDefault().post(new EventMessage(43, ""));
                fragment.getActivity().getSupportFragmentManager().popBackStack();
                break;
        }

    }
}
