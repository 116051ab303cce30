package com.dallavel.nmns.multi_navi;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * One listener serves two owners, chosen by type: restyling tabs on a CustomizeFloorFragment, or
 * paging a ViewPager.
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {

    public final int type; // 0: CustomizeFloorFragment, otherwise ViewPager
    final public Object o;

    private final void clearTab(TabLayout.Tab tab0) {
    }


    @Override
    public final void onTabSelected(TabLayout.Tab tab0) {
        int D0;
        if (this.type == 0) {
            CustomizeFloorFragment f0 = (CustomizeFloorFragment) this.o;
            f0.styleTab(tab0,true);
        }else{
            ViewPager vp=(ViewPager) this.o;
            // The tab's field d is used as the page index, so tab order must match page order.
            D0=tab0.getPosition();
            vp.setCurrentItem(D0);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab0) {
        // Only the fragment variant reacts to unselection; the ViewPager variant has nothing to
        // undo.
        if (this.type==0) {
            CustomizeFloorFragment f0 = (CustomizeFloorFragment) this.o;
            f0.styleTab(tab0,false);
        }
    }
    @Override
    public final void onTabReselected(TabLayout.Tab tab0) {
    }

    public TabSelectListener(Object o0,int type0){
        this.type=type0;
        this.o=o0;
    }
}
