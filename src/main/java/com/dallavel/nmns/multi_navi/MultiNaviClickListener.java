/*
 * Routes taps on the multi-guide menu. Action 0 runs MainTabTask code 8 on the UI thread. Any
 * other action compares the tapped view's id with the fragment's three buttons and opens the
 * theme, timed or custom guide fragment, passing pageTitle under the TOUCH_POINT key. Each button
 * tap is also logged to AnalyticsHelper and UserBehaviorLogger.
 */
package com.dallavel.nmns.multi_navi;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.MainTabTask;
import com.dallavel.nmns.tool.AnalyticsHelper;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;

public final class MultiNaviClickListener implements View.OnClickListener {

    public final int action;
    public final MultiNaviFragment fragment;

    public MultiNaviClickListener(MultiNaviFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle;
        String touchPoint;
        MainTabActivity main;

        switch(action){
// 백 버튼 동작
            case 0:
                // A detached fragment has no activity, so in that case the tap does nothing.
                if (this.fragment.getActivity() != null) {
                    main = (MainTabActivity) this.fragment.getActivity();
                    main.runOnUiThread(new MainTabTask(main, 8));
                }
                break;
            default:
                // Buttons are told apart by id, so the three need distinct ids. A view that
                // matches none of them is ignored.
                if (view.getId() == this.fragment.firstButton.getId()) {
                    if (this.fragment.getActivity() != null) {
                        main = ((MainTabActivity) this.fragment.getActivity());
                        // CustomGuideClickListener stores coordinates under this key, but here the
                        // page title is passed.
                        touchPoint = this.fragment.pageTitle;
                        Fragment targetFragment = new ThemeNaviFragment();
                        bundle = new Bundle();
                        bundle.putString("TOUCH_POINT", touchPoint);
                        targetFragment.setArguments(bundle);
                        main.addFragment(targetFragment);
                    }
                    // Both logs are sent even when the activity is gone and no screen was opened.
                    AnalyticsHelper.logEvent("themeNavi");
                    UserBehaviorLogger.reportEvent(0, 0, "themeguide", "參觀導覽", "點選主題導覽", null, "參觀中");
                }
                else if (view.getId() == this.fragment.secondButton.getId()) {
                    if (this.fragment.getActivity() != null) {
                        main = ((MainTabActivity) this.fragment.getActivity());
                        touchPoint = this.fragment.pageTitle;
                        Fragment targetFragment = new TimeSettingNaviFragment();
                        bundle = new Bundle();
                        bundle.putString("TOUCH_POINT", touchPoint);
                        targetFragment.setArguments(bundle);
                        main.addFragment(targetFragment);
                    }
                    // As with the theme button, both logs are sent whether or not the timed guide
                    // screen was opened.
                    AnalyticsHelper.logEvent("timeNavi");
                    UserBehaviorLogger.reportEvent(0, 0, "timeguide", "參觀導覽", "點選設時導覽", null, "參觀中");
                } else if (view.getId() == this.fragment.thirdButton.getId()) {
                    if (this.fragment.getActivity() != null) {
                        main = ((MainTabActivity) this.fragment.getActivity());
                        touchPoint = this.fragment.pageTitle;
                        // The third button opens the custom guide picker, whose buttons
                        // CustomGuideClickListener handles.
                        Fragment targetFragment = new CustomGuideFragment();
                        bundle = new Bundle();
                        bundle.putString("TOUCH_POINT", touchPoint);
                        targetFragment.setArguments(bundle);
                        main.addFragment(targetFragment);
                    }
                    AnalyticsHelper.logEvent("customNavi");
                    UserBehaviorLogger.reportEvent(0, 0, "customguide", "參觀導覽", "點選自訂導覽", null, "參觀中");
                }
        }
    }
}
