/*
 * One click handler serves two screens, and kind chooses between them. The fields change type with
 * kind, so the caller must pass matching objects. For kind 0 it handles a code dialog on a
 * MissionFragment. When the click comes from the tag view, it reads the code from the text input
 * in view1. An empty code shows an error. Otherwise it posts a MissionLoadTask and sends a signed
 * GET with the user id, museum key and code. The Dialog in marketing is dismissed afterwards. For
 * any other kind, view is a RadioGroup whose tag is compared with tag to choose between a
 * marketing dialog and an HTML tip.
 */
package com.dallavel.nmns.mission;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.ApiCallback;
import com.google.android.material.textfield.TextInputEditText;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.mission.model.Marketing;
import com.dallavel.nmns.mission.model.SecretMissionFeedback;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ApiRequests;

import java.util.HashMap;

public final class FragmentClickListener implements View.OnClickListener {

    /**
     * 0 selects the code dialog branch, and every other value selects the radio group branch.
     */
    public final int kind;

    public final android.view.View view;

    public final Fragment fragment;

    public final Object tag;

    /**
     * For kind 0 this is a Dialog that is dismissed after every click. For any other kind it is a
     * Marketing object whose tip is shown.
     */
    public final Object marketing;

    public final View view1;

    public FragmentClickListener(Fragment fragment, View view, Object tag, View view1, Object marketing, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
        this.tag = tag;
        this.view1 = view1;
        this.marketing = marketing;
    }

    @Override
    public final void onClick(View v) {

        switch (this.kind) {
            case 0:

                MissionFragment missionFragment = (MissionFragment) this.fragment;
                // A click on the first text view only dismisses the dialog. The request path runs
                // only when the click comes from the view passed as tag.
                if (v.getId() != ((TextView) this.view).getId() && v.getId() == ((TextView) this.tag).getId()) {
                    String editTextContent = ((TextInputEditText) this.view1).getText().toString();
                    // Only an empty string is rejected, so a code made only of spaces is still
                    // sent to the server.
                    if (editTextContent.length() == 0) {
                        // 如果 EditText 为空，显示错误对话框
                        com.google.gson.internal.d_2.f().u(missionFragment.getActivity(), R.string.message_has_null, new com.google.android.material.internal.i_2(missionFragment, 11));
                    } else {
                        missionFragment.handler.post(new MissionLoadTask(missionFragment, 1));

                        UserLoginInfo account = UserLoginManager.getInstance().getLoginInfo(missionFragment.getActivity());
                        // With no login, or with an empty server token, the request uses "-1" as
                        // the user id.
                        String userId = account != null && !TextUtils.isEmpty(account.getServerLoginToken()) ? account.getId() : "-1";
                        FragmentActivity activity = missionFragment.getActivity();
                        ApiRequests.getInstance();
                        HashMap jsonRequest = com.google.android.gms.internal.mlkit_common.a_2.l("type", "mission", "u_id", userId);
                        jsonRequest.put("c_id", MuseumDataManager.getInstance().currentKey);
                        jsonRequest.put("code", editTextContent);
                        // The timeout is 25000 ms, and the reply is parsed as
                        // SecretMissionFeedback. The ApiCallback also keeps the entered code.
                        ApiRequestManager.getTagInstance().sendSignedGet(activity, 0, "https://museum-api.example/api/get_mission_with_code", jsonRequest, SecretMissionFeedback.class, 25000, new ApiCallback(missionFragment, 24, editTextContent, false));
                    }
                }
                ((Dialog) this.marketing).dismiss();
                break;
            default:
                NineGridSecretMissionFragment f = MissionNavigationFragmentTest.secretMissionFragment;
                MissionNavigationFragmentTest activePOIFragment = (MissionNavigationFragmentTest) this.fragment;
                RadioGroup radioGroup = ((RadioGroup) this.view);

                // An untagged group does nothing. Both the group's tag and tag must be Strings,
                // because both are cast before the comparison.
                if (radioGroup.getTag() != null) {
                    if (((String) radioGroup.getTag()).equals((String) tag)) {
                        activePOIFragment.showMarketingDialog((ViewGroup) this.view1);
                    } else {
                        activePOIFragment.showHtmlDialog(((Marketing) this.marketing).getT_tip());
                    }
                }
                break;
        }
    }
}
