/*
 * Handles a tap on one floor button in PoiListFragment's floor strip. For a floor that has a plan
 * id, it stores the floor number and updates the floor label's text and background. It repaints
 * the strip so the tapped button looks selected, with shapes that depend on its place in the
 * strip. Last, it stores the plan id, attaches a fresh category pager adapter and restores the
 * previously chosen category.
 */
package com.dallavel.nmns.located_navi;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.dallavel.nmns.R;
import com.dallavel.nmns.model.building.BuildingFloor;

public final class FloorButtonClickListener
        implements View.OnClickListener {
    public final PoiListFragment fragment;
    public final BuildingFloor floor;
    public final LinearLayout layout;

    public FloorButtonClickListener(PoiListFragment fragment, BuildingFloor floor, LinearLayout layout) {
        this.fragment = fragment;
        this.floor = floor;
        this.layout = layout;
    }

    @Override
    public void onClick(View v1) {
        PoiListFragment fragment = this.fragment;
        BuildingFloor floor = this.floor;
        // Floors without a floor plan id are ignored, and all fragment state stays as it was.
        if (TextUtils.isEmpty(floor.getFloorPlanId()))
            return;

        fragment.floorNumber = floor.getNumber();

        // A null or empty number falls back to the 1F label with a different background.
        if ((fragment.floorNumber == null) || fragment.floorNumber.equals("")) {
            fragment.floorLabel.setText("1F");
            fragment.floorLabel.setBackgroundResource(2131689481);
        } else {
            fragment.floorLabel.setBackgroundResource(2131230987);
            // Label mapping: -1 shows B1, -2 shows B2, and any other number gets F appended, so 3
            // shows 3F and -3 shows -3F.
            fragment.floorLabel.setText(fragment.floorNumber.equals("-1")
                    ? "B1"
                    : fragment.floorNumber.equals("-2")
                            ? "B2" : fragment.floorNumber.concat("F"));
        }
        // When flagPending is set, fires the label's click handler after its text has been
        // updated.
        if (fragment.flagPending)
            fragment.floorLabel.callOnClick();

        // Drawables need a context, so the repaint is skipped when the fragment is detached.
        if (fragment.getContext() != null)

        {
            int i = 0;

            LinearLayout layout = this.layout;
            while (true) {
                if (i < layout.getChildCount()) {
                    View view = layout.getChildAt(i);
                    // The tapped view gets a selected drawable chosen by its place; in a strip of
                    // four, index 0 takes the first-position drawable, index 3 the last-position
                    // one, and 1 and 2 the middle one. With fewer than two children it keeps its
                    // current background.
                    if (view.equals(v1)) {


                        if (layout.getChildCount() >= 2) {
                            if (i == 0)
                                view.setBackground(ContextCompat.getDrawable(fragment.getContext(), 2131231381));
                            else if (i == layout.getChildCount() - 1)
                                view.setBackground(ContextCompat.getDrawable(fragment.getContext(), 2131231379));
                            else
                                view.setBackground(ContextCompat.getDrawable(fragment.getContext(), 2131230872));
                        }


                    } else {
                        // Other children are repainted with the matching unselected drawable only
                        // when tagged textView; any other child keeps its background.
                        if ((view.getTag().equals("textView"))) {

                            if (i == 0)
                                view.setBackground(ContextCompat.getDrawable(fragment.getContext(), 2131231382));
                            else if (i == layout.getChildCount() - 1)
                                view.setBackground(ContextCompat.getDrawable(fragment.getContext(), 2131231380));
                            else
                                view.setBackground(ContextCompat.getDrawable(fragment.getContext(), 2131230871));


                        }
                    }
                    i++;

                } else {
                    break;
                }
            }

        }
        // planId is stored before the new PoiListPagerAdapter is created from the fragment.
        fragment.planId = floor.getFloorPlanId();

        fragment.categoryPager.setAdapter(new PoiListPagerAdapter(fragment));

        // Re-checks the radio button and sets the page and number for the saved categoryName; a
        // name outside these five leaves them unchanged.
        switch (fragment.categoryName) {
            case "expo":


                fragment.categoryGroup.check(R.id.expo);
                fragment.category = 87;
                fragment.categoryPager.setCurrentItem(0);
                break;
            case "service":


                fragment.categoryGroup.check(R.id.service);
                fragment.category = 88;
                fragment.categoryPager.setCurrentItem(1);
                break;
            case "traffic":


                fragment.categoryGroup.check(R.id.traffic);
                fragment.category = 89;
                fragment.categoryPager.setCurrentItem(2);
                break;
            case "theater":


                fragment.categoryGroup.check(R.id.theater);
                fragment.category = 90;
                fragment.categoryPager.setCurrentItem(3);
                break;
            case "class":


                fragment.categoryGroup.check(R.id.classroom);
                fragment.category = 91;
                fragment.categoryPager.setCurrentItem(4);
                break;
        }

        floor.getFloorPlanId();

        floor.getNumber();
    }
}
