/*
 * Drives the visit history screen. It gets the user's dated visit records, matches guide records
 * against fetched theme and time guide lists, and shows the results on a two-page ViewPager with
 * one page for guides and one for exhibits. onStart either sends a records request or, when
 * AppDataStore already holds records, calls loadGuides. loadGuides fetches any missing guide array
 * on a worker thread and posts an UpdateHistoryRunnable to the UI thread once both arrays are set.
 * populateHistory turns the records into page lists and builds the pager adapter once.
 * ExhibitItemClickListener writes selectedItems, and clickListener serves both the action button
 * and the overlay.
 */
package com.dallavel.nmns.drawer.my_journey;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.dispatch.MultiTypeCallback;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.TabCheckedChangeListener;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.PendingTaskQueue;
import com.dallavel.nmns.manager.ThemeGuideFeedbackListener;
import com.dallavel.nmns.manager.TimeGuideFeedbackListener;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.network.ApiRequests;
import com.dallavel.nmns.network.GroupApi;
import com.dallavel.nmns.network.GuideTask;
import com.dallavel.nmns.model.CommonResponse;
import com.dallavel.nmns.model.guide.ThemeGuide;
import com.dallavel.nmns.model.guide.TimeGuide;
import com.dallavel.nmns.model.user_info.visit_history.VisitDateHistory;
import com.dallavel.nmns.model.user_info.visit_history.VisitHistory;
import com.dallavel.nmns.model.user_info.visit_history.VisitHistoryPagerIndex;
import com.dallavel.nmns.model.user_info.visit_history.VisitHistoryShowingData;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;
import com.dallavel.nmns.view.KeyUpListener;

import java.util.ArrayList;
import java.util.HashMap;

public class VisitHistoryFragment extends Fragment implements HistoryCallback, HistorySelectionListener, KeyUpListener {
    public Context context;
    public View rootView;
    public ArrayList<VisitHistoryShowingData> items;
    public FrameLayout overlay;
    public Boolean checked = false;
    public boolean loading;
    public String cachedValue;

    // guides, cached once loaded
    public ThemeGuide[] themeGuides;
    /**
     * While either guide array is null, loadGuides starts a fetch for it and populateHistory drops
     * every record of that guide kind.
     */
    public TimeGuide[] timeGuides;

    /**
     * Holds the exhibit picked by ExhibitItemClickListener, which creates the list on first use
     * and keeps it to one item.
     */
    public ArrayList<VisitHistoryShowingData> selectedItems;

    public ViewPager viewPager;
    public RadioGroup tabGroup;
    public TextView titleView;
    public TextView subtitleView;
    public MaterialButton actionButton;
    public HistoryPagerAdapter pagerAdapter;
    /**
     * Kept so populateHistory can remove the previous listener before adding a new one.
     */
    private VisitHistoryPageListener pageListener;

