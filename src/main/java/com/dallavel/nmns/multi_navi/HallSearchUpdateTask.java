/*
 * Rebuilds the floor, hall and area pickers from fragment.floorHallMap, which maps a floor label
 * to a map of hall label to a list of area labels. Mode 0 follows the current floor selection. It
 * refills the hall and area pickers, then searches fragment.categories for the area whose
 * localized titles match the three selected labels, stores that area's exhibits on the fragment,
 * and shows them in exhibitList or shows an empty message. Any other mode sets up all three
 * pickers from scratch, preferring floor "1F" and the first hall and area. The floor picker's
 * index is used directly as an index into the map's key order, so both must list the floors in the
 * same order.
 */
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

public final class HallSearchUpdateTask implements Runnable {


    public final HallSearchTestFragment fragment;
    public final int mode;

    public HallSearchUpdateTask(HallSearchTestFragment fragment,int mode) {
        this.mode=mode;
        this.fragment=fragment;
    }

    @Override
    public final void run() {
        if (this.mode==0) {
            int value = fragment.floorPicker.getValue();
            int value1 = fragment.hallPicker.getValue();
            int value2 = fragment.areaPicker.getValue();
            // Mode 0 does nothing until the floor picker has labels, which the other mode sets.
            if (fragment.floorPicker.getDisplayedValues() != null) {
                String floor = fragment.floorPicker.getDisplayedValues()[value];
                HashMap map2 = fragment.floorHallMap;
                ArrayList arrayList1 = new ArrayList(map2.keySet());
                // Halls come from the floor at the same index in the key order, while areas are
                // later looked up by the floor label; both name the same floor only if the picker
                // labels follow the key order.
                String[] halls = (String[]) new ArrayList(((Map) map2.get(arrayList1.get(value))).keySet())
                        .toArray(new String[0]);
                ArrayList b = new ArrayList();
                for (int k = 0; k < halls.length; k++) {
                    b.add(halls[k]);
                }
                // Halls are shown in reverse key order; the hall index value1 is read back from
                // the picker once its range has changed.
                Collections.reverse(b);
                // Displayed values are cleared before the range changes so the old label array
                // never has to cover the new range; they are replaced once the range fits.
                fragment.hallPicker.setDisplayedValues(null);
                fragment.hallPicker.setMinValue(0);
                fragment.hallPicker.setMaxValue(halls.length - 1);
                fragment.hallPicker.setDisplayedValues((String[]) b.toArray(new String[0]));
                // For example, hall index 4 left over from a floor with five halls becomes 2 on a
                // floor with three, because setMaxValue clamps the value.
                value1 = fragment.hallPicker.getValue();
                String hall = fragment.hallPicker.getDisplayedValues()[value1];
                // The selected hall label keys the area list directly, so reversing the halls does
                // not change the area order.
                String[] areas = (String[]) ((List) ((Map) map2.get(floor)).get(hall)).toArray(new String[0]);
                fragment.areaPicker.setDisplayedValues(null);
                fragment.areaPicker.setMinValue(0);
                fragment.areaPicker.setMaxValue(areas.length - 1);
                fragment.areaPicker.setDisplayedValues(areas);
                // As with the hall index, the area index is clamped to the new area count.
                value2 = fragment.areaPicker.getValue();
                String selectedFloor = fragment.floorPicker.getDisplayedValues()[value];
                String selectedHall = fragment.hallPicker.getDisplayedValues()[value1];
                String selectedArea = fragment.areaPicker.getDisplayedValues()[value2];
                // Only the language code is compared, so a Chinese locale of any region still
                // matches "zh".
                String language = Locale.getDefault().getLanguage();
                // Cleared first so a stale exhibit array is not kept; a non-null value also ends
                // all three loops below.
                fragment.exhibits = null;
                int i = 0;
                while (true) {
                    CustomGuideCategory[] categories = fragment.categories;
                    if (i >= categories.length) {
                        break;
                    }
                    CustomGuideCategory category = categories[i];
                    // Categories on other floors are skipped by floor name.
                    if (category.getFloor_name().equals(selectedFloor)) {
                        CustomGuideHall[] hallList = category.getHall();
                        for (int i1 = 0; i1 < hallList.length; i1++) {
                            // localized title, falling through to the next language when empty
                            String title = hallList[i1].getTitle();
                            // Worked case: with language "en", an empty English title and a
                            // non-empty Chinese one, the missing break lets the Chinese title win;
                            // with all three empty the base title stays. Languages other than en,
                            // zh and ja use the base title.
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
                            // Titles are matched by exact string equality against the picker
                            // labels, so the labels in floorHallMap must follow the same
                            // localization rules.
                            if (title.equals(selectedHall)) {
                                CustomGuideArea[] areaList = hallList[i1].getArea();
                                for (int i2 = 0; i2 < areaList.length; i2++) {
                                    String title1 = areaList[i2].getTitle();
                                    // Same fallback order as for the hall titles above.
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
                                        fragment.exhibits = areaList[i2].getExh();
                                        // This break leaves only the area loop; the checks below
                                        // end the hall and category loops.
                                        break;
                                    }
                                }
                            }
                            if (fragment.exhibits != null) {
                                break;
                            }
                        }
                    }
                    if (fragment.exhibits != null) {
                        break;
                    }
                    i++;
                }
                // The adapter gets a fresh list on each run, built from the exhibits array.
                ArrayList list2 = new ArrayList(Arrays.asList(fragment.exhibits));
                // The adapter is created on the first run; later selections swap its list and
                // notify it.
                if (fragment.exhibitList.getAdapter() == null) {
                    fragment.exhibitList.setAdapter(new HallSearchTestAdapter(fragment, list2));
                } else {
                    HallSearchTestAdapter adapter = (HallSearchTestAdapter) fragment.exhibitList.getAdapter();
                    adapter.exhibits = list2;
                    adapter.notifyDataSetChanged();
                }
                // An area with no exhibits hides the list and shows the message view instead.
                fragment.exhibitList.setVisibility(fragment.exhibits.length == 0 ? View.GONE : View.VISIBLE);
                // view shown when the selected area has no exhibits
                fragment.rootView.findViewById(R.id.customize_exhibit_fragment_view_tv_msg).setVisibility(fragment.exhibits.length == 0 ? View.VISIBLE : View.GONE);
            }
        } else{
            // Full setup: the floor picker lists the map's keys in their iteration order.
            HashMap map2=fragment.floorHallMap;
            java.util.Set set=map2.keySet();

            ArrayList arrayList1=new ArrayList(set);
            String[] array1 = (String[]) arrayList1.toArray(new String[0]);

            int size = arrayList1.size();

            fragment.floorPicker.setMinValue(0);

            fragment.floorPicker.setMaxValue(size - 1);

            fragment.floorPicker.setDisplayedValues(array1);
            // Floor "1F" is selected when present; otherwise the picker keeps its current value
            // within the new range.
            for (int i=0;i<array1.length;i++) {
                if (array1[i].equals("1F")) {
                    fragment.floorPicker.setValue(i);
                    break;
                }
            }
            int value=fragment.floorPicker.getValue();
            String str = (String) arrayList1.get(value);
            Map map5=(Map) map2.get(str);
            Object[] array2 =
                    map5.keySet().toArray(new String[0]);
            size=array2.length;

            ArrayList b=new ArrayList() ;
            for(int k=0;k<array2.length;k++){
                b.add((String)array2[k]);
            }
            // Halls are reversed here as in mode 0, so keys A, B, C show as C, B, A and index 0 is
            // the last key.
            Collections.reverse(b);
            fragment.hallPicker.setDisplayedValues(null);
            fragment.hallPicker.setMinValue(0);
                fragment.hallPicker.setMaxValue(size - 1);
                array2=b.toArray(new String[0]);

                fragment.hallPicker.setDisplayedValues((String[]) array2);
                // Hall and area both start at their first shown entry.
                fragment.hallPicker.setValue(0);
                int Value3 = fragment.hallPicker.getValue();
            Map<String, List<String>> map3 = (Map) map2.get(arrayList1.get(value));
            // The hall label is looked up by index in the reversed list the picker shows.
            String str2 = (String) array2[Value3];
            // The area list for the chosen hall comes from the same floor's map, keyed by the hall
            // label.
            String[]  array5=  map3.get(str2).toArray(new String[0]);
            fragment.areaPicker.setDisplayedValues((String[])null);
            fragment.areaPicker.setMinValue(0);
            fragment.areaPicker.setMaxValue(array5.length-1);
            fragment.areaPicker.setDisplayedValues((String[]) array5);
            fragment.areaPicker.setValue(0);

        }

    }
}
