/*
 * Click handler for DetailExpoPageFragment: caseId 0 opens the dialer with the tel_NMNS number,
 * and any other caseId forwards the click to the fragment's placeView.
 */
package com.dallavel.nmns.expo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;


import com.google.gson.internal.DialogHelper;
import com.dallavel.nmns.R;

public final class ExpoPageClickListener implements View.OnClickListener {
    public final int caseId;
    public final DetailExpoPageFragment fragment;

    public ExpoPageClickListener(DetailExpoPageFragment detailExpoPageFragment, int i) {
        this.caseId = i;
        this.fragment = detailExpoPageFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                try {
                    // ACTION_DIAL only fills in the number in the dialer. If starting it throws,
                    // for example when no dialer app is installed, a failed_dial_no message is
                    // shown instead.
                    this.fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.fragment.getString(R.string.tel_NMNS))));
                    return;
                } catch (Exception unused) {
                    DialogHelper.getInstance().showMessage(this.fragment.getActivity(), R.string.failed_dial_no);
                    return;
                }
            default:
                this.fragment.placeView.callOnClick();
                return;
        }
    }
}
