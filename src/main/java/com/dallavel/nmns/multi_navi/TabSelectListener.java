/*
 * Reacts to TabLayout selection for one of two owners. Type 0 restyles a CustomizeFloorFragment's
 * tabs as selected or unselected, and any other type moves a ViewPager to the selected tab's
 * position. Reselecting a tab does nothing.
 */
package com.dallavel.nmns.multi_navi;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener {

    public final int type; // 0: CustomizeFloorFragment, otherwise ViewPager
    /**
     * Cast according to type, so it must be a CustomizeFloorFragment for type 0 and a ViewPager
     * otherwise.
     */
    final public Object owner;

    private final void clearTab(TabLayout.Tab tab) {
    }


    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position;
        if (this.type == 0) {
            CustomizeFloorFragment fragment = (CustomizeFloorFragment) this.owner;
            fragment.styleTab(tab,true);
        }else{
            ViewPager vp=(ViewPager) this.owner;
            position=tab.getPosition();
            vp.setCurrentItem(position);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // For a ViewPager owner nothing happens on unselect; selecting the next tab already moves
        // the pager.
        if (this.type==0) {
            CustomizeFloorFragment fragment = (CustomizeFloorFragment) this.owner;
            fragment.styleTab(tab,false);
        }
    }
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    public TabSelectListener(Object owner,int type){
        this.type=type;
        this.owner=owner;
    }
}
