/*
 * Builds the customize navigation screen: a row of floor buttons and a pager of floor pages. Both
 * are made from the floor array loaded in onCreateView and kept in step by selectTab. Button i
 * carries tag i and page i shows floors[i], so a button's tag is its page index. The back view and
 * every floor button share one listener class, told apart by a kind number. The start view's
 * listener receives this fragment and its fragment manager.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_journey.ActionClickListener;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.guide.CustomGuideCategory;
import com.dallavel.nmns.model.guide.GuideExhibit;

import java.util.ArrayList;

/**
 * Customize navigation: one page of exhibits a floor, chosen by the floor buttons; the chosen
 * exhibits (floorKeys) are sent as a guide by the start button.
 */
public class CustomizeNaviFragment extends Fragment {

    public Context hostContext;
    public Context guideSettings;
    public View rootView;
    public final ArrayList<GuideExhibit> floorKeys = new ArrayList<>();
    public CustomGuideCategory[] floors;
    public LinearLayout floorButtons;
    public ViewPager viewPager;
    /**
     * Index last passed to selectTab; it stays 0 until a floor is chosen.
     */
    public int selectedIndex = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both context fields get the same attaching context; selectTab reads hostContext for its
        // colours.
        hostContext = context;
        guideSettings = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_customize_navi, container, false);
        rootView.findViewById(R.id.customize_navi_fragment_view_tv_action_bar_back).setOnClickListener(new NaviClickListener(this, 0));
        rootView.findViewById(R.id.customize_navi_fragment_view_tv_start_navi)
                .setOnClickListener(new ActionClickListener(10, this, getFragmentManager()));
        floorButtons = rootView.findViewById(R.id.customize_navi_fragment_view_ll_buttons);
        viewPager = rootView.findViewById(R.id.customize_navi_fragment_view_vp);
        floors = MuseumDataManager.getInstance().getCustomGuideCategories();
        // A null result becomes an empty array, so the loop and getCount need no null checks and
        // the screen simply stays empty.
        if (floors == null) {
            floors = new CustomGuideCategory[0];
        }
        for (int i = 0; i < floors.length; i++) {
            // Inflated with the row as parent so it gets fitting layout params, but not attached;
            // the addView below attaches it, so each floor appears once.
            TextView button = (TextView) inflater.inflate(R.layout.item_customize_floor_button, floorButtons, false);
            button.setText(floors[i].getFloor_name());
            button.setTag(i);
            button.setOnClickListener(new NaviClickListener(this, 1));
            floorButtons.addView(button);
        }
        // Pages use the child fragment manager because they live inside this fragment, and each
        // page is built on demand from floors[position].
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return floors.length;
            }

            @Override
            public Fragment getItem(int position) {
                return CustomizeExhibitFragment.newInstance(floors[position]);
            }
        });
        // With no floors, getChildAt(0) would be null, so the first floor is selected only when
        // one exists.
        if (floors.length > 0) {
            selectTab((TextView) floorButtons.getChildAt(0), 0);
        }
        return rootView;
    }

    /** Shows the page of a floor and marks its button as the chosen one. */
    public void selectTab(TextView button, int index) {
        selectedIndex = index;
        for (int i = 0; i < floorButtons.getChildCount(); i++) {
            TextView child = (TextView) floorButtons.getChildAt(i);
            // Compares by reference: only the passed button gets the bar colours, and every other
            // child gets the map colours.
            boolean chosen = child == button;
            child.setBackgroundColor(ContextCompat.getColor(hostContext, chosen ? R.color.multinavi_bar : R.color.multinavi_map));
            child.setTextColor(ContextCompat.getColor(hostContext, chosen ? R.color.multinavi_on_bar : R.color.multinavi_text));
        }
        viewPager.setCurrentItem(index);
    }
}
