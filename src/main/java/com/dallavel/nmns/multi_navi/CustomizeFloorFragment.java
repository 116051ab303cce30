package com.dallavel.nmns.multi_navi;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.dallavel.nmns.model.NMPArrayMap;

/**
 * One floor's page of the customize guide pager (MultiPagerAdapter mode 0); its tab is restyled by
 * TabSelectListener when selected or unselected.
 */
public class CustomizeFloorFragment extends Fragment {

    public static final String ARG_KEY_FLOOR = "arg_key_customize_floor";
    public static final String ARG_KEY_EXHIBITS = "arg_key_customize_floor_exhibits";

    public static CustomizeFloorFragment createFloorInstance(String floor, NMPArrayMap exhibitData) {
        CustomizeFloorFragment fragment = new CustomizeFloorFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_KEY_FLOOR, floor);
        bundle.putSerializable(ARG_KEY_EXHIBITS, exhibitData);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The selected floor's tab is shown in full, the others dimmed. */
    public void styleTab(TabLayout.Tab tab, boolean selected) {
        tab.view.setAlpha(selected ? 1f : 0.5f);
    }
}
