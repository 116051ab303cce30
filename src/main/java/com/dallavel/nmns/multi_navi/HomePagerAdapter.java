/*
 * Supplies pages to a FragmentPagerAdapter in one of two modes, fixed by the constructor. Mode 1
 * is built with an activity and shows one page per HomepagePagerModule constant. It picks each
 * fragment by ordinal and takes titles from the module's string resource, using the activity as
 * the Context. Mode 0 reads an NMPArrayMap from source: each entry's key is a page title, and its
 * value, a GuideExhibit array, becomes the arguments of a CustomizeExhibitFragment. The
 * one-argument constructor does not set source, so source has to be assigned before the pager asks
 * for pages.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dallavel.nmns.homepage.ActivityPagerFragment;
import com.dallavel.nmns.homepage.ExhibitPagerFragment;
import com.dallavel.nmns.homepage.InfoPagerFragment;
import com.dallavel.nmns.model.HomepagePagerModule;
import com.dallavel.nmns.model.NMPArrayMap;
import com.dallavel.nmns.model.guide.GuideExhibit;

public final class HomePagerAdapter extends FragmentPagerAdapter {

    /**
     * 0 for the exhibit-map pages, 1 for the homepage modules.
     */
    public final int mode;
    /**
     * Either the NMPArrayMap of exhibit pages (mode 0) or the activity used as Context (mode 1).
     */
    public Object source;

    public HomePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mode=0;
    }

    public HomePagerAdapter(FragmentManager fragmentManager, FragmentActivity activity) {
        super(fragmentManager);
        this.mode=1;
        this.source=activity;
    }

    @Override
    public final Fragment getItem(int i) {
        if (this.mode!=0) {
            Fragment fragment;

            if (i == HomepagePagerModule.INFO.ordinal()) {
                fragment = new InfoPagerFragment();
            } else if (i == HomepagePagerModule.ACTIVITY.ordinal()) {
                fragment = new ActivityPagerFragment();
            } else if (i == HomepagePagerModule.EXHIBIT.ordinal()) {
                fragment = new ExhibitPagerFragment();
            } else {
                // A position that matches none of the three modules gives no fragment.
                fragment = null;
            }

            return fragment;
        }else {
            Object object12 = ((NMPArrayMap) this.source).valueAt(i);
            GuideExhibit[] exs = (GuideExhibit[]) object12;
            Fragment fragment = new CustomizeExhibitFragment();
            Bundle bundle = new Bundle();
            // The exhibits travel as a Serializable argument under the key "arg_tag_exhibits".
            bundle.putSerializable("arg_tag_exhibits", exs);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
    @Override
    public final int getCount() {
        if (this.mode==0) {
            return ((NMPArrayMap) this.source).size();
        }else {
            // The page count equals the number of module constants, so getItem is asked for each
            // ordinal in turn.
            HomepagePagerModule[] module=HomepagePagerModule.values();
            return module.length;
        }

    }
    @Override
    public final CharSequence getPageTitle(int i) {
        CharSequence text;
        if (this.mode==0){
         text=(CharSequence) ((NMPArrayMap) this.source).keyAt(i);
        }else {
            HomepagePagerModule[] modules;
            modules = HomepagePagerModule.values();

            int titleResId=modules[i].getTitleResId();
            Context context=(Context) this.source;
            text = context.getString(titleResId);
        }
        return text;
    }




}
