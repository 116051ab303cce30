/*
 * Handles the custom guide picker's two buttons, chosen by action. Action 0 leaves the screen
 * after wiping every trace of the current selection. Any other action opens
 * CustomguideCheckFragment with the picked exhibits, but only once at least two have been chosen.
 */
package com.dallavel.nmns.multi_navi;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.guide.CustomGuideArea;
import com.dallavel.nmns.model.guide.CustomGuideCategory;
import com.dallavel.nmns.model.guide.CustomGuideHall;
import com.dallavel.nmns.model.guide.GuideExhibit;

import java.io.Serializable;
import java.util.List;

public final class CustomGuideClickListener implements View.OnClickListener {

    public final int action;
    public final CustomGuideFragment fragment;

    public CustomGuideClickListener(CustomGuideFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        switch(action) {
            case 0:
//                백 버튼
                fragment.selectedExhibits.clear();
                // The count is a static field, so it is reset along with the fragment's list.
                // Otherwise the next picker would start from the old count.
                CustomGuideFragment.selectedCount = 0;

                // Walks every category, hall, area and exhibit so that no exhibit keeps its
                // selected or marked-for-delete flag when the picker is opened again. A null
                // category array skips the walk.
                if (fragment.categories != null) {
                    for(int i = 0; i < fragment.categories.length; ++i) {
                        CustomGuideCategory[] categories = fragment.categories;
                        CustomGuideHall[] halls = categories[i].getHall();

                        for(CustomGuideHall hall : halls) {
                            for(CustomGuideArea area : hall.getArea()) {
                                for(GuideExhibit exhibit : area.getExh()) {
                                    exhibit.setSelected(false);
                                    exhibit.setSelectedToDelete(false);
                                }
                            }
                        }
                    }
                }

                // The shared event list in MuseumDataManager is emptied before this fragment is
                // popped off the back stack.
                MuseumDataManager.getInstance().eventList.clear();
                fragment.getActivity().getSupportFragmentManager().popBackStack();
                break;

// 다음 버튼
            default:
                // With zero or one exhibit chosen, the reminder title and the choose-two alert
                // text go to a helper call and no screen is opened.
                if (fragment.selectedExhibits.size() <= 1) {
                    com.google.gson.internal.d_2.f()
                            .w(fragment.getActivity(), fragment.getString(R.string.dialog_reminder_title), fragment.getString(R.string.customguide_choose_two_alert));
                } else {
                    // Builds the clicked view's centre in its parent's coordinates as "x,y"
                    // floats. For x 100, width 51, y 40 and height 30, the integer halves 25 and
                    // 15 give "125.0,55.0".
                    String position = view.getX() + (float)(view.getMeasuredWidth() / 2) + "," + (view.getY() + (float)(view.getMeasuredHeight() / 2));
                    MainTabActivity main = (MainTabActivity) fragment.getActivity();
                    List selectedExhibits = fragment.selectedExhibits;
                    Fragment customFragment = new CustomguideCheckFragment();
                    Bundle customFragmentBundle = new Bundle();
                    customFragmentBundle.putSerializable("arg_key_custom_check_list_fragment", (Serializable) selectedExhibits);
                    customFragmentBundle.putString("TOUCH_POINT", position);
                    customFragment.setArguments(customFragmentBundle);
                    main.addFragment(customFragment);
                }
                break;
        }
    }
}
