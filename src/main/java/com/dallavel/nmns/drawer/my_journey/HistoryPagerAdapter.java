/*
 * Supplies the pages of the visit history pager from a list of per-page item lists: the position
 * at the guide index gets a guide history fragment, and every other position gets an exhibit
 * history fragment. Each fragment is built once per adapter, receives its list as a Gson JSON
 * string in its arguments, and is given the owning visit history fragment as its listener. Later
 * data changes reach pages that already exist through getItemPosition, which swaps the new list
 * into each fragment's adapter when the pager refreshes.
 */
package com.dallavel.nmns.drawer.my_journey;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.gson.Gson;
import com.dallavel.nmns.R;
import com.dallavel.nmns.model.user_info.visit_history.VisitHistoryPagerIndex;

import java.util.List;

public final class HistoryPagerAdapter extends FragmentPagerAdapter {

    /**
     * One element per page, each of which is itself a List. Positions are read through
     * VisitHistoryPagerIndex, so this list must hold entries at both the guide index and the
     * exhibit index.
     */
    public final List dataLists;
    public final VisitHistoryFragment visitHistoryFragment;

    /**
     * Set on the first getItem call, so the same fragment instance is returned on every later call
     * and is then updated in place.
     */
    public ExhibitHistoryFragment exhibitFragment;
    public GuideHistoryFragment guideFragment;

    public HistoryPagerAdapter(VisitHistoryFragment fragment, FragmentManager fm, List dataLists) {
        super(fm);
        visitHistoryFragment=fragment;
        this.dataLists=dataLists;
    }

    @Override
    public final int getCount() {
        return this.dataLists.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // The list is only used when the fragment is first created. A cached fragment keeps the
        // JSON it was built with until getItemPosition pushes the new list into its adapter.
        List list = (List) this.dataLists.get(position);
        if(position== VisitHistoryPagerIndex.GUIDE.getIndex()){
            if(this.guideFragment == null) {
                GuideHistoryFragment fragment = new GuideHistoryFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("arg_key_guide_history_showing_data", new Gson().toJson(list));
                fragment.setArguments(bundle);
                this.guideFragment = fragment;
                this.guideFragment.listener=visitHistoryFragment;
            }
            return this.guideFragment;
        }else{
            if(this.exhibitFragment == null) {
                ExhibitHistoryFragment fragment = new ExhibitHistoryFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("arg_key_exhibit_history_showing_data", new Gson().toJson(list));
                fragment.setArguments(bundle);
                this.exhibitFragment = fragment;
                this.exhibitFragment.callback=visitHistoryFragment;
            }
            return this.exhibitFragment;
        }
    }

    /**
     * Called by the pager when it refreshes. Instead of recreating pages, it hands the current
     * list to the fragment's adapter and skips this while that adapter is still null. It then
     * returns the inherited result, which for FragmentPagerAdapter keeps the page in place.
     */
    @Override
    public final int getItemPosition(Object obj) {
        if (obj instanceof GuideHistoryFragment) {
            GuideHistoryFragment fragment = (GuideHistoryFragment) obj;
            List list = (List) this.dataLists.get(VisitHistoryPagerIndex.GUIDE.getIndex());
            GuideHistoryAdapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.items = list;
                adapter.notifyDataSetChanged();
            }
        } else if (obj instanceof ExhibitHistoryFragment) {
            ExhibitHistoryFragment fragment = (ExhibitHistoryFragment) obj;
            List list = (List) this.dataLists.get(VisitHistoryPagerIndex.EXHIBIT.getIndex());
            ExhibitHistoryAdapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.items = list;
                adapter.notifyDataSetChanged();
            }
        }
        return super.getItemPosition(obj);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // The guide page uses the second tab string, and every other position uses the first.
        if(position==VisitHistoryPagerIndex.GUIDE.getIndex()) {
            return visitHistoryFragment.getString(R.string.activity_journey_history_tab2);
        }else{
            return visitHistoryFragment.getString(R.string.activity_journey_history_tab);
        }
    }
}
