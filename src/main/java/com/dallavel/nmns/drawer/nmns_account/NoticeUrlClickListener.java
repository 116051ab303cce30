/*
 * Opens the notice URL from a user's QR-code data in whatever app handles ACTION_VIEW, launched
 * from the given UserInfoFragment. Both mode values take the same path; UserInfoClickListener
 * creates mode 0 for the no-card dialog and mode 1 for the expired-card dialog.
 */
package com.dallavel.nmns.drawer.nmns_account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dallavel.nmns.model.UserQRCodeFeedback;

public final class NoticeUrlClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final UserInfoFragment fragment;
    public final UserQRCodeFeedback.UserQRCodeData data;

    public NoticeUrlClickListener(UserInfoFragment fragment, UserQRCodeFeedback.UserQRCodeData data, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                {
                    String notice_url = this.data.getNotice_url();
                    // Uri.parse throws NullPointerException on a null notice_url, and
                    // startActivity throws ActivityNotFoundException when no app can view the URI;
                    // neither is caught here.
                    this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(notice_url)));
                    return;
                }
            default:
                {
                    String notice_url2 = this.data.getNotice_url();
                    this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(notice_url2)));
                    return;
                }
        }
    }
}
