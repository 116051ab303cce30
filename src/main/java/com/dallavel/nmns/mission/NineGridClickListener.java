/*
 * A single click listener for several controls on the nine-grid mission screen, where mode picks
 * the action. Mode 0 opens an icon hint placed at the centre of the clicked view. Mode 1 acts as
 * back: it closes the web view if one is shown, otherwise it leaves the screen. Mode 2 closes the
 * web view. Any other mode starts the selected grid: for a nine-grid mission it opens
 * MissionNavigationFragmentTest with the grid data and index and logs a play event, and for a
 * random mission it just closes the web view.
 */
package com.dallavel.nmns.mission;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.mission.model.Mission;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;

public final class NineGridClickListener implements View.OnClickListener {
    public final int mode;
    public final NineGridSecretMissionFragment fragment;

    public NineGridClickListener(NineGridSecretMissionFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // shows the hint at the center of the clicked view
                Fragment fragment = this.fragment;
                // The half width is computed in integers before it is widened to float, so a width
                // of 101 gives 50.0, and a view at x 200 gives a point x of 250.
                float halfWidth = view.getMeasuredWidth() / 2;
                int x = (int) (view.getX() + halfWidth);
                float halfHeight = view.getMeasuredHeight() / 2;
                // The point travels under TOUCH_POINT as an "x,y" string, for example "250,340".
                String touchPoint = x + "," + (int) (view.getY() + halfHeight);
                if (fragment.getActivity() != null) {
                    MainTabActivity activity = (MainTabActivity) fragment.getActivity();
                    Fragment iconHintFragment = new IconHintFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TOUCH_POINT", touchPoint);
                    iconHintFragment.setArguments(bundle);
                    activity.addFragment(iconHintFragment);
                }
                return;
            }
            case 1: {
                NineGridSecretMissionFragment fragment = this.fragment;
                if (fragment.webShown) {
                    fragment.hideWebView();
                } else {
                    // Leaving the screen this way also drops the shared geoArBundle held by
                    // MuseumDataManager.
                    MuseumDataManager.getInstance().geoArBundle = null;
                    fragment.getActivity().getSupportFragmentManager().popBackStack();
                }
                return;
            }
            case 2:
                this.fragment.hideWebView();
                return;
            default: {
                NineGridSecretMissionFragment fragment = this.fragment;
                if (fragment.missionType.equals(Mission.MISSTION_TYPE_NINE_GRID)) {
                    Bundle bundle = new Bundle();
                    // selectedIndex must be a valid index into the nine_grid array, or the lookup
                    // throws.
                    bundle.putString("mission target poi id", fragment.gridData.getNine_grid()[fragment.selectedIndex].getP_id());
                    bundle.putString("nine grid names", fragment.gridData.getNine_grid()[fragment.selectedIndex].getNg_title());
                    bundle.putSerializable("now nine grids", fragment.gridData);
                    bundle.putInt("array position", fragment.selectedIndex);
                    bundle.putString("M_ID", fragment.missionId);
                    if (fragment.getActivity() != null) {
                        MainTabActivity activity = (MainTabActivity) fragment.getActivity();
                        Fragment navigationFragment = new MissionNavigationFragmentTest();
                        navigationFragment.setArguments(bundle);
                        // The static secretMissionFragment is set before the navigation fragment
                        // is added; MissionMapLoadedCallback reads this field.
                        MissionNavigationFragmentTest.secretMissionFragment = fragment;
                        activity.addFragment(navigationFragment);
                    }

                    // The event name counts grids from 1, so selectedIndex 2 in mission m5 logs
                    // "mission_play_m5_3". The event is logged even when the activity is gone.
                    UserBehaviorLogger.reportEvent(0, 0, "mission_play_" + fragment.missionId + "_" + (fragment.selectedIndex + 1),
                            "\u8e0f\u9ede\u95d6\u95dc", "\u958b\u555f\u95dc\u5361", fragment.missionTitle, "\u53c3\u89c0\u4e2d");
                } else if (fragment.missionType.equals(Mission.MISSTION_TYPE_RANDOM)) {
                    fragment.hideWebView();
                }
                return;
            }
        }
    }
}
