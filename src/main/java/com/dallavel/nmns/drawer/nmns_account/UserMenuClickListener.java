/*
 * Dispatches the user menu's clicks by mode: 0 opens SASignHomeActivity, 1 pops the back stack and
 * 2 opens the member registration page. Mode 3 logs out, 4 shows the visit history, 5 opens the
 * museum contact page, and any other value opens SignHomeActivity. Modes 0, 4 and the default act
 * only when a server login token is stored. Modes 2, 3, 4 and the default report an analytics
 * event on every click, token or not.
 */
package com.dallavel.nmns.drawer.nmns_account;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_journey.VisitHistoryFragment;
import com.dallavel.nmns.drawer.nmns_account.sign.SASignHomeActivity;
import com.dallavel.nmns.drawer.nmns_account.sign.SignHomeActivity;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;

public final class UserMenuClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final UserInfoFragment fragment;

    public UserMenuClickListener(UserInfoFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (this.mode) {
            case 0:
                if (!TextUtils.isEmpty(UserLoginManager.getInstance().getServerLoginToken(this.fragment.getActivity()))) {
                    UserInfoFragment userInfoFragment = this.fragment;
                    userInfoFragment.startActivity(new Intent(userInfoFragment.getActivity(), SASignHomeActivity.class));
                    return;
                }
                return;
            case 1:
                // Acts as the screen's back action by popping the top entry of the activity's
                // support fragment back stack.
                this.fragment.getActivity().getSupportFragmentManager().popBackStack();
                return;
            case 2:
                UserInfoFragment userInfoFragment2 = this.fragment;
                // The registration link comes from the nmns_member_url string resource, so it can
                // be given per locale.
                userInfoFragment2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(userInfoFragment2.getString(R.string.nmns_member_url))));
                UserBehaviorLogger.reportEvent(0, 0, "member_registered", "會員服務", "點選註冊", null, "參觀中");
                return;
            case 3:
                if (UserLoginManager.getInstance().isLoggedIn(this.fragment.getActivity())) {
                    // The loading view is shown only when a logout actually happens, while
                    // updateUserInfo and the logout event run in both cases.
                    this.fragment.rootView.findViewById(R.id.user_info_loading).setVisibility(0);
                    UserLoginManager.getInstance().logout(this.fragment.getActivity());
                }
                this.fragment.updateUserInfo();
                UserBehaviorLogger.reportEvent(0, 0, "member_logout", "會員服務", "點選登出", null, "參觀中");
                return;
            case 4:
                UserInfoFragment userInfoFragment3 = this.fragment;
                // Requires both a token and an attached activity, and that activity must be a
                // MainTabActivity. The review event is reported either way.
                if (!(TextUtils.isEmpty(UserLoginManager.getInstance().getServerLoginToken(userInfoFragment3.getActivity())) || userInfoFragment3.getActivity() == null)) {
                    ((MainTabActivity) userInfoFragment3.getActivity()).addFragment(new VisitHistoryFragment());
                }
                UserBehaviorLogger.reportEvent(0, 0, "member_review", "會員服務", "點選歷程回顧", null, "參觀中");
                return;
            case 5:
                // Unlike the registration entry, this address is fixed in code rather than read
                // from resources, and no event is reported.
                intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.museum.example/ch/about/contact-us/"));
                this.fragment.startActivity(intent);
                return;
            default:
                if (!TextUtils.isEmpty(UserLoginManager.getInstance().getServerLoginToken(this.fragment.getActivity()))) {
                    UserInfoFragment userInfoFragment4 = this.fragment;
                    userInfoFragment4.startActivity(new Intent(userInfoFragment4.getActivity(), SignHomeActivity.class));
                }
                UserBehaviorLogger.reportEvent(0, 0, "member_activity_sign", "會員服務", "點選活動參與證明", null, "參觀中");
                return;
        }
    }
}
