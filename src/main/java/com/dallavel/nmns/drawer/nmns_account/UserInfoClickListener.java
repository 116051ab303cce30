/*
 * Handles two entries on the user info screen, and only when a server login token is stored;
 * without one a click does nothing. Mode 0 opens the member's cards. If no card data is cached in
 * MuseumDataManager, it shows a loading view and requests the cards. Otherwise the card list
 * decides between a notice dialog, an expired-card dialog, a single QrCodeFragment or a
 * MemberCardsFragment. Any other mode launches PuzzleListActivity.
 */
package com.dallavel.nmns.drawer.nmns_account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.dispatch.MultiTypeCallback;
import com.google.gson.internal.d_2;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.DrawerEventRunnable;
import com.dallavel.nmns.drawer.nmns_account.puzzle.PuzzleListActivity;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.UserQRCodeFeedback;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ApiRequests;

import java.util.ArrayList;

public final class UserInfoClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final UserInfoFragment fragment;

    public UserInfoClickListener(UserInfoFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle;
        Fragment memberCardsFragment;
        switch (this.mode) {
            case 0:
                UserInfoFragment userInfoFragment = this.fragment;
                if (!TextUtils.isEmpty(UserLoginManager.getInstance().getServerLoginToken(userInfoFragment.getActivity()))) {
                    // With no cached feedback, this click only starts a fetch. The result goes to
                    // a MultiTypeCallback built with this fragment and code 9.
                    if (MuseumDataManager.getInstance().qrCodeFeedback == null) {
                        userInfoFragment.rootView.findViewById(R.id.user_info_loading).setVisibility(0);
                        UserLoginInfo loginInfo = UserLoginManager.getInstance().getLoginInfo(userInfoFragment.getContext());
                        // The request is sent only when stored login info exists; otherwise the
                        // method returns after showing the loading view.
                        if (loginInfo != null) {
                            ApiRequests.getInstance().getUserCards(userInfoFragment.getContext(), loginInfo.getServerLoginToken(), new MultiTypeCallback(userInfoFragment, 9));
                            return;
                        }
                        return;
                    }
                    UserQRCodeFeedback.UserQRCodeData data = MuseumDataManager.getInstance().qrCodeFeedback.getData();
                    ArrayList<UserQRCodeFeedback.CardQRCodeData> allCards = data.getAllCards();
                    // Card count decides the outcome. Zero cards shows the notice dialog, and
                    // exactly one expired card shows the expired dialog. One valid card opens
                    // QrCodeFragment, and two or more open MemberCardsFragment even if some or all
                    // are expired.
                    if (allCards.size() == 0) {
                        d_2 dialogHelper = d_2.f();
                        Activity activity = userInfoFragment.getActivity();
                        NoticeUrlClickListener listener = new NoticeUrlClickListener(userInfoFragment, data, 0);
                        // show the notice dialog only once and only while the activity is alive
                        if (!activity.isFinishing() && !dialogHelper.b) {
                            dialogHelper.b = true;
                            // The dialog is posted to the UI thread with the notice message and a
                            // listener that opens the notice URL; the branch below does the same
                            // with the expired-ticket message.
                            activity.runOnUiThread(new DrawerEventRunnable(dialogHelper, activity, R.string.ticket_notice_info, listener, 2));
                        }
                        return;
                    } else if (allCards.size() == 1 && allCards.get(0).isExpired()) {
                        d_2 dialogHelper = d_2.f();
                        Activity activity = userInfoFragment.getActivity();
                        NoticeUrlClickListener listener = new NoticeUrlClickListener(userInfoFragment, data, 1);
                        // show the expiry dialog only once and only while the activity is alive
                        if (!activity.isFinishing() && !dialogHelper.b) {
                            dialogHelper.b = true;
                            activity.runOnUiThread(new DrawerEventRunnable(dialogHelper, activity, R.string.ticket_expired, listener, 2));
                        }
                        return;
                    } else {
                        // Both card fragments receive the dinosaur card name and URL. A single
                        // card goes under "qr code data" and a list goes under "qr code datas", so
                        // each receiver must read the matching key.
                        bundle = new Bundle();
                        if (allCards.size() == 1) {
                            memberCardsFragment = new QrCodeFragment();
                            bundle.putParcelable("qr code data", allCards.get(0));
                            bundle.putString("dinosaur_card_name", data.getDinosaur_card_name());
                            bundle.putString("dinosaur_card_url", data.getDinosaur_card_url());
                        } else {
                            memberCardsFragment = new MemberCardsFragment();
                            bundle.putParcelableArrayList("qr code datas", allCards);
                            bundle.putString("dinosaur_card_name", data.getDinosaur_card_name());
                            bundle.putString("dinosaur_card_url", data.getDinosaur_card_url());
                        }
                        memberCardsFragment.setArguments(bundle);
                        // The fragment is added only while attached to an activity, which must be
                        // a MainTabActivity.
                        if (userInfoFragment.getActivity() != null) {
                            ((MainTabActivity) userInfoFragment.getActivity()).addFragment(memberCardsFragment);
                            return;
                        }
                        return;
                    }
                }
                return;
            default:
                UserInfoFragment userInfoFragment2 = this.fragment;
                if (!TextUtils.isEmpty(UserLoginManager.getInstance().getServerLoginToken(userInfoFragment2.getActivity()))) {
                    userInfoFragment2.startActivity(new Intent(userInfoFragment2.getActivity(), PuzzleListActivity.class));
                    return;
                }
                return;
        }
    }
}