    // pager pages, built only once
    public ArrayList pages;
    /**
     * One instance, built with 1, is shared by the action button and the overlay. The back button
     * gets its own, built with 0.
     */
    public final VisitHistoryClickListener clickListener = new VisitHistoryClickListener(this, 1);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DisplayMetrics metrics = new DisplayMetrics();
        // getActivity() must be non-null here, since its window manager is read directly.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.context = context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.visit_history_layout, container, false);
        rootView.findViewById(R.id.history_back_button).setOnClickListener(new VisitHistoryClickListener(this, 0));
        titleView = rootView.findViewById(R.id.history_title);
        subtitleView = rootView.findViewById(R.id.text_view_details);
        actionButton = rootView.findViewById(R.id.action_button);
        actionButton.setOnClickListener(clickListener);
        overlay = rootView.findViewById(R.id.overlay);
        viewPager = rootView.findViewById(R.id.view_pager);
        tabGroup = rootView.findViewById(R.id.radio_group);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The token is read on every start but is used only when the records must be requested.
        String loginToken = UserLoginManager.getInstance().getServerLoginToken(getActivity());
        VisitDateHistory[] history = AppDataStore.getInstance().visitDateHistories;
        if (history == null) {
            // no cached history: request the user's records
            ApiRequests.getInstance();
            FragmentActivity activity = getActivity();
            MultiTypeCallback callback = new MultiTypeCallback(this, 8);
            ApiRequestManager.getTagInstance();
            ApiRequestManager.getDeviceId();
            HashMap params = new HashMap<>();
            params.put("login_token", loginToken);
            ApiRequestManager.getTagInstance();
            params.put("device_id", ApiRequestManager.getDeviceId());
            // The request is sent with the activity as context, and its CommonResponse result goes
            // to the MultiTypeCallback built with 8, not back into this method. onStart therefore
            // returns before any records arrive.
            ApiRequestManager.getTagInstance().sendJsonRequest(activity, "https://api.guide.example/api/get_user_records", params, CommonResponse.class, callback);
        } else {
            // Records already held by AppDataStore skip the network and go straight to guide
            // loading.
            loadGuides(history);
        }
    }

    /**
     * Makes sure both guide arrays exist before the history is shown. Each array that is still
     * null gets a GuideTask on a new thread, with a feedback listener built from an f_2 carrying
     * 19, this fragment and the history. On a first call both arrays are null, so that call only
     * starts the fetches and posts nothing. The UI update is posted only by a call made after both
     * arrays are set.
     */
    public final void loadGuides(final VisitDateHistory[] history) {

        if (themeGuides == null) {
            // PendingTaskQueue's static instance is created here if no other code has made it yet,
            // before any fetch starts.
            if (PendingTaskQueue.sInstance == null) {
                PendingTaskQueue.sInstance = new PendingTaskQueue();
            }
            FragmentActivity activity = getActivity();
            androidx.camera.camera2.interop.f_2 guidesCallback = new androidx.camera.camera2.interop.f_2(19, this, history);
            GroupApi api = GroupApi.getInstance();
            // fetch theme guides on a worker thread
            new Thread(new GuideTask(api, activity, new ThemeGuideFeedbackListener(guidesCallback), 1)).start();
        }
        if (timeGuides == null) {
            if (PendingTaskQueue.sInstance == null) {
                PendingTaskQueue.sInstance = new PendingTaskQueue();
            }
            FragmentActivity activity = getActivity();
            androidx.camera.camera2.interop.f_2 guidesCallback = new androidx.camera.camera2.interop.f_2(19, this, history);
            GroupApi api = GroupApi.getInstance();
            // fetch time guides on a worker thread
            new Thread(new GuideTask(api, activity, new TimeGuideFeedbackListener(guidesCallback), 0)).start();
        }
        // getActivity() is checked again because the fragment can detach while fetches run.
        // runOnUiThread places the UpdateHistoryRunnable on the main thread, whichever thread
        // calls this method.
        if (themeGuides != null && timeGuides != null && getActivity() != null) {
            getActivity().runOnUiThread(new UpdateHistoryRunnable(this, history, 0));
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key pops the fragment back stack and is reported as handled. Other keys return
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    /**
     * Turns the dated records into the guide page list and the exhibit page list and binds them to
     * the ViewPager. It must run on the main thread because it changes views. Guide rows appear
     * only for records whose guide arrays were loaded before the first call.
     */
    public final void populateHistory(VisitDateHistory[] histories) {
        if (getActivity() == null) {
            // not build history while fragment has not attached an activity yet
            return;
        }

        // build the history pager adapter only once
        if (pagerAdapter == null) {
            // Create pages
            ArrayList<ArrayList<VisitHistoryShowingData>> historyPages = new ArrayList<>();
            // Each page list holds a date header item followed by that day's entries. Example: a
            // day with two exhibits and one theme guide gives [date, e1, e2] on the exhibit page
            // and [date, g1] on the guide page, with the same date item object in both.
            ArrayList guideList = new ArrayList<>();
            ArrayList exhibitList = new ArrayList<>();
            for (VisitDateHistory vdh : histories) {
                // One date header is made per VisitDateHistory. It is added to a page only when
                // that day has entries of the page's kind.
                VisitHistoryShowingData dateItem = new VisitHistoryShowingData(0);
                VisitHistoryShowingData.applyTitle(dateItem, vdh.getVisitDate());
                VisitHistoryShowingData.applyShowingDataType(dateItem, VisitHistoryShowingData.VisitHistoryShowingDataType.DATE);
                ArrayList<VisitHistoryShowingData> dailyGuides = new ArrayList<>();
                ArrayList<VisitHistoryShowingData> dailyExhibits = new ArrayList<>();
                for (VisitHistory history : vdh.getData()) {
                    // getVisitType() must be non-null. Records whose type is none of the three
                    // handled here are skipped.
                    if (history.getVisitType().equals(VisitType.EXHIBIT)) {
                        VisitHistoryShowingData item = new VisitHistoryShowingData(0);
                        VisitHistoryShowingData.applyId(item, history.getId());
                        VisitHistoryShowingData.applyTitle(item, history.getTitle_zh());
                        VisitHistoryShowingData.applyTitleEn(item, history.getTitle_en());
                        VisitHistoryShowingData.applyTitleJp(item, history.getTitle_jp());
                        VisitHistoryShowingData.applyIconUrl(item, history.getImageUrl());
                        VisitHistoryShowingData.applyExhibitAudioUrl(item, history.getAudoirl());
                        VisitHistoryShowingData.applyType(item, VisitType.EXHIBIT);
                        VisitHistoryShowingData.applyExhibitContent(item, history.getContent_zh());
                        VisitHistoryShowingData.applyExhibitContentEn(item, history.getContent_en());
                        VisitHistoryShowingData.applyExhibitContentJp(item, history.getContent_jp());
                        VisitHistoryShowingData.applyExhibitImageUrl(item, history.getImageUrl());
                        VisitHistoryShowingData.applyStayTime(item, history.getStayTime());
                        // Exhibit and theme guide items get a date and timestamp; the time guide
                        // items below get neither.
                        item.setDate(vdh.getVisitDate());
                        item.setTimeStamp(history.getTimestamp());
                        VisitHistoryShowingData.applyShowingDataType(item, VisitHistoryShowingData.VisitHistoryShowingDataType.CONTENT_DATA);
                        dailyExhibits.add(item);
                    } else if (history.getVisitType().equals(VisitType.THEME_GUIDE)) {
                        // Linear search for the first theme guide with a matching id. With no
                        // array or no match, the record is dropped and appears on neither page.
                        ThemeGuide guide = null;
                        if (themeGuides != null) {
                            int id = history.getId();
                            for (ThemeGuide g : themeGuides) {
                                if (g.getThemeId() == id) {
                                    guide = g;
                                    break;
                                }
                            }
                        }
                        if (guide != null) {
                            VisitHistoryShowingData item = new VisitHistoryShowingData(0);
                            VisitHistoryShowingData.applyId(item, guide.getThemeId());
                            VisitHistoryShowingData.applyTitle(item, guide.getTitle());
                            VisitHistoryShowingData.applyTitleEn(item, guide.getTitleEn());
                            VisitHistoryShowingData.applyTitleJp(item, guide.getTitleJp());
                            VisitHistoryShowingData.applyIconUrl(item, guide.getImageURL());
                            VisitHistoryShowingData.applyThemeDesc(item, guide.getDesc());
                            // getGuideResult() must be non-null; its exhibit list is stored on the
                            // item through setExhibits.
                            item.setExhibits(guide.getGuideResult().getEs());
                            VisitHistoryShowingData.applyType(item, VisitType.THEME_GUIDE);
                            VisitHistoryShowingData.applyStayTime(item, history.getStayTime());
                            item.setDate(vdh.getVisitDate());
                            item.setTimeStamp(history.getTimestamp());
                            VisitHistoryShowingData.applyShowingDataType(item, VisitHistoryShowingData.VisitHistoryShowingDataType.CONTENT_DATA);
                            dailyGuides.add(item);

                            if (guide.getThemeId() == 25) {
                                new Gson().toJson(guide);
                            }


                        }
                    } else if (history.getVisitType().equals(VisitType.TIME_GUIDE)) {
                        TimeGuide guide = null;
                        if (timeGuides != null) {
                            int id = history.getId();
                            for (TimeGuide g : timeGuides) {
                                if (g.getTimeId() == id) {
                                    guide = g;
                                    break;
                                }
                            }
                        }
                        if (guide != null) {
                            // Time guide items keep only id, title, exhibits, type and stay time,
                            // with no icon, description, translations, date or timestamp.
                            VisitHistoryShowingData item = new VisitHistoryShowingData(0);
                            VisitHistoryShowingData.applyId(item, guide.getTimeId());
                            VisitHistoryShowingData.applyTitle(item, guide.getTitle());
                            item.setExhibits(guide.getGuideResult().getEs());
                            VisitHistoryShowingData.applyType(item, VisitType.TIME_GUIDE);
                            VisitHistoryShowingData.applyStayTime(item, history.getStayTime());
                            VisitHistoryShowingData.applyShowingDataType(item, VisitHistoryShowingData.VisitHistoryShowingDataType.CONTENT_DATA);
                            dailyGuides.add(item);
                        }
                    }
                }
                // Headers are added only for days with entries, so a day with only exhibits has no
                // header on the guide page.
                if (dailyExhibits.size() > 0) {
                    exhibitList.add(dateItem);
                    exhibitList.addAll(dailyExhibits);
                }
                if (dailyGuides.size() > 0) {
                    guideList.add(dateItem);
                    guideList.addAll(dailyGuides);
                }
            }
            // add(index, list) on an empty list needs GUIDE's index to be 0, and EXHIBIT's index
            // must then be 0 or 1; any other index throws IndexOutOfBoundsException.
            historyPages.add(VisitHistoryPagerIndex.GUIDE.getIndex(), guideList);
            historyPages.add(VisitHistoryPagerIndex.EXHIBIT.getIndex(), exhibitList);
            pages = historyPages;
            // Later calls skip the block above and reuse these pages, whatever histories they are
            // given.
            pagerAdapter = new HistoryPagerAdapter(VisitHistoryFragment.this, getChildFragmentManager(), pages);
        }

        // The adapter is reattached on every call, which covers a ViewPager freshly inflated by
        // onCreateView.
        viewPager.setAdapter(pagerAdapter);
        // The previous page listener is replaced on every call, so only one stays registered.
        if (pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        pageListener = new VisitHistoryPageListener(VisitHistoryFragment.this);
        viewPager.addOnPageChangeListener(pageListener);
        // A new TabCheckedChangeListener built with 1 replaces the group's listener on each call.
        tabGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(VisitHistoryFragment.this, 1));
        // Alpha 1 makes the overlay fully opaque, and its clicks then go to clickListener. The
        // progress view is hidden once the pages are bound.
        overlay.setAlpha(1.0f);
        overlay.setOnClickListener(clickListener);
        rootView.findViewById(R.id.content_progress).setVisibility(View.GONE);
    }
}
