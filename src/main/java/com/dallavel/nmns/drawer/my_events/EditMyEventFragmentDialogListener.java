/*
 * Handles a button in a dialog opened over EditMyEventFragment, chosen by the action code given at
 * construction. Code 0 dismisses the dialog, shrinks the root view with a circular reveal that
 * closes toward the bottom middle of the screen, configures the root view's property animator and
 * pops the back stack. Any other code dismisses the dialog and sends the delete request for the
 * fragment's event, with the user's login token when one exists.
 */
package com.dallavel.nmns.drawer.my_events;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ApiRequests;

public final class EditMyEventFragmentDialogListener implements View.OnClickListener {

    public final int action;

    public final EditMyEventFragment fragment;

    public final Dialog dialog;

    public EditMyEventFragmentDialogListener(EditMyEventFragment alarmSettingFragment, AlertDialog alertDialog, int value) {
        this.action = value;
        this.fragment = alarmSettingFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                this.dialog.dismiss();
                // Distance from the bottom middle of the screen to the top-left corner, so a circle
                // of this radius covers the whole view; on 1080x1920 that is about 1994 pixels.
                double maxRadius = com.google.android.gms.internal.mlkit_common.a_2.a(new Point(this.fragment.screenWidth / 2, this.fragment.screenHeight), new Point(0, 0));

                // The reveal is centred on the same bottom-middle point used for maxRadius and
                // runs from maxRadius down to 0, so the view is covered away entirely.
                Animator animationMask = ViewAnimationUtils.createCircularReveal(this.fragment.rootView,

                        this.fragment.screenWidth / 2,

                        this.fragment.screenHeight,

                        (float) maxRadius,

                        0f);

                animationMask.setDuration(this.fragment.getResources().getInteger(R.integer.animation_duration));
                animationMask.setInterpolator(new FastOutSlowInInterpolator());
                animationMask.start();
                // animate() returns the same ViewPropertyAnimator for a view on every call, so
                // these lines all set up one animator. No property change is queued on it here.
                this.fragment.rootView.animate().setDuration(this.fragment.getResources().getInteger(R.integer.animation_duration));

                this.fragment.rootView.animate().setListener(new AnimationEndListener(this, 1));

                this.fragment.rootView.animate().setInterpolator(new FastOutSlowInInterpolator());
                this.fragment.rootView.animate().start();

                // The back stack is popped at once, without waiting for either animation.
                this.fragment.getActivity().getSupportFragmentManager().popBackStack();
                break;
            }
            default: {
                this.dialog.dismiss();
                EditMyEventFragment alarmSettingFragment = this.fragment;
                ApiRequests apiRequests = ApiRequests.getInstance();

                Context context = fragment.getContext();

                int id = alarmSettingFragment.eventSetting.getId();
                // Stays empty when no login info is found; the request is still sent.
                String token = "";

                UserLoginInfo loginInfo = UserLoginManager.getInstance().getLoginInfo(this.fragment.getActivity());
                if (loginInfo != null) {
                    token = loginInfo.getServerLoginToken();
                }
                // Passes false, where the direct delete in EditMyEventClickListener passes true.
                ReminderDeleteCallback chartWebViewClient = new ReminderDeleteCallback(2, alarmSettingFragment, false);

                ApiRequests.deletePushEvent(context, id, token, chartWebViewClient);
                break;
            }
        }
    }
}
