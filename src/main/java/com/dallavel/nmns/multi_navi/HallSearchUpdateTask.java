package com.dallavel.nmns.multi_navi;

import android.view.View;

import com.dallavel.nmns.R;
import com.dallavel.nmns.model.guide.CustomGuideArea;
import com.dallavel.nmns.model.guide.CustomGuideCategory;
import com.dallavel.nmns.model.guide.CustomGuideHall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Refreshes the floor, hall and area pickers of HallSearchTestFragment; mode 0 rebuilds from the
 * current picks and loads matching exhibits, any other mode performs the first setup with "1F"
 * preselected.
 */
public final class HallSearchUpdateTask implements Runnable {


    public final HallSearchTestFragment fragment;
    public final int mode;

    public HallSearchUpdateTask(HallSearchTestFragment fragment0,int mode0) {
        this.mode=mode0;
        this.fragment=fragment0;
    }

    @Override
    public final void run() {
        HallSearchTestFragment f0;
        if (this.mode==0) {
            f0 = this.fragment;
            int value = f0.floorPicker.getValue();
            int value1 = f0.hallPicker.getValue();
            int value2 = f0.areaPicker.getValue();
            // Without displayed values the pickers are not set up yet, so nothing is refreshed.
            if (f0.floorPicker.getDisplayedValues() != null) {
                String floor = f0.floorPicker.getDisplayedValues()[value];
                HashMap map2 = f0.floorHallMap;
                // The floor index is resolved through the key set's iteration order, so
                // floorHallMap must iterate in the same order as the floor picker's labels.
                ArrayList arrayList1 = new ArrayList(map2.keySet());
                String[] halls = (String[]) new ArrayList(((Map) map2.get(arrayList1.get(value))).keySet())
                        .toArray(new String[0]);
                ArrayList b = new ArrayList();
                for (int k = 0; k < halls.length; k++) {
                    b.add(halls[k]);
                }
                // Halls are shown in reverse key order; the hall index value1 is read back from
                // the picker once its range has changed.
                Collections.reverse(b);
                // Displayed values are cleared before the range changes so the picker never holds
                // more labels than its new maximum, and set again afterwards.
                f0.hallPicker.setDisplayedValues(null);
                f0.hallPicker.setMinValue(0);
                f0.hallPicker.setMaxValue(halls.length - 1);
                f0.hallPicker.setDisplayedValues((String[]) b.toArray(new String[0]));
                value1 = f0.hallPicker.getValue();
                String hall = f0.hallPicker.getDisplayedValues()[value1];
                String[] areas = (String[]) ((List) ((Map) map2.get(floor)).get(hall)).toArray(new String[0]);
                f0.areaPicker.setDisplayedValues(null);
                f0.areaPicker.setMinValue(0);
                f0.areaPicker.setMaxValue(areas.length - 1);
                f0.areaPicker.setDisplayedValues(areas);
                value2 = f0.areaPicker.getValue();
                String selectedFloor = f0.floorPicker.getDisplayedValues()[value];
                String selectedHall = f0.hallPicker.getDisplayedValues()[value1];
                String selectedArea = f0.areaPicker.getDisplayedValues()[value2];
                String language = Locale.getDefault().getLanguage();
                // Reset so the loops below can use a non-null value as the "found" signal to stop
                // all three levels.
                f0.exhibits = null;
                int i = 0;
                while (true) {
                    CustomGuideCategory[] categories = f0.categories;
                    if (i >= categories.length) {
                        break;
                    }
                    CustomGuideCategory category = categories[i];
                    if (category.getFloor_name().equals(selectedFloor)) {
                        CustomGuideHall[] hallList = category.getHall();
                        for (int i1 = 0; i1 < hallList.length; i1++) {
                            // localized title, falling through to the next language when empty
                            String title = hallList[i1].getTitle();
                            // A matching language whose title is empty falls through to the next
                            // case, so "en" tries English, then Chinese, then Japanese, and keeps
                            // the default title if all are empty.
                            switch (language) {
                                case "en":
                                    if (hallList[i1].getTitleEn() != null && hallList[i1].getTitleEn().length() > 0) {
                                        title = hallList[i1].getTitleEn();
                                        break;
                                    }
                                case "zh":
                                    if (hallList[i1].getTitle_zh() != null && hallList[i1].getTitle_zh().length() > 0) {
                                        title = hallList[i1].getTitle_zh();
                                        break;
                                    }
                                case "ja":
                                    if (hallList[i1].getTitleJp() != null && hallList[i1].getTitleJp().length() > 0) {
                                        title = hallList[i1].getTitleJp();
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // Matches the hall picker's label, which holds the same localized
                            // title, against the hall.
                            if (title.equals(selectedHall)) {
                                CustomGuideArea[] areaList = hallList[i1].getArea();
                                for (int i2 = 0; i2 < areaList.length; i2++) {
                                    String title1 = areaList[i2].getTitle();
                                    switch (language) {
                                        case "en":
                                            if (areaList[i2].getTitle_en() != null
                                                    && areaList[i2].getTitle_en().length() > 0) {
                                                title1 = areaList[i2].getTitle_en();
                                                break;
                                            }
                                        case "zh":
                                            if (areaList[i2].getTitle_zh() != null
                                                    && areaList[i2].getTitle_zh().length() > 0) {
                                                title1 = areaList[i2].getTitle_zh();
                                                break;
                                            }
                                        case "ja":
                                            if (areaList[i2].getTitle_jp() != null
                                                    && areaList[i2].getTitle_jp().length() > 0) {
                                                title1 = areaList[i2].getTitle_jp();
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    if (title1.equals(selectedArea)) {
                                        f0.exhibits = areaList[i2].getExh();
                                        break;
                                    }
                                }
                            }
                            // Stops scanning halls once an area matched; the outer check stops
                            // scanning categories.
                            if (f0.exhibits != null) {
                                break;
                            }
                        }
                    }
                    if (f0.exhibits != null) {
                        break;
                    }
                    i++;
                }
                // If no category, hall and area match, exhibits is still null here and
                // Arrays.asList fails.
                ArrayList list2 = new ArrayList(Arrays.asList(f0.exhibits));
                // The adapter is created once and afterwards only has its items swapped, keeping
                // the list's scroll state.
                if (f0.exhibitList.getAdapter() == null) {
                    f0.exhibitList.setAdapter(new HallSearchTestAdapter(f0, list2));
                } else {
                    HallSearchTestAdapter adapter = (HallSearchTestAdapter) f0.exhibitList.getAdapter();
                    adapter.exhibits = list2;
                    adapter.notifyDataSetChanged();
                }
                // 8 hides and 0 shows; the list and the empty view are always in opposite states.
                f0.exhibitList.setVisibility(f0.exhibits.length == 0 ? View.GONE : View.VISIBLE);
                // view shown when the selected area has no exhibits
                f0.rootView.findViewById(R.id.customize_exhibit_fragment_view_tv_msg).setVisibility(f0.exhibits.length == 0 ? View.VISIBLE : View.GONE);
            }
        } else{
            f0 = this.fragment;
            HashMap map2=f0.floorHallMap;
            java.util.Set set=map2.keySet();

            ArrayList arrayList1=new ArrayList(set);
            String[] array1 = (String[]) arrayList1.toArray(new String[0]);

            int size = arrayList1.size();

            f0.floorPicker.setMinValue(0);

            f0.floorPicker.setMaxValue(size - 1);

            f0.floorPicker.setDisplayedValues(array1);
            // Preselects "1F" when present; otherwise the picker keeps its current value.
            for (int i=0;i<array1.length;i++) {
                if (array1[i].equals("1F")) {
                    f0.floorPicker.setValue(i);
                    break;
                }
            }
            int value=f0.floorPicker.getValue();
            String str = (String) arrayList1.get(value);
            Map map5=(Map) map2.get(str);
            Object[] array2 =
                    map5.keySet().toArray(new String[0]);
            size=array2.length;

            ArrayList b=new ArrayList() ;
            for(int k=0;k<array2.length;k++){
                b.add((String)array2[k]);
            }
            // Reversed to match the hall order used in mode 0.
            Collections.reverse(b);
            f0.hallPicker.setDisplayedValues(null);
            f0.hallPicker.setMinValue(0);
                f0.hallPicker.setMaxValue(size - 1);
                array2=b.toArray(new String[0]);

                f0.hallPicker.setDisplayedValues((String[]) array2);
                f0.hallPicker.setValue(0);
                int Value3 = f0.hallPicker.getValue();
            Map<String, List<String>> map3 = (Map) map2.get(arrayList1.get(value));
            // The hall label is looked up by index in the reversed list the picker shows.
            String str2 = (String) array2[Value3];
            String[]  array5=  map3.get(str2).toArray(new String[0]);
            f0.areaPicker.setDisplayedValues((String[])null);
            f0.areaPicker.setMinValue(0);
            f0.areaPicker.setMaxValue(array5.length-1);
            f0.areaPicker.setDisplayedValues((String[]) array5);
            f0.areaPicker.setValue(0);

        }

    }
}
