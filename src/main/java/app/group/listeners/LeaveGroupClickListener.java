/*
 * Handles the confirm button of a leave-group dialog and always dismisses the dialog first. When
 * the fragment is closing, it calls findFriends(true) on the main activity and removes the left
 * group from a list kept in shared preferences. When reload is set, the fragment then exits with
 * its animation.
 */
package app.group.listeners;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.dispatch.MultiTypeCallback;
import com.google.android.gms.internal.mlkit_common.a_2;
import com.google.android.material.textfield.TextInputEditText;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.JoinGroupFragment;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.model.group.GroupData;

import java.util.ArrayList;

public final class LeaveGroupClickListener implements View.OnClickListener {

    public final JoinGroupFragment fragment;
    public final Dialog dialog;
    public final boolean reload;

    public LeaveGroupClickListener(JoinGroupFragment fragment, AlertDialog dialog, boolean reload) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.reload = reload;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (fragment.closing) {
            if (fragment.getActivity() != null)
                ((MainTabActivity) fragment.getActivity()).findFriends(true);
            // The key to remove is the trimmed text of the key input field.
            String groupKey = ((TextInputEditText) fragment.rootView.findViewById(R.id.text_input_key)).getText().toString().trim();
            MultiTypeCallback multiTypeCallback = MultiTypeCallback.getInstance();
            SharedPreferences prefs = MultiTypeCallback.getPreferences(fragment.getContext());
            String myGroupsStr = prefs.getString("key_preferences_left_group_endtime", "");
            // With no stored string, the preference is left untouched.
            if (myGroupsStr.length() > 0) {
                GroupData[] myGroupData = (GroupData[]) a_2.h(GroupData[].class, myGroupsStr);
                ArrayList<GroupData> newGroupData = new ArrayList<>();
                // keep every stored group except the one being left
                for (GroupData data : myGroupData) {
                    if (data != null) {
                        // Only the first group info of each entry is compared, so each stored
                        // entry needs at least one. Entries with a null or empty key are dropped
                        // as well, e.g. stored keys "A1B2", "" and "C3D4" with "A1B2" being left
                        // keep only "C3D4".
                        String tempKey = data.getGroupInfos()[0].getKey();
                        if (tempKey != null && tempKey.length() > 0 && !tempKey.equals(groupKey)) {
                            newGroupData.add(data);
                        }
                    }
                }
                // The filtered list replaces the old value under the same preference key, and
                // apply() writes it without blocking this click.
                myGroupsStr = ApiRequestManager.getInstance().getSerializer().toJson(GroupData[].class, newGroupData.toArray(new GroupData[0]));
                prefs.edit().putString("key_preferences_left_group_endtime", myGroupsStr).apply();
            }
        }
        // Reload runs whether or not the fragment was closing.
        if (reload) {
            fragment.exitWithAnimation();
        }
    }
}
