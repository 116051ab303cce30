/*
 * Builds a three-level index of floor, hall and area titles from the guide categories for three
 * NumberPickers, and lists a hall's exhibits below them. onCreateView fills floorHallMap, keyed by
 * floor name, with maps from each hall's display title to its area titles. It then runs
 * HallSearchUpdateTask on the UI thread twice, first with 1 and then with 0. The three pickers
 * share one scroll listener that wraps a change listener, both built with this fragment. EventBus
 * codes 883 and 887 redraw the list through showExhibits, with selection marks taken from
 * MuseumDataManager's eventList, while keeping the scroll position.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.guide.CustomGuideArea;
import com.dallavel.nmns.model.guide.CustomGuideCategory;
import com.dallavel.nmns.model.guide.CustomGuideHall;
import com.dallavel.nmns.model.guide.GuideExhibit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HallSearchTestFragment extends Fragment
{
    public Context context;
    public View rootView;

    public EventBus eventBus;

    /**
     * Exhibits currently listed; showExhibits iterates over them, so they must be non-null when it
     * runs.
     */
    public GuideExhibit[] exhibits;
    public RecyclerView exhibitList;
    private ArrayList resultList = new ArrayList();

    public CustomGuideCategory[] categories;
    /**
     * Maps a floor name to a map from hall display title to that hall's area titles. Both levels
     * are HashMaps, so iteration order does not follow the category order. A repeated floor name
     * replaces the earlier entry, and so does a repeated hall title within one floor.
     */
    public final HashMap floorHallMap = new HashMap();
    public NumberPicker floorPicker;
    public NumberPicker hallPicker;
    public NumberPicker areaPicker;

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
        rootView = inflater.inflate(R.layout.fragment_hall_search_test, null, false);
        floorPicker = rootView.findViewById(R.id.floorPicker);
        hallPicker = rootView.findViewById(R.id.hallPicker);
        areaPicker = rootView.findViewById(R.id.areaPicker);

        // All three pickers get the same scroll listener, which is built around this single change
        // listener.
        HallPickerChangeListener hallPickerChangeListener = new HallPickerChangeListener(this);

        HallPickerScrollListener hallPickerScrollListener = new HallPickerScrollListener(this, hallPickerChangeListener);
        floorPicker.setOnScrollListener(hallPickerScrollListener);
        hallPicker.setOnScrollListener(hallPickerScrollListener);
        areaPicker.setOnScrollListener(hallPickerScrollListener);

        // Museum Data Manager
        MuseumDataManager museumDataManager = MuseumDataManager.getInstance();

        // 관 정보
        categories = museumDataManager.getCustomGuideCategories();

        // 리소스 데이터로 부터 카테고리정보 캐싱
        if (categories != null)
        {
            // 화면 표시 언어
            String Language = Locale.getDefault().getLanguage();

            // Level1 : 층
            for (int i = 0; i < categories.length; i++)
            {
                // Each category is one floor, keyed by its floor name.
                CustomGuideCategory category = categories[i];
                String categoryTitle = category.getFloor_name();
                // Hall display title to its list of area titles, for this floor only.
                HashMap hallAreaArrayList = new HashMap();

                // Level 2 : 홀
                CustomGuideHall[] customGuide3rdListVO = category.getHall();
                for (int k = 0; k < customGuide3rdListVO.length; k++)
                {
                    String data3 = customGuide3rdListVO[k].getTitle();
                    CustomGuideArea[] data4;

                    // 홀의 언어별 타이틀 추출 (해당 언어 타이틀이 없으면 다음 case 로 넘어감)
                    switch (Language)
                    {
                        // Each break sits inside its if, so an empty title falls through to the
                        // next case. English tries English, then Chinese, then Japanese; Chinese
                        // tries Chinese, then Japanese; Japanese tries only Japanese. The first
                        // non-empty title wins, otherwise the default stays, so an English device
                        // with only a Chinese title shows the Chinese one.
                        case "en":
                            if (customGuide3rdListVO[k].getTitleEn() != null && customGuide3rdListVO[k].getTitleEn().length() > 0)
                            {
                                data3 = customGuide3rdListVO[k].getTitleEn();
                                break;
                            }
                        case "zh":
                            if (customGuide3rdListVO[k].getTitle_zh() != null && customGuide3rdListVO[k].getTitle_zh().length() > 0)
                            {
                                data3 = customGuide3rdListVO[k].getTitle_zh();
                                break;
                            }
                        case "ja":
                            if (customGuide3rdListVO[k].getTitleJp() != null && customGuide3rdListVO[k].getTitleJp().length() > 0)
                            {
                                data3 = customGuide3rdListVO[k].getTitleJp();
                            }
                            break;
                        default: break;
                    }

                    // Level 3 : 구역
                    ArrayList<String> areaArrayList = new ArrayList<String>();
                    // Areas are the third level, listed under their hall.
                    data4 = customGuide3rdListVO[k].getArea();
                    for (int k2 = 0; k2 < data4.length; k2++)
                    {
                        String data4Title = data4[k2].getTitle();
                        // 구역의 언어별 타이틀 추출 (해당 언어 타이틀이 없으면 다음 case 로 넘어감)
                        switch (Language)
                        {
                            // Same fall-through order as for the hall title: the first non-empty
                            // title in the chain replaces the default.
                            case "en":
                                if (data4[k2].getTitle_en() != null && data4[k2].getTitle_en().length() > 0)
                                {
                                    data4Title = data4[k2].getTitle_en();
                                    break;
                                }
                            case "zh":
                                if (data4[k2].getTitle_zh() != null && data4[k2].getTitle_zh().length() > 0)
                                {
                                    data4Title = data4[k2].getTitle_zh();
                                    break;
                                }
                            case "ja":
                                if (data4[k2].getTitle_jp() != null && data4[k2].getTitle_jp().length() > 0)
                                {
                                    data4Title = data4[k2].getTitle_jp();
                                }
                                break;
                            default: break;
                        }
                        // Area titles keep the order of the hall's area array.
                        areaArrayList.add(data4Title);
                        categories[i].getFloor_name();
                        int category2Length = data4[k2].getExh().length;
                    }

                    // 홀별 구역 리스트 put
                    hallAreaArrayList.put(data3, areaArrayList);
                }

                // 카테고리(층)별 홀(전시) 리스트 put
                floorHallMap.put(categoryTitle, hallAreaArrayList);
            }

            // getActivity is null while the fragment is detached, and then no task runs.
            // onCreateView runs on the UI thread, so runOnUiThread runs the task at once instead
            // of queueing it, before exhibitList is assigned below.
            if (getActivity() != null)
            {
                getActivity().runOnUiThread(new HallSearchUpdateTask(this, 1));
            }
        }

        // exhibitList is only assigned after the task with 1 has already run.
        exhibitList = rootView.findViewById(R.id.exhibitList);
        exhibitList.setLayoutManager(new LinearLayoutManager(context));
        exhibitList.setItemAnimator(new DefaultItemAnimator());
        // The task with 0 runs once exhibitList and its layout manager are in place.
        updateUiOnMainThread();

        return rootView;
    }

    /**
     * Runs the update task with 0 on the UI thread, or at once when already on it. It does nothing
     * while the fragment is detached, and any exception is printed instead of thrown.
     */
    public void updateUiOnMainThread()
    {
        try
        {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new HallSearchUpdateTask(this, 0));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void showExhibits(int topItemPosition)
    {
        String Language = Locale.getDefault().getLanguage();
        for (CustomGuideCategory categorie : categories)
        {
            if (categorie.getFloor_name().equals(null))
            {
                for (CustomGuideHall hall : categorie.getHall())
                {
                    String data3 = hall.getTitle();

                    switch (Language)
                    {
                        case "zh":
                            if (hall.getTitle_zh() != null && hall.getTitle_zh().length() > 0)
                            {
                                data3 = hall.getTitle_zh();
                            }
                            break;
                        case "en":
                            if (hall.getTitleEn() != null && hall.getTitleEn().length() > 0)
                            {
                                data3 = hall.getTitleEn();
                            }
                            break;
                        case "ja":
                            if (hall.getTitleJp() != null && hall.getTitleJp().length() > 0)
                            {
                                data3 = hall.getTitleJp();
                            }
                            break;
                        default: break;
                    }

                    if (data3.equals(null))
                    {
                        exhibits = hall.getExh();
                        break;
                    }
                }
            }
        }
        // Each exhibit is cleared and then marked selected if any entry of eventList shares its
        // id.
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
        // The view lookup and layout manager are redone on every call before a new adapter is set.
        // The list is hidden when there are no exhibits and scrolled back to topItemPosition
        // otherwise.
        exhibitList = rootView.findViewById(R.id.exhibitList);
        exhibitList.setLayoutManager(new LinearLayoutManager(context));
        resultList = new ArrayList<>(Arrays.asList(exhibits));
        exhibitList.setAdapter(new HallSearchTestAdapter(this, resultList));
        exhibitList.setVisibility(exhibits != null ? exhibits.length == 0 ? View.GONE : View.VISIBLE : View.GONE);
        exhibitList.scrollToPosition(topItemPosition);
    }

    // ***********************************************************************************************
    // EventBus
    // ***********************************************************************************************
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Registered from onCreate until onDestroy, which is longer than the view lives, so
        // onEvent relies on exhibitList already being set.
        super.onCreate(savedInstanceState);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message)
    {
        int code = message.code;

        switch (code)
        {
            case 883:
            case 887:
                // Takes the first visible row's Integer tag as the position to return to, or 0
                // when no row is laid out; codes other than 883 and 887 are ignored.
                View topChild = exhibitList.getChildAt(0);
                int topItemPosition = topChild != null ? (int) topChild.getTag() : 0;
                showExhibits(topItemPosition);
        }
    }
}
