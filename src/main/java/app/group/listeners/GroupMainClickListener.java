/*
 * One click handler shared by the group main screen's buttons, with the action number picking the
 * behaviour. Actions 0 and 1 open the create or join screens, 2 opens the intro screen with the
 * tap position, and 3 leaves the screen. Action 4 shows the create-group dialog, and any other
 * value shows the join-group dialog. Screens are pushed through MainTabActivity.addFragment, so
 * the host activity must be a MainTabActivity. Each dialog wires its text fields to focus helpers
 * and hands the fields, layouts and dialog to a separate click handler on its confirm button.
 */
package app.group.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dallavel.nmns.R;
import com.dallavel.nmns.FormClickListener;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.ViewClickHandler;
import com.dallavel.nmns.group_location.CreateGroupTestFragment;
import com.dallavel.nmns.group_location.GroupIntroFragment;
import com.dallavel.nmns.group_location.GroupMainFragment;
import com.dallavel.nmns.group_location.JoinGroupTestFragment;
import com.dallavel.nmns.view.OmniTextInputEditText;

import java.util.List;

public final class GroupMainClickListener implements View.OnClickListener {
    public final int action;
    public final GroupMainFragment fragment;

    public GroupMainClickListener(GroupMainFragment groupMainFragment, int i) {
        this.action = i;
        this.fragment = groupMainFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                Fragment f = this.fragment;
                // Unlike action 1, opening the create screen also requires the fragment to be
                // visible, so a click that arrives while it is hidden is ignored.
                if (f.isVisible() && f.getActivity() != null) {
                    ((MainTabActivity) f.getActivity()).addFragment(new CreateGroupTestFragment());
                }
                return;
            }
            case 1: {
                Fragment f = this.fragment;
                if (f.getActivity() != null) {
                    ((MainTabActivity) f.getActivity()).addFragment(new JoinGroupTestFragment());
                }
                return;
            }
            // Width and height are halved with integer division before being added to the float
            // position. A view at x 100, y 40, sized 51 by 30, gives "125.0,55.0".
            case 2: {
                // Centre of the clicked view, passed on to the intro screen.
                String touchPoint = view.getX() + view.getMeasuredWidth() / 2 + ","
                        + (view.getY() + view.getMeasuredHeight() / 2);
                Fragment f = this.fragment;
                if (f.getActivity() != null) {
                    MainTabActivity activity = (MainTabActivity) f.getActivity();
                    Fragment introFragment = new GroupIntroFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("TOUCH_POINT", touchPoint);
                    introFragment.setArguments(bundle);
                    activity.addFragment(introFragment);
                }
                return;
            }
            case 3: {
                GroupMainFragment f = this.fragment;
                // When opened with code 20, the fragment removes itself through the parent manager
                // instead of popping the activity back stack.
                if (f.openFrom == 20) {
                    f.getParentFragmentManager().beginTransaction().remove(f).commit();
                } else {
                    List groups = f.groups;
                    // A non-null but empty group list first calls findFriends(false) on the
                    // activity before going back; a null list skips that call.
                    if (groups != null && groups.size() == 0 && f.getActivity() != null) {
                        ((MainTabActivity) f.getActivity()).findFriends(false);
                    }
                    f.getActivity().getSupportFragmentManager().popBackStack();
                }
                return;
            }
            case 4: {
                GroupMainFragment f = this.fragment;
                AlertDialog.Builder builder = new AlertDialog.Builder(f.context);
                View dialogView = f.layoutInflater.inflate(R.layout.create_group_dialog, null, false);
                builder.setView(dialogView);
                Dialog dialog = builder.create();
                TextInputLayout firstLayout = (TextInputLayout) dialogView.findViewById(R.id.create_group_dialog_til_title);
                OmniTextInputEditText firstText = (OmniTextInputEditText) dialogView.findViewById(R.id.create_group_dialog_otiet_title);
                // Editor actions on the title field go to SearchFocusListener with action 2, and
                // those on the name field go to GroupFocusRequester, which returns focus to the
                // root view.
                firstText.setOnOmniEditTextActionListener(new SearchFocusListener(f, 2));
                TextInputLayout secondLayout = (TextInputLayout) dialogView.findViewById(R.id.create_group_dialog_til_name);
                OmniTextInputEditText secondText = (OmniTextInputEditText) dialogView.findViewById(R.id.create_group_dialog_otiet_name);
                secondText.setOnOmniEditTextActionListener(new GroupFocusRequester(f, 1));
                TextInputEditText thirdText = (TextInputEditText) f.rootView.findViewById(R.id.create_group_dialog_til_tel_edt);
                (f.numberPicker = (NumberPicker) dialogView.findViewById(R.id.create_group_dialog_np)).setMinValue(1);
                f.numberPicker.setMaxValue(8);
                // The create button's handler receives the three fields, both layouts and the
                // dialog, with action 2; this listener does nothing more once the dialog is shown.
                dialogView.findViewById(R.id.create_group_dialog_tv_create)
                        .setOnClickListener(new FormClickListener(f, firstText, secondText, thirdText, firstLayout, secondLayout, dialog, 2));
                dialog.show();
                return;
            }
            default: {
                GroupMainFragment f = this.fragment;
                AlertDialog.Builder builder = new AlertDialog.Builder(f.context);
                View dialogView = f.layoutInflater.inflate(R.layout.join_group_dialog, null, false);
                builder.setView(dialogView);
                Dialog dialog = builder.create();
                TextInputLayout firstLayout = (TextInputLayout) dialogView.findViewById(R.id.join_group_dialog_til_key);
                OmniTextInputEditText firstText = (OmniTextInputEditText) dialogView.findViewById(R.id.join_group_dialog_otiet_key);
                // Same wiring as the create dialog, but with action 0 for both helpers;
                // GroupFocusRequester treats every action alike, so only the search listener's
                // action differs.
                firstText.setOnOmniEditTextActionListener(new SearchFocusListener(f, 0));
                TextInputLayout secondLayout = (TextInputLayout) dialogView.findViewById(R.id.join_group_dialog_til_name);
                OmniTextInputEditText secondText = (OmniTextInputEditText) dialogView.findViewById(R.id.join_group_dialog_otiet_name);
                secondText.setOnOmniEditTextActionListener(new GroupFocusRequester(f, 0));
                // The join dialog has no number picker and no third field, so ViewClickHandler
                // takes only the key and name fields with their layouts.
                dialogView.findViewById(R.id.join_group_dialog_tv_join)
                        .setOnClickListener(new ViewClickHandler(f, firstText, secondText, firstLayout, secondLayout, dialog, 2));
                dialog.show();
                return;
            }
        }
    }
}
