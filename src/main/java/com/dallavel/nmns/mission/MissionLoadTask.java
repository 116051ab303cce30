/*
 * Runnable that refreshes MissionFragment in the way its variant selects. Variant 0 fills the user
 * header from the stored login info. Without a login token it shows level 1, the default level
 * name and a login prompt; with one it requests the user's level from the server and shows the
 * user name. It then asks the mission and reward list fragments held by the pager adapter to
 * reload and clears the fragment's needsReload flag. Any other variant only shows the loading
 * progress layout.
 */
package com.dallavel.nmns.mission;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ApiRequests;

public final class MissionLoadTask implements Runnable {
    public final int variant;
    public final MissionFragment fragment;

    public MissionLoadTask(MissionFragment missionFragment, int i) {
        this.variant = i;
        this.fragment = missionFragment;
    }

    @Override
    public final void run() {
        MissionFragment missionFragment = this.fragment;
        switch (this.variant) {
            case 0:
                try {
                    // Without a root view nothing is refreshed and needsReload is not cleared.
                    if (missionFragment.rootView != null) {
                        UserLoginInfo loginInfo = UserLoginManager.getInstance().getLoginInfo(missionFragment.getActivity());
                        // A missing login and an empty server token both count as logged out.
                        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getServerLoginToken())) {
                            TextView textView = (TextView) missionFragment.rootView.findViewById(R.id.user_level_text);
                            ImageView imageView = (ImageView) missionFragment.rootView.findViewById(R.id.user_level_icon);
                            TextView textView2 = (TextView) missionFragment.rootView.findViewById(R.id.user_name_text);
                            textView.setText(String.format(missionFragment.getString(R.string.user_level_information), "1", missionFragment.getString(R.string.default_user_level_name)));
                            imageView.setImageResource(R.drawable.level_1_info_icon);
                            textView2.setText(R.string.user_login_setting);
                        } else {
                            String id = loginInfo.getId();
                            TextView textView3 = (TextView) missionFragment.rootView.findViewById(R.id.user_level_text);
                            ImageView imageView2 = (ImageView) missionFragment.rootView.findViewById(R.id.user_level_icon);
                            // The request is sent with the user's id, and the text and icon views
                            // found here are passed into its callback object.
                            ApiRequests.getInstance().getUserLevel(missionFragment.getActivity(), id, new com.google.common.reflect.x_2(this, textView3, imageView2, 14, false));
                            ((TextView) missionFragment.rootView.findViewById(R.id.user_name_text)).setText(UserLoginManager.getInstance().getLoginInfo(missionFragment.getActivity()).getUserName());
                        }
                        // Page 0 of the adapter holds the mission list. A null entry here, or at
                        // page 1, makes a fresh MissionPagerAdapter replace the current one
                        // instead of reloading.
                        Fragment fragment = (Fragment) ((MissionPagerAdapter) missionFragment.viewPager.getAdapter()).fragments.get(0);
                        if (fragment != null) {
                            MissionListFragment missionListFragment = (MissionListFragment) fragment;
                            if (missionListFragment.getActivity() != null) {
                                // A list fragment not yet attached to an activity gets
                                // needsRefresh set instead of loading now.
                                missionListFragment.loadMissions();
                            } else {
                                missionListFragment.needsRefresh = true;
                            }
                        } else {
                            missionFragment.viewPager.setAdapter(new MissionPagerAdapter(missionFragment.getActivity().getSupportFragmentManager(), missionFragment.getActivity()));
                        }
                        // The adapter is read again, so if it was just replaced this looks at page
                        // 1 of the new one, the reward list.
                        Fragment fragment2 = (Fragment) ((MissionPagerAdapter) missionFragment.viewPager.getAdapter()).fragments.get(1);
                        if (fragment2 != null) {
                            RewardListFragment rewardListFragment = (RewardListFragment) fragment2;
                            if (rewardListFragment.getActivity() != null) {
                                rewardListFragment.loadRewards();
                            } else {
                                rewardListFragment.needsRefresh = true;
                            }
                        } else {
                            missionFragment.viewPager.setAdapter(new MissionPagerAdapter(missionFragment.getActivity().getSupportFragmentManager(), missionFragment.getActivity()));
                        }
                        missionFragment.needsReload = false;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                missionFragment.rootView.findViewById(R.id.loading_mission_progress_bar_layout).setVisibility(View.VISIBLE);
                return;
        }
    }
}
