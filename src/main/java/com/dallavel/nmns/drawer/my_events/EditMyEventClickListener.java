/*
 * Click handler for EditMyEventFragment that does one of three things, depending on the action
 * code given at construction. Code 0 closes the editor: it shrinks the root view with a circular
 * reveal centred on the clicked view, hides the bottom sheet and pops the back stack. Code 1 opens
 * a confirm dialog, and any other code sends the delete request for the fragment's event straight
 * away.
 */
package com.dallavel.nmns.drawer.my_events;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener;

import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ApiRequests;

import java.util.Objects;

public final class EditMyEventClickListener implements View.OnClickListener {

    public final int action;

    public final EditMyEventFragment fragment;

    public EditMyEventClickListener(EditMyEventFragment alarmSettingFragment, int value) {
        this.action = value;
        this.fragment = alarmSettingFragment;
    }

    @Override
    public final void onClick(View v) {

        switch (action) {
            case 0:
                int centerX;
                int centerY;
                // Centre of the clicked view in its parent's coordinates, where getX and getY
                // include translation. The half sizes use integer division, so a view 101 pixels
                // wide at x 40 gives 50 + 40 = 90.
                centerX = (int) (v.getMeasuredWidth() / 2 + v.getX());
                centerY = (int) (v.getMeasuredHeight() / 2 + v.getY());

                double endRadius = com.google.android.gms.internal.mlkit_common.a_2.a(new Point(this.fragment.screenWidth, this.fragment.screenHeight), new Point(centerX, centerY));
                // The radius runs from the computed value down to 0, so the reveal closes the root
                // view into the clicked point instead of opening it.
                Animator animationMask = ViewAnimationUtils.createCircularReveal(this.fragment.rootView, centerX, centerY, (float) endRadius, 0f);
                animationMask.setDuration(this.fragment.getResources().getInteger(R.integer.group_reveal_duration));
                animationMask.setInterpolator(new FastOutSlowInInterpolator());
                animationMask.addListener(new AnimationEndListener(this, 0));
                animationMask.start();

                // The sheet is hidden now, and its alpha is reset to 1 so that it is fully opaque
                // when it is next made visible.
                this.fragment.rootView.findViewById(R.id.layout_bottom_sheet).setVisibility(View.GONE);
                this.fragment.rootView.findViewById(R.id.layout_bottom_sheet).setAlpha(1f);

                FragmentActivity fragmentActivity3 = this.fragment.getActivity();
                FragmentManager fragmentManager = fragmentActivity3.getSupportFragmentManager();
                // The back stack is popped while the reveal is still running; nothing here waits
                // for the animation to end.
                fragmentManager.popBackStack();

                break;
            case 1:
                AlertDialog alertDialog = androidx.emoji2.text.flatbuffer.a_2.g(new AlertDialog.Builder(fragment.getContext()), new View(fragment.getContext()));

                Window dialogWindow = androidx.emoji2.text.flatbuffer.a_2.f(alertDialog, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, 4);
                TextView dialogContentView = (TextView) androidx.emoji2.text.flatbuffer.a_2.e(0, dialogWindow, alertDialog, R.layout.dialog_content, R.id.text_line1);
                dialogContentView.setText(R.string.go_to_Alarm_Setting_delete);

                // Confirming goes through EditMyEventFragmentDialogListener with code 1, which
                // dismisses the dialog and then sends the delete request. The cancel button is
                // given a DialogDismissListener.
                TextView dialogPositiveButton = alertDialog.findViewById(R.id.positive_button);
                dialogPositiveButton.setText(R.string.confirm);
                // set listener
                dialogPositiveButton.setOnClickListener(new EditMyEventFragmentDialogListener(this.fragment ,alertDialog, 1));

                // init negative button
                TextView dialogNegativeButton = alertDialog.findViewById(R.id.negative_button);
                dialogNegativeButton.setText(R.string.cancel);
                dialogNegativeButton.setOnClickListener(new DialogDismissListener(alertDialog, 3));

                // set dialog width

                DisplayMetrics displayMetrics = fragment.getResources().getDisplayMetrics();
                int displayWidth = displayMetrics.widthPixels;
                int displayHeight = displayMetrics.heightPixels;

                // The dialog is shown before its window is sized on the next line, because window
                // layout set before show() can be reset when the dialog builds its window.
                alertDialog.show();

                androidx.emoji2.text.flatbuffer.a_2.v(displayHeight, 5, 5, alertDialog.getWindow(), (displayWidth * 7 / 7));


                break;
            default:
                Objects.toString(this.fragment.parsedReserveDate);

                ApiRequests apiRequests = ApiRequests.getInstance();

                Context context = fragment.getContext();
                int id = this.fragment.eventSetting.getId();
                // Stays empty when no login info is found; the request is still sent.
                String token = "";

                UserLoginInfo loginInfo = UserLoginManager.getInstance().getLoginInfo(this.fragment.getActivity());
                if (loginInfo != null) {
                    token = loginInfo.getServerLoginToken();
                }
                // The callback gets this fragment and true, while the confirm-dialog route in
                // EditMyEventFragmentDialogListener passes false for the same fragment. The two
                // delete routes differ only in that flag.
                ReminderDeleteCallback chartWebViewClient = new ReminderDeleteCallback(2, fragment, true);

                // call deleteEvent api
                ApiRequests.deletePushEvent(context, id, token, chartWebViewClient);
                break;
        }
    }
}
