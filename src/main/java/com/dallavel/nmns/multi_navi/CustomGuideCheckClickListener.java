/*
 * One click listener serves several buttons of the custom-guide check screen, and the
 * constructor's kind picks the action. Kind 0 pops the back stack. Kind 1 starts the whole-guide
 * map work once two or more exhibits are checked. Kind 2 opens a delete screen for the checked
 * list. Any other kind pops the back stack and logs an add event.
 */
package com.dallavel.nmns.multi_navi;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.TaskRunnable;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;

import java.io.Serializable;
import java.util.List;

public final class CustomGuideCheckClickListener implements View.OnClickListener {
    public final int kind;
    public final CustomguideCheckFragment fragment;

    public CustomGuideCheckClickListener(CustomguideCheckFragment customguideCheckFragment, int i) {
        this.kind = i;
        this.fragment = customguideCheckFragment;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.getActivity().getSupportFragmentManager().popBackStack();
                return;
            case 1:
                // With zero or one checked exhibit the handler stops here, after a call that
                // receives the reminder title and the choose-two message.
                if (this.fragment.checkedExhibits.size() <= 1) {
                    com.google.gson.internal.d_2.f().w(this.fragment.getActivity(), this.fragment.getString(R.string.dialog_reminder_title), this.fragment.getString(R.string.customguide_choose_two_alert));
                    return;
                } else if (this.fragment.getFragmentManager().findFragmentByTag("ModelGuideMapFragment") == null) {
                    // The layout is made visible before the background thread starts, and the
                    // thread receives this listener and the tapped view through TaskRunnable code
                    // 15.
                    this.fragment.rootView.findViewById(R.id.relativeLayout_entireGuideMap).setVisibility(View.VISIBLE);
                    new Thread(new TaskRunnable(15, this, view)).start();
                    return;
                } else {
                    return;
                }
            case 2:
                // The touch point is the view's centre as "x,y". For example, a view at x 100, y
                // 40 measuring 200 by 60 gives "200.0,70.0", and integer division rounds odd sizes
                // down.
                String obj = "" + (view.getX() + ((float) (view.getMeasuredWidth() / 2))) + "," + (view.getY() + ((float) (view.getMeasuredHeight() / 2)));
                if (this.fragment.getActivity() != null) {
                    MainTabActivity mainTabActivity = (MainTabActivity) this.fragment.getActivity();
                    List list = this.fragment.checkedExhibits;
                    Fragment deleteCustomguideFragment = new DeleteCustomguideFragment();
                    Bundle bundle = new Bundle();
                    // The cast requires the list's runtime type to implement Serializable,
                    // otherwise a ClassCastException is thrown here.
                    bundle.putSerializable("arg_key_custom_delete_list_fragment", (Serializable) list);
                    bundle.putString("TOUCH_POINT", obj);
                    // The delete screen reaches this fragment through a static field, not through
                    // the bundle.
                    DeleteCustomguideFragment.checkFragment = this.fragment;
                    deleteCustomguideFragment.setArguments(bundle);
                    mainTabActivity.addFragment(deleteCustomguideFragment);
                }
                // The delete event is logged even when no activity was attached and no screen was
                // added.
                UserBehaviorLogger.reportEvent(4, 0, "customguide_del", "參觀導覽/自訂導覽", "刪除自訂展品", null, "參觀中");
                return;
            default:
                this.fragment.getActivity().getSupportFragmentManager().popBackStack();
                UserBehaviorLogger.reportEvent(4, 0, "customguide_add", "參觀導覽/自訂導覽", "增加自訂展品", null, "參觀中");
                return;
        }
    }
}
