/*
 * Handles three click targets on the user info screen, chosen by mode: 0 is login or logout, 1 is
 * my schedule, and any other value opens the identity QR code. The login and QR paths build an
 * "x,y" touch point at the tapped view's center, shifted down by the toolbar height, and pass it
 * as a string to the fragment they open. Schedule and QR code open only when a server login token
 * is stored, but their analytics events are reported on every click.
 */
package com.dallavel.nmns.drawer.nmns_account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.internal.d_2;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.MyScheduleFragment;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;

public final class UserActionClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final UserInfoFragment fragment;
    public final Toolbar toolbar;

    public UserActionClickListener(UserInfoFragment fragment, Toolbar toolbar, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        FragmentTransaction beginTransaction;
        Bundle bundle;
        switch (this.mode) {
            case 0:
                if (UserLoginManager.getInstance().isLoggedIn(this.fragment.getActivity())) {
                    // When the user is logged in, the click only logs out; no fragment opens and
                    // no event is reported.
                    d_2.f();
                    this.fragment.getActivity();
                    UserLoginManager.getInstance().logout(this.fragment.getActivity());
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Center x halves the width with integer division. For example, x 100 with
                    // width 201 gives 100 + 100 = 200.0. With y 300, height 80 and a 56 px
                    // toolbar, y is 300 + 40 + 56, so the string is "200.0,396.0".
                    stringBuilder.append(((float) (view.getX() + ((float) (view.getMeasuredWidth() / 2)))));
                    stringBuilder.append(",");
                    stringBuilder.append(view.getY() + ((float) (view.getMeasuredHeight() / 2)) + ((float) this.toolbar.getMeasuredHeight()));
                    String stringBuilder2 = stringBuilder.toString();
                    // The replace happens only while the fragment is attached, and the activity
                    // must be a MainTabActivity. The login event is reported either way.
                    if (this.fragment.getActivity() != null) {
                        ((MainTabActivity) this.fragment.getActivity()).replaceFragment(LoginAccountFragment.newInstance(stringBuilder2, this.fragment.requestLoginFrom), "LoginAccountFragment");
                    }
                    UserBehaviorLogger.reportEvent(0, 0, "member_login", "會員服務", "點選登入", null, "參觀中");
                }
                return;
            case 1:
                if (!TextUtils.isEmpty(UserLoginManager.getInstance().getServerLoginToken(this.fragment.getActivity()))) {
                    int width = this.fragment.screenWidth;
                    this.toolbar.getMeasuredHeight();
                    view.getY();
                    view.getMeasuredHeight();
                    if (this.fragment.getActivity() != null) {
                        ((MainTabActivity) this.fragment.getActivity()).addFragment(new MyScheduleFragment());
                    }
                }
                UserBehaviorLogger.reportEvent(0, 0, "member_schedule", "會員服務", "點選我的行程", null, "參觀中");
                return;
            default:
                if (!TextUtils.isEmpty(UserLoginManager.getInstance().getServerLoginToken(this.fragment.getActivity()))) {
                    // Here x is always half the screen width as an int, so a 1080 px screen gives
                    // "540," followed by the view's vertical center plus the toolbar height as a
                    // float.
                    int i = this.fragment.screenWidth / 2;
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append(i);
                    stringBuilder3.append(",");
                    stringBuilder3.append(view.getY() + ((float) this.toolbar.getMeasuredHeight()) + ((float) (view.getMeasuredHeight() / 2)));
                    String stringBuilder4 = stringBuilder3.toString();
                    try {
                        // Any exception while building or committing the transaction, or while
                        // hiding the tab bar, is printed and swallowed; the QR event below still
                        // fires.
                        beginTransaction = this.fragment.getFragmentManager().beginTransaction();
                        beginTransaction.setCustomAnimations(R.anim.slide_up, R.anim.stay, R.anim.slide_up, R.anim.stay);
                        Fragment userQRcodeFragment = new UserQRcodeFragment();
                        bundle = new Bundle();
                        bundle.putString("TOUCH_POINT", stringBuilder4);
                        userQRcodeFragment.setArguments(bundle);
                        // commitAllowingStateLoss does not throw if the activity state is already
                        // saved, though the transaction can then be lost on restore. The
                        // back-stack entry lets the back key remove the QR fragment with the
                        // slide-up pop animation.
                        beginTransaction.add(R.id.main_content, userQRcodeFragment, "UserQRcodeFragment").addToBackStack("UserQRcodeFragment").commitAllowingStateLoss();
                        ((MainTabActivity) this.fragment.getActivity()).tabHost.hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                UserBehaviorLogger.reportEvent(0, 0, "member_qrCode", "會員服務", "點選身份條碼", null, "參觀中");
                return;
        }
    }
}
