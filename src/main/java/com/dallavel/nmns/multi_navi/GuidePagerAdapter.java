/*
 * Supplies the pages of the custom guide pager, one per CustomGuidePagerModule constant, matching
 * each position to a constant by its ordinal. The hall page receives the owning fragment's
 * categories as an argument, and the keyword page takes none. Each page object the pager
 * instantiates is also kept in a SparseArray keyed by position.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dallavel.nmns.model.guide.CustomGuideCategory;

public final class GuidePagerAdapter extends FragmentStatePagerAdapter {
    public final Context context;
    public final CustomGuideFragment fragment;
    public final SparseArray<Fragment> fragments = new SparseArray();

    public GuidePagerAdapter(CustomGuideFragment customGuideFragment, FragmentManager fragmentManager, FragmentActivity fragmentActivity) {
        super(fragmentManager);
        this.fragment = customGuideFragment;
        this.context = fragmentActivity;
    }

    public int getCount() {
        return CustomGuidePagerModule.values().length;
    }

    public Fragment getItem(int i) {
        // Pages follow the enum's ordinals, so reordering the constants moves the pages; a
        // position matching neither ordinal returns null.
        if (i == CustomGuidePagerModule.HALL.ordinal()) {
            CustomGuideCategory[] customGuideCategoryArr = this.fragment.categories;
            Fragment hallSearchTestFragment = new HallSearchTestFragment();
            Bundle bundle = new Bundle();
            // The categories array is read at the moment the page is created.
            bundle.putSerializable("arg_key_hall_get_category", customGuideCategoryArr);
            hallSearchTestFragment.setArguments(bundle);
            return hallSearchTestFragment;
        } else if (i == CustomGuidePagerModule.KEYWORD.ordinal()) {
            return new KeywordSearchFragment();
        } else {
            return null;
        }
    }

    public CharSequence getPageTitle(int i) {
        int titleResId = CustomGuidePagerModule.values()[i].getTitleResId();
        return this.context.getString(titleResId);
    }

    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // The superclass may hand back a restored fragment instead of one from getItem, so
        // recording it here keeps the array pointing at the instance actually in use.
        Object instantiateItem = super.instantiateItem(viewGroup, i);
        this.fragments.put(i, (Fragment) instantiateItem);
        return instantiateItem;
    }
}
