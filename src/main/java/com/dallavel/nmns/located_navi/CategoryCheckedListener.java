/*
 * Keeps PoiListFragment's category state in step with the category radio group. Each checked
 * button sets a category name and number and pages the category pager to the matching index, from
 * expo at 0 to classroom at 4. Choosing traffic also forces the floor selector to 1F by clicking
 * the matching floor view. A behaviour event is then logged when the category changes.
 */
package com.dallavel.nmns.located_navi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.internal.d_2;
import com.dallavel.nmns.R;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;

public final class CategoryCheckedListener
        implements RadioGroup.OnCheckedChangeListener {
    public final PoiListFragment fragment;

    public CategoryCheckedListener(PoiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        PoiListFragment fragment = this.fragment;
        switch (checkedId) {
            case R.id.expo:
                fragment.categoryName = "expo";
                // The numbers 87 to 91 go with the five names and pager pages in the same order
                // that PoiPageChangeListener and FloorButtonClickListener use.
                fragment.category = 87;
                fragment.categoryPager.setCurrentItem(0);

                break;
            case R.id.service:
                fragment.categoryName = "service";
                fragment.category = 88;
                fragment.categoryPager.setCurrentItem(1);

                break;
            case R.id.traffic:
                fragment.categoryName = "traffic";
                fragment.category = 89;
                //go 1F
                LinearLayout layout = fragment.rootView.findViewById(R.id.toggleFloors);
                // Acts only when the label is not already 1F, so choosing traffic while on 1F
                // leaves the floor as it is.
                if (!(fragment.floorLabel.getText().toString().equals("1F"))) {

                    fragment.floorLabel.setText("1F");


                    // Scans the floor strip for the first child tagged textView whose text is 1F
                    // and triggers that child's click handler.
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        View combineChildren = layout.getChildAt(i);
                        if (combineChildren.getTag().equals("textView")) {
                            TextView textView = (TextView) combineChildren;
                            if (textView.getText().toString().equals(fragment.floorLabel.getText().toString())) {

                                combineChildren.callOnClick();
                                break;
                            }

                        }

                    }
                    d_2.f().p(fragment.getActivity(), 2131887087);


                }
                fragment.categoryPager.setCurrentItem(2);
                break;
            case R.id.theater:
                fragment.categoryName = "theater";
                fragment.category = 90;
                fragment.categoryPager.setCurrentItem(3);
                break;
            case R.id.classroom:
                fragment.categoryName = "class";
                fragment.category = 91;
                fragment.categoryPager.setCurrentItem(4);
                break;
        }
        // Comparing with keyword means that picking the category already recorded logs no second
        // event; keyword is then moved to the new name.
        if (!fragment.keyword.equals(fragment.categoryName)) {
            String label = ((RadioButton) radioGroup.findViewById(checkedId)).getText()
                    .toString();
            UserBehaviorLogger.reportEvent(1, 0, "map_list", "館區地圖", "查看POI列表", null, "參觀中");
            fragment.keyword = fragment.categoryName;
        }
    }
}
