/*
 * Reacts to a floor chosen in the POI list's spinner. It maps the spinner position to a floor and
 * stores that floor's number and plan id on the fragment. It then rebuilds the category pager and
 * re-selects the fragment's current category, so the radio group, the category code and the pager
 * page stay in step.
 */
package com.dallavel.nmns.located_navi;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.BuildingFloors;

public final class FloorSelectListener implements AdapterView.OnItemSelectedListener {
   public final PoiListFragment fragment;
   public final BuildingFloors floors;

   public FloorSelectListener(PoiListFragment fragment, BuildingFloors buildingFloors) {
      this.fragment = fragment;
      this.floors = buildingFloors;
   }

   @Override
   public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

      // With no floor data there is nothing to map the position to, so the selection is ignored.
      if (this.floors == null) {
         return;
      }
      // The spinner lists floors in reverse order of the data array: with 5 floors, position 0
      // picks index 4 and position 4 picks index 0.
      BuildingFloor floor = this.floors.getData()[this.floors.getData().length - 1 - position];
      // A floor without a plan id is skipped, which leaves the fragment's current floor, plan and
      // pager as they were.
      if (!TextUtils.isEmpty(floor.getFloorPlanId())) {
         String number = floor.getNumber();
         PoiListFragment poiFragment = this.fragment;

         poiFragment.floorNumber = number;
         poiFragment.planId = floor.getFloorPlanId();
         // The pager gets a new adapter after floorNumber and planId are stored; the switch below
         // then moves it to the page of the current category.
         poiFragment.categoryPager.setAdapter(new PoiListPagerAdapter(poiFragment));
         String categoryName = poiFragment.categoryName;
         // A category name that matches no case leaves the radio group, the category code and the
         // pager page unchanged.
         switch (categoryName) {
            case "traffic": {
               poiFragment.categoryGroup.check(2131298193 /* traffic */);
               poiFragment.category = 89;
               poiFragment.categoryPager.setCurrentItem(2);
               break;
            }

            case "theater": {
               poiFragment.categoryGroup.check(2131298133 /* theater */);
               poiFragment.category = 90;
               poiFragment.categoryPager.setCurrentItem(3);
               break;
            }

            case "service": {
               poiFragment.categoryGroup.check(2131297910 /* service */);
               poiFragment.category = 88;
               poiFragment.categoryPager.setCurrentItem(1);
               break;
            }

            case "expo": {
               poiFragment.categoryGroup.check(2131296885 /* expo */);
               poiFragment.category = 87;
               poiFragment.categoryPager.setCurrentItem(0);
               break;
            }

            case "class": {
               poiFragment.categoryGroup.check(2131296595 /* class */);
               poiFragment.category = 91;
               poiFragment.categoryPager.setCurrentItem(4);
               break;
            }
         }

         floor.getFloorPlanId();
         floor.getNumber();
      }
   }

   @Override
   public final void onNothingSelected(AdapterView<?> adapterView) {
   }

}
