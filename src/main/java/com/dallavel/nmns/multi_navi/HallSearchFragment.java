/*
 * Lets the user pick a floor and then a hall on two linked wheels, and lists that hall's exhibits
 * below them. onCreateView reads the guide categories from MuseumDataManager, builds an ordered
 * map from floor name to hall titles in the display language, fills both wheels and shows the
 * first selection through updateHallSelection. The wheel listeners are built with the same map,
 * floor list and wheels, and the chosen floorName and hallTitle are kept as fields. EventBus
 * messages with codes 883 and 887 redraw the list through showExhibits, so each exhibit's selected
 * mark matches MuseumDataManager's eventList while the scroll position is kept.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.guide.CustomGuideCategory;
import com.dallavel.nmns.model.guide.CustomGuideHall;
import com.dallavel.nmns.model.guide.GuideExhibit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HallSearchFragment extends Fragment
{
    public Context context;
    public View rootView;

    public EventBus eventBus;

    /**
     * Exhibits of the hall last matched by name; when no hall title matches, the previous array
     * stays.
     */
    public GuideExhibit[] exhibits;
    /**
     * Display-language hall titles of the chosen floor, taken from the map so their indexes line
     * up with the hall wheel's data.
     */
    public List hallTitles;
    public CustomGuideCategory[] categories;
    public RecyclerView exhibitList;
    private ArrayList resultList = new ArrayList();

    /**
     * Current wheel selection as names; showExhibits finds the hall again by comparing against
     * these.
     */
    public String floorName, hallTitle;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_hall_search, null, false);

        // The manager must already hold the categories here, since the loop below reads the
        // array's length.
        categories = MuseumDataManager.getInstance().getCustomGuideCategories();

        String Language = Locale.getDefault().getLanguage();
        // Maps each floor name to its hall titles in display language. Floors that share a name
        // have their hall lists joined, and keys keep the category order for the wheel.
        HashMap firstHashMap = new LinkedHashMap();
        for (int i = 0; i < categories.length; i++)
        {
            CustomGuideHall[] customGuide3rdListVO = categories[i].getHall();
            // Hall titles for this category in the display language, in the same order as its hall
            // array.
            ArrayList arrayList = new ArrayList();
            for (int k = 0; k < customGuide3rdListVO.length; k++)
            {
                String data3 = customGuide3rdListVO[k].getTitle();

                // English and Japanese use their own title only when it is non-null and non-empty,
                // otherwise the default title stays. Chinese and every other language always get
                // the default title.
                switch (Language)
                {
                    case "zh":
                        if (customGuide3rdListVO[k].getTitle() != null && customGuide3rdListVO[k].getTitle().length() > 0)
                        {
                            data3 = customGuide3rdListVO[k].getTitle();
                        }
                        break;
                    case "en":
                        if (customGuide3rdListVO[k].getTitleEn() != null && customGuide3rdListVO[k].getTitleEn().length() > 0)
                        {
                            data3 = customGuide3rdListVO[k].getTitleEn();
                        }
                        break;
                    case "ja":
                        if (customGuide3rdListVO[k].getTitleJp() != null && customGuide3rdListVO[k].getTitleJp().length() > 0)
                        {
                            data3 = customGuide3rdListVO[k].getTitleJp();
                        }
                        break;
                    default: break;
                }
                arrayList.add(data3);
            }

            // 카테고리(층)별 홀(전시) 리스트 put
            if (firstHashMap.containsKey(categories[i].getFloor_name()))
            {
                ((List) firstHashMap.get(categories[i].getFloor_name())).addAll(arrayList);
            }
            else
            {
                firstHashMap.put(categories[i].getFloor_name(), arrayList);
            }
        }

        // 카테고리(층) 리스트
        ArrayList<String> floorList = new ArrayList<String>(firstHashMap.keySet());

        // middleWheel picks the floor and endWheel picks a hall on that floor.
        final WheelPicker middleWheel = rootView.findViewById(R.id.floorPicker);
        final WheelPicker endWheel = rootView.findViewById(R.id.hallPicker);

        // With two or more floors the hall wheel starts on the second floor's halls, matching the
        // floor wheel being set to position 1 below. With one floor it shows that floor's halls,
        // and with no floors it gets no data.
        if (floorList.size() == 1)
        {
            endWheel.setData((List) firstHashMap.get(floorList.get(0)));
        }
        else if (floorList.size() > 1)
        {
            endWheel.setData((List) firstHashMap.get(floorList.get(1)));
        }
        // Floor order follows the map's insertion order, which is the order in which each floor
        // name first appears among the categories.
        middleWheel.setData(floorList);
        middleWheel.setSelectedItemPosition(1);
        // Each wheel gets its own listener built with this fragment, the shared map and floor
        // list, and both wheels.
        middleWheel.setOnItemSelectedListener(new WheelLinkListener(this, endWheel, firstHashMap, floorList, middleWheel));
        endWheel.setOnItemSelectedListener(new WheelLinkListener(this, firstHashMap, floorList, middleWheel, endWheel));

        exhibitList = rootView.findViewById(R.id.exhibitList);
        // The layout manager is set once here; updateHallSelection only swaps adapters on it.
        exhibitList.setLayoutManager(new LinearLayoutManager(context));

        // Shows the exhibits for the starting wheel positions at once, before the user scrolls
        // either wheel.
        updateHallSelection(firstHashMap, floorList, middleWheel, endWheel);
        rootView.findViewById(R.id.empty_view).setVisibility(exhibits != null ? exhibits.length == 0 ? View.VISIBLE : View.GONE : View.VISIBLE);

        return rootView;
    }

    /**
     * 홀 리스트 클릭시 정보 표시
     */
    public void updateHallSelection(HashMap firstHashMap, ArrayList<String> firstDataList, WheelPicker middleWheel, WheelPicker endWheel)
    {
        // Turns both wheel positions into names. For example, floor position 1 and hall position 0
        // give the second floor's name and the first title in that floor's list.
        this.floorName = (String) firstDataList.get(middleWheel.getCurrentItemPosition());
        this.hallTitles = (List) firstHashMap.get(floorName);
        this.hallTitle = (String) hallTitles.get(endWheel.getCurrentItemPosition());
        String Language = Locale.getDefault().getLanguage();
        // Walks every category with the chosen floor name, because floors sharing a name were
        // joined in the map. Each hall's display title is rebuilt the same way as in onCreateView
        // so it can be compared with hallTitle. The break stops at the first match within one
        // category, but later categories of the same floor are still searched and a later match
        // replaces exhibits.
        for (int i = 0; i < categories.length; i++)
        {
            if (categories[i].getFloor_name().equals(floorName))
            {
                CustomGuideHall[] customGuide3rdListVO = categories[i].getHall();
                for (int k = 0; k < customGuide3rdListVO.length; k++)
                {
                    String data3 = customGuide3rdListVO[k].getTitle();

                    switch (Language)
                    {
                        case "zh":
                            if (customGuide3rdListVO[k].getTitle() != null && customGuide3rdListVO[k].getTitle().length() > 0)
                            {
                                data3 = customGuide3rdListVO[k].getTitle();
                            }
                            break;
                        case "en":
                            if (customGuide3rdListVO[k].getTitleEn() != null && customGuide3rdListVO[k].getTitleEn().length() > 0)
                            {
                                data3 = customGuide3rdListVO[k].getTitleEn();
                            }
                            break;
                        case "ja":
                            if (customGuide3rdListVO[k].getTitleJp() != null && customGuide3rdListVO[k].getTitleJp().length() > 0)
                            {
                                data3 = customGuide3rdListVO[k].getTitleJp();
                            }
                            break;
                        default: break;
                    }

                    if (data3.equals(hallTitle))
                    {
                        exhibits = categories[i].getHall()[k].getExh();
                        break;
                    }
                }
            }
        }
        // Arrays.asList needs a non-null array, so exhibits must have been set by this call or an
        // earlier one. The result is copied into a new ArrayList that the adapter receives.
        resultList = new ArrayList<>(Arrays.asList(exhibits));
        exhibitList.setAdapter(new HallSearchAdapter(this, resultList));
        // The list and the empty view use opposite tests, so exactly one of them is visible: the
        // list only when exhibits is non-null and not empty.
        exhibitList.setVisibility(exhibits != null ? exhibits.length == 0 ? View.GONE : View.VISIBLE : View.GONE);
        exhibitList.setItemAnimator(new DefaultItemAnimator());
        rootView.findViewById(R.id.empty_view).setVisibility(exhibits != null ? exhibits.length == 0 ? View.VISIBLE : View.GONE : View.VISIBLE);
    }

    /**
     * Redraws the current hall's exhibits with fresh selection marks and then scrolls to
     * topItemPosition, the adapter position of the row that was on top before.
     */
    public void showExhibits(int topItemPosition)
    {
        for (CustomGuideCategory categorie : categories)
        {
            if (categorie.getFloor_name().equals(floorName))
            {
                for (CustomGuideHall hall : categorie.getHall())
                {
                    if (hall.getTitle().equals(hallTitle))
                    {
                        exhibits = hall.getExh();
                        break;
                    }
                }
            }
        }
        exhibitList = rootView.findViewById(R.id.exhibitList);
        exhibitList.setLayoutManager(new LinearLayoutManager(context));
        // Each exhibit is first cleared and then marked selected if any entry of
        // MuseumDataManager's eventList has the same id. The work grows with the number of
        // exhibits times the size of eventList.
        for (GuideExhibit exhibit : exhibits)
        {
            exhibit.setSelected(false);
            List<GuideExhibit> exhibitArrayList = (List<GuideExhibit>) MuseumDataManager.getInstance().eventList;
            for (GuideExhibit e : exhibitArrayList)
            {
                if (exhibit.getId() == e.getId())
                {
                    exhibit.setSelected(true);
                    break;
                }
            }
        }
        // A new adapter makes the rows show the new marks, and scrolling afterwards returns to the
        // row that was on top before.
        resultList = new ArrayList<>(Arrays.asList(exhibits));
        exhibitList.setAdapter(new HallSearchAdapter(this, resultList));
        exhibitList.setVisibility(exhibits != null ? exhibits.length == 0 ? View.GONE : View.VISIBLE : View.GONE);
        exhibitList.scrollToPosition(topItemPosition);
    }

    // ***********************************************************************************************
    // EventBus
    // ***********************************************************************************************
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registers in onCreate and unregisters in onDestroy, so events can still arrive while the
        // view is gone. onEvent relies on exhibitList having been set by onCreateView.
        if (eventBus == null)
        {
            eventBus = EventBus.getDefault();
        }
        eventBus.register(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (eventBus != null) eventBus.unregister(this);
    }

    /**
     * Codes 883 and 887 refresh the selection marks. The first visible row's tag is taken as the
     * adapter position to scroll back to, or the top when no row is laid out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message)
    {
        // Any code other than 883 or 887 is ignored.
        int code = message.code;

        switch (code)
        {
            case 883:
            case 887:
                View topChild = exhibitList.getChildAt(0);
                // The cast expects each row's tag to hold an Integer adapter position.
                int topItemPosition = topChild != null ? (int) topChild.getTag() : 0;
                showExhibits(topItemPosition);
        }
    }
}
