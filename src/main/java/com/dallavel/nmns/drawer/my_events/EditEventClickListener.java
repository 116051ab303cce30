/*
 * Handles clicks on the edit-event screen, picking the branch by `kind`. Kind 0 closes the
 * activity, and kind 1 shows a leave-confirmation dialog whose OK and cancel buttons get their own
 * listeners. Any other kind asks the server to delete the event's push reminder, but only when
 * `eventSetting` is present.
 */
package com.dallavel.nmns.drawer.my_events;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.emoji2.text.flatbuffer.a_2;

import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ApiRequests;

import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener;

import java.util.Objects;

public final class EditEventClickListener implements android.view.View.OnClickListener {
    public final EditMyEventActivity activity;
    public final int kind;

    /**
     * `kind` must be 0, 1 or another value; every other value behaves as the delete action.
     */
    public EditEventClickListener(EditMyEventActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (kind) {
            case 0:
                activity.finish();
                break;
            case 1:
                EditMyEventActivity editActivity = activity;
                // The dialog is created with an empty placeholder view, and its real content is
                // set up through the calls that follow.
                androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(editActivity)
                        .setView(new android.view.View(editActivity)).create();
                dialog.show();
                ((TextView) a_2.e(0, a_2.f(dialog, 131080, 4), dialog, R.layout.dialog_alert_yes_cancel, R.id.touch_outside))
                        .setText(R.string.edit_event_leave_message);
                TextView text = dialog.findViewById(R.id.confirm_button);
                text.setText(R.string.helpers_app_ok);
                // OK goes to EditMyEventActivityDialogListener kind 0, which receives this dialog.
                text.setOnClickListener(new EditMyEventActivityDialogListener(editActivity, dialog, 0));
                text = dialog.findViewById(R.id.cancel_button);
                text.setText(R.string.helpers_app_cancel);
                // Cancel uses DialogDismissListener kind 2 on the same dialog.
                text.setOnClickListener(new DialogDismissListener(dialog, 2));
                DisplayMetrics metrics = editActivity.getResources().getDisplayMetrics();
                int height = metrics.heightPixels;
                int width = metrics.widthPixels * 7 / 7;
                dialog.show();
                a_2.v(height, 5, 5, dialog.getWindow(), width);
                break;
            default:
                EditMyEventActivity eventActivity = activity;
                Objects.toString(eventActivity.reserveDate);
                // Without an event setting there is no id to delete, so the click does nothing.
                if (eventActivity.eventSetting != null) {
                    ApiRequests api = ApiRequests.getInstance();
                    int id = eventActivity.eventSetting.getId();
                    UserLoginManager loginManager = UserLoginManager.getInstance();
                    UserLoginInfo info = loginManager.getLoginInfo(eventActivity);
                    // When no login info is stored, the request still goes out with an empty
                    // token.
                    String token = info != null ? info.getServerLoginToken() : "";
                    // The server response is handled by ReminderDeleteCallback, which receives the
                    // activity.
                    ReminderDeleteCallback callback = new ReminderDeleteCallback(1, eventActivity, true);
                    api.deletePushEvent(eventActivity, id, token, callback);
                    break;
                }
                break;
        }
    }
}
