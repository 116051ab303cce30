/*
 * Supplies the three pages of a ViewPager2. Each page is a new FunctionListFragment whose "type"
 * argument names its list: "before" for page 0, "onsite" for page 1 and "after" for page 2.
 */
package app.museum.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dallavel.nmns.homepage.FunctionListFragment;

public final class FunctionPagerAdapter extends FragmentStateAdapter {
    public FunctionPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int i) {
        Bundle bundle;
        FunctionListFragment functionListFragment;
        if (i == 0) {
            functionListFragment = new FunctionListFragment();
            bundle = new Bundle();
            bundle.putString("type", "before");
            functionListFragment.setArguments(bundle);
        } else if (i == 1) {
            functionListFragment = new FunctionListFragment();
            bundle = new Bundle();
            bundle.putString("type", "onsite");
            functionListFragment.setArguments(bundle);
        } else if (i == 2) {
            functionListFragment = new FunctionListFragment();
            bundle = new Bundle();
            bundle.putString("type", "after");
            functionListFragment.setArguments(bundle);
        } else {
            functionListFragment = new FunctionListFragment();
            bundle = new Bundle();
            bundle.putString("type", "before");
            functionListFragment.setArguments(bundle);
        }
        return functionListFragment;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return 3;
    }
}
