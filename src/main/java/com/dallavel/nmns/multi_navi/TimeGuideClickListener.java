/*
 * Handles two buttons of the time-setting detail screen. Mode 0 pops the back stack to leave the
 * screen, and any other mode opens the guide map for the timed guide. The map is added only when
 * no fragment tagged "ModelGuideMapFragment" exists yet, so repeated taps do not stack map
 * screens.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;

public final class TimeGuideClickListener implements View.OnClickListener {

    public final int mode;
    public final TimeSettingDetailFragment fragment;

    public TimeGuideClickListener(TimeSettingDetailFragment fragment, int selectIndex) {
        this.mode = selectIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                TimeSettingDetailFragment fragment = this.fragment;
                fragment.getActivity().getSupportFragmentManager().popBackStack();
                return;
            }
            default: {
                TimeSettingDetailFragment fragment = this.fragment;
                if (fragment.getActivity().getSupportFragmentManager().findFragmentByTag("ModelGuideMapFragment") == null) {
                    // The position string is "x,y". x is half the screen width and y is the two
                    // views' y offsets plus half this view's height. Example: width 1080, view y
                    // 40, anchor y 900 and height 120 give "540,1000".
                    String positionText = fragment.screenWidth / 2 + "," + (int) ((view.getY() + fragment.view.findViewById(R.id.theme_detail_fragment_view_tv_start_navi_).getY()) + view.getMeasuredHeight() / 2);
                    if (fragment.getActivity() != null) {
                        ((MainTabActivity)fragment.getActivity()).addFragment(
                                ModelGuideMapFragment.newInstance(
                                        fragment.guide.toThemeGuide(fragment.getContext()),
                                        fragment.getString(R.string.time_guide_map_title), positionText));
                    }

                    // The behavior event, keyed by the timed guide's id, is logged only when a new
                    // map is opened.
                    UserBehaviorLogger.reportEvent(4,
                            0, "timeguide_guide_" + fragment.guide.getTimeId(), "參觀導覽/設時導覽", "導覽", null, "參觀中");
                }
                return;
            }
        }
    }
}
