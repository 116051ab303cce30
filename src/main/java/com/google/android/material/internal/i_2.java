package com.google.android.material.internal;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.EventListAdapter;
import com.dallavel.nmns.drawer.my_journey.ActionClickListener;
import com.dallavel.nmns.drawer.nmns_account.UserInfoFragment;
import com.dallavel.nmns.drawer.notification_history.NotificationHistoryEditFragment;
import com.dallavel.nmns.drawer.notification_history.NotificationHistoryFragment;
import com.dallavel.nmns.expo.SpeciaExhibitionBannerActivity;
import com.dallavel.nmns.group_location.CreateGroupFragment;
import com.dallavel.nmns.mission.MissionAdapter;
import com.dallavel.nmns.mission.NineGridSecretMissionFragment;
import com.dallavel.nmns.mission.TaskRunnable;
import com.dallavel.nmns.multi_navi.CheckableExhibitHolder;
import com.dallavel.nmns.multi_navi.CheckableExhibitViewHolder;
import com.dallavel.nmns.multi_navi.HallSearchTestViewHolder;
import com.dallavel.nmns.multi_navi.GuideItemViewHolder;

import java.util.Locale;

/**
 * One click listener for many screens; the kind a picks what a click on the target b does.
 */
public final class i_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public i_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void onClick(View v) {
        switch (a) {
            case 1: {
                // Only the rows of the delete list carry a checkbox; a click on the row ticks it.
                EventListAdapter adapter = (EventListAdapter) b;
                if (adapter.viewType == 1) {
                    CheckBox checkBox = v.findViewById(R.id.checkbox);
                    if (checkBox != null) {
                        checkBox.toggle();
                    }
                }
                return;
            }
            case 6:
                ((SpeciaExhibitionBannerActivity) b).finish();
                return;
            case 11:
                // OK on the "fill in the field" message: the dialog closes and nothing else happens.
                return;
            case 12: {
                // OK on the login-required message opens the user's login page.
                MissionAdapter adapter = (MissionAdapter) ((ActionClickListener) b).target;
                MainTabActivity activity = (MainTabActivity) adapter.getFragment().getActivity();
                if (activity != null) {
                    activity.replaceFragment(new UserInfoFragment(), "UserInfoFragment");
                }
                return;
            }
            case 13:
                ((NineGridSecretMissionFragment) b).openRewardCollect();
                return;
            case 14:
                ((CheckableExhibitHolder) b).checkBox.toggle();
                return;
            case 16:
                ((CheckableExhibitViewHolder) b).checkBox.toggle();
                return;
            case 17:
                ((HallSearchTestViewHolder) b).checkBox.toggle();
                return;
            case 19:
                ((GuideItemViewHolder) b).checkBox.toggle();
                return;
            case 15:
            case 22:
            case 25:
            case 26:
            case 27:
                // The toolbar's back (or back-to-map) button leaves the screen like the back key.
                popBack((Fragment) b);
                return;
            case 18:
                // The search button runs the same search as the keyboard's search action.
                ((EditText) b).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                return;
            case 23: {
                NotificationHistoryEditFragment fragment = (NotificationHistoryEditFragment) b;
                if (v.getId() == fragment.containerLayout.getId()) {
                    popBack(fragment);
                } else if (v.getId() == fragment.actionButton.getId()) {
                    // Deletes the checked notices once; TaskRunnable 21 clears the flag when done.
                    if (NotificationHistoryEditFragment.isRefreshing) {
                        return;
                    }
                    NotificationHistoryEditFragment.isRefreshing = true;
                    fragment.rootView.post(new TaskRunnable(this, 21));
                }
                return;
            }
            case 24: {
                NotificationHistoryFragment fragment = (NotificationHistoryFragment) b;
                if (v == fragment.headerLayout) {
                    popBack(fragment);
                } else if (v == fragment.clearAllButton) {
                    if (fragment.getActivity() != null) {
                        ((MainTabActivity) fragment.getActivity()).addFragment(new NotificationHistoryEditFragment());
                    }
                } else if (v == fragment.introButton) {
                    new TaskRunnable(this, 23).run();
                }
                // The intro dialog's close button is forwarded here after the dialog is gone.
                return;
            }
            case 28: {
                // Shows the hour and minute picked below the time text.
                CreateGroupFragment fragment = (CreateGroupFragment) b;
                NumberPicker hourPicker = fragment.timePickerLayout.findViewById(R.id.group_hours_selection_picker);
                NumberPicker minutePicker = fragment.timePickerLayout.findViewById(R.id.group_minutes_selection_picker);
                fragment.timeTextView.setText(String.format(Locale.getDefault(), "%02d:%02d",
                        hourPicker.getValue(), minutePicker.getValue()));
                return;
            }
            default:
                return;
        }
    }

    private static void popBack(Fragment fragment) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
