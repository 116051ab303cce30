/*
 * Pager adapter with one page per MissionPagerModule value. The MISSION page holds a
 * MissionListFragment and the REWARD page a RewardListFragment, and each page takes its title from
 * its module's string resource. Every getItem call builds a new fragment and records it in a
 * SparseArray keyed by position, replacing any earlier entry there.
 */
package com.dallavel.nmns.mission;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dallavel.nmns.model.MissionPagerModule;

public final class MissionPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public final SparseArray fragments;

    public MissionPagerAdapter(FragmentManager fm, FragmentActivity fragmentActivity) {
        super(fm);
        this.fragments = new SparseArray();
        this.context = fragmentActivity;
    }

    @Override
    public final int getCount() {
        return MissionPagerModule.values().length;
    }

    @Override
    public final Fragment getItem(int position) {
        if (position == MissionPagerModule.MISSION.ordinal()) {
            this.fragments.put(position, new MissionListFragment());
            return (Fragment) this.fragments.get(position);
        } else {
            if (position == MissionPagerModule.REWARD.ordinal()) {
                this.fragments.put(position, new RewardListFragment());
                return (Fragment) this.fragments.get(position);
            }

            // Any other position gets null, so each MissionPagerModule value needs its own branch
            // above.
            return null;
        }
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged the pager treats every
        // page as gone and builds it again.
        return -2;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // The position indexes values() directly, so it must lie between 0 and getCount() minus 1.
        return this.context.getString(MissionPagerModule.values()[position].getTitleResId());
    }
}
