/*
 * Handles a button in a dialog shown by EditMyEventActivity, picking its behaviour from the action
 * code given at construction. Code 0 dismisses the dialog and sends a delete request for the
 * activity's current event. Any other code dismisses the dialog and finishes the activity.
 */
package com.dallavel.nmns.drawer.my_events;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ApiRequests;

public final class EditMyEventActivityDialogListener implements View.OnClickListener {

    public final int action;

    public final EditMyEventActivity activity;

    public final Dialog dialog;

    public EditMyEventActivityDialogListener(EditMyEventActivity activity, AlertDialog alertDialog,int value) {
        this.action = value;
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                this.dialog.dismiss();
                // With no event loaded, nothing is deleted: the dialog just closes and the
                // activity stays open.
                if (activity.eventSetting != null) {

                    ApiRequests apiRequests = ApiRequests.getInstance();

                    int id = activity.eventSetting.getId();

                    // Stays empty when no login info is found, so the delete request is still
                    // sent, but without a login token.
                    String token = "";

                    UserLoginInfo loginInfo = UserLoginManager.getInstance().getLoginInfo(activity);
                    if (loginInfo != null) {
                        token = loginInfo.getServerLoginToken();
                    }
                    ReminderDeleteCallback chartWebViewClient = new ReminderDeleteCallback(1, activity, false);

                    // call deleteEvent api
                    ApiRequests.deletePushEvent(activity, id, token, chartWebViewClient);
                }
                break;
            }
            default: {
                this.dialog.dismiss();
                this.activity.finish();
                break;
            }
        }
    }
}
