/*
 * Builds and shows one of two confirm dialogs on the login screen: type 0 shows the puzzle
 * message, and any other type shows the mission message. Both dialogs use the same layout on a
 * transparent window background, since color 0 is fully transparent. They differ only in their
 * text and in which LoginAccountClickListener and LoginCancelListener actions their buttons and
 * cancel use.
 */
package com.dallavel.nmns.drawer.nmns_account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.dallavel.nmns.R;
import androidx.fragment.app.FragmentActivity;

public final class LoginDialogTask implements Runnable {
    public final int type;
    public final LoginAccountFragment fragment;
    public final Activity activity;

    public LoginDialogTask(LoginAccountFragment fragment, FragmentActivity activity, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
        this.activity = activity;
    }
    @Override
    public final void run() {
        switch (type){
            case 0:
                LoginAccountFragment fragment = this.fragment;
                Dialog dialog = new AlertDialog.Builder(activity).setView(new View(activity)).create();
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.setContentView(R.layout.dialog_message_confirm);
                ((TextView) dialog.findViewById(R.id.content)).setText(R.string.login_done_puzzle_message);
                (dialog.findViewById(R.id.ok)).setOnClickListener(new LoginAccountClickListener(fragment, dialog, 2));
                View actionView = dialog.findViewById(R.id.cancel);
                // In the puzzle dialog, OK defers leaving to LoginDialogRunnable, while the cancel
                // button and back-key cancel both clear the pending task queue before popping.
                dialog.setOnCancelListener(new LoginCancelListener(fragment, 1));
                actionView.setOnClickListener(new LoginAccountClickListener(fragment, dialog, 3));
                dialog.show();
                break;
            default:
                fragment = this.fragment;
                dialog = new AlertDialog.Builder(activity).setView(new View(activity)).create();
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.setContentView(R.layout.dialog_message_confirm);
                ((TextView) dialog.findViewById(R.id.content)).setText(R.string.login_done_mission_message);
                (dialog.findViewById(R.id.ok)).setOnClickListener(new LoginAccountClickListener(fragment, dialog, 0));
                actionView = dialog.findViewById(R.id.cancel);
                dialog.setOnCancelListener(new LoginCancelListener(fragment, 0));
                actionView.setOnClickListener(new LoginAccountClickListener(fragment, dialog, 1));
                // This dismiss listener does nothing, so dismissal itself triggers no further
                // step.
                dialog.setOnDismissListener(new LoginDismissListener());
                dialog.show();
                break;
        }

    }
}
