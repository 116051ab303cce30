package com.dallavel.nmns.homepage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.nmns_account.ChangeObserver;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.news_and_activity.BannerData;
import com.dallavel.nmns.model.news_and_activity.NoticeData;
import com.dallavel.nmns.model.news_and_activity.OpenTime;
import com.dallavel.nmns.multi_navi.TouchPositionListener;
import com.dallavel.nmns.multi_navi.HomePagerAdapter;
import com.dallavel.nmns.network.ApiRequests;
import com.dallavel.nmns.tool.AnalyticsHelper;
import com.dallavel.nmns.tool.DeviceTools;
import com.dallavel.nmns.view.OmniViewPager;
import com.dallavel.nmns.view.KeyUpListener;

import app.museum.ui.CheckedChangeListener;
import app.museum.ui.HomePageUpdateTask;
import app.museum.ui.HomePageClickListener;
import app.museum.ui.HomePageRefreshTask;
import app.museum.ui.BannerFeedbackListener;
import app.museum.ui.HomePageVisitClickListener;
import app.museum.ui.FadePageTransformer;
import app.museum.ui.HomePageTabListener;

import app.databinding.HomePageBinding;
import viewmodel.HomePageViewModel;
import banner.BannerPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends Fragment implements KeyUpListener {

    // ─────────────────────────────────────────────
    // 核心狀態
    // ─────────────────────────────────────────────

    public HomePageViewModel viewModel;
    public HomePageBinding binding;
    /** Set when the museum changed: the page loads its content again (HomePageUpdateTask 3). */
    public boolean needsRefresh;
    /** Time without a touch; every touch of the page sets it back to 0 (TouchPositionListener). */
    public int idleCount;
    public final String className = this.getClass().getName();
    public boolean pendingRefresh;      // 首頁重新顯示時是否需要重整頁面
    public boolean isDataLoaded = false;
    public Context context;

    // ─────────────────────────────────────────────
    // UI 元件
    // ─────────────────────────────────────────────

    public ConstraintLayout rootView;          // 首頁根容器
    public ViewPager viewPager;                // Banner 輪播
    public TextView hallTitleView;               // 展廳名稱
    public TextView subtitleView;                // 展廳副標題
    public TabLayout tabLayout;                  // Banner 頁籤指示器
    public RadioGroup tabGroup;             // 類別選擇
    public BannerPagerAdapter pagerAdapter;     // Banner Adapter

    // ViewPager
    public OmniViewPager contentPager;           // 首頁主要內容分頁
    public TextView openTimeView;                // today's opening time
    public TextView noticeView;                  // the museum's notices, scrolling

    // ─────────────────────────────────────────────
    // Tab index 狀態
    // ─────────────────────────────────────────────

    public int currentTabIndex = 0;
    /** Auto-scroll ticks since the banner last turned, and the page it turned to (HomePageRefreshTask). */
    public int autoScrollCount;
    public int autoScrollPosition;
    /** The connection error of the banner request shows once (BannerFeedbackListener). */
    public boolean errorShown;
    /** Cleared once the hall info was read (HomePageRefreshTask 0). */
    public boolean hallInfoLoading;
    public int selectedIndex   = 0;

    // ─────────────────────────────────────────────
    // 資料
    // ─────────────────────────────────────────────

    public OpenTime[] openTimes;                 // 開放時間
    public NoticeData[] notices;                 // 公告列表
    public BannerData[] banners;                 // banner 資料
    public InfoData buildingInfo;                    // 展廳基本資訊
    public Handler handler;                      // UI 更新排程
    public EventBus eventBus;                    // App 內部事件匯流排
    /**
     * A single instance is kept so that removeCallbacks can match it later.
     */
    public final HomePageRefreshTask refreshRunnable = new HomePageRefreshTask(this, 4);
    /** Loads a museum's banner, notices and opening time (HomePageUpdateTask 3, refreshNotice). */
    public final HomePagePresenter presenter = new HomePagePresenter(this);

    // ─────────────────────────────────────────────
    // 初始化
    // ─────────────────────────────────────────────

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        // The register here is paired with unregister in onDestroy. The null check keeps the same
        // bus instance if the fragment is attached again.
        eventBus.register(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once and the same rootView is returned on later calls, so
        // listeners, adapters and the data load are set up a single time per fragment instance.
        if (rootView == null) {
            binding = HomePageBinding.inflate(inflater, container, false);
            this.rootView = binding.getRoot();
            viewModel = new ViewModelProvider(this).get(HomePageViewModel.class);

            // 全覽快捷入口點擊事件
            ((FrameLayout) rootView.findViewById(R.id.visit_panorama_light)).setOnClickListener(new HomePageVisitClickListener(this, 0));
            ((FrameLayout) rootView.findViewById(R.id.visit_panorama)).setOnClickListener(new HomePageVisitClickListener(this, 1));

            // 副標題
            ((TextView) rootView.findViewById(R.id.hall_name_light)).setText(HomePageFragment.this.getString(R.string.exhibition_description) + " : ");
            subtitleView = rootView.findViewById(R.id.exhibition_description);
            openTimeView = rootView.findViewById(R.id.tv_opening);
            noticeView = rootView.findViewById(R.id.notice);

            // Banner 設定
            viewPager = rootView.findViewById(R.id.banner_pager);
            viewPager.setOnTouchListener(new TouchPositionListener(this, 3));
            hallTitleView = rootView.findViewById(R.id.hall_name_full);
            pagerAdapter = new BannerPagerAdapter(context);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setPageMargin(DeviceTools.getInstance().dpToPxInt(getContext(), 20.0F));
            viewPager.setPageTransformer(true, new FadePageTransformer());

            // TabLayout 設定
            tabLayout = rootView.findViewById(R.id.banner_tablayout);
            // With autoRefresh false, tabs are not rebuilt when the adapter's data changes. They
            // are repopulated whenever a new adapter is set, though, so configureTabs must run
            // again after every viewPager.setAdapter.
            tabLayout.setupWithViewPager(viewPager, false);
            configureTabs();

            // 內容分頁設定
            contentPager = rootView.findViewById(R.id.vp_content);
            // Keeps two pages on each side of the current one alive, so nearby tabs are not
            // recreated while swiping.
            contentPager.setOffscreenPageLimit(2);
            contentPager.setAdapter(new HomePagerAdapter(getChildFragmentManager(), getActivity()));
            contentPager.addOnPageChangeListener(new HomePageTabListener(this));
            AnalyticsHelper.logScreen("news");

            // 類別選擇
            tabGroup = rootView.findViewById(R.id.rg_category);
            // The listener is set before check() so that the initial selection of the news tab
            // also goes through CheckedChangeListener.
            tabGroup.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
            tabGroup.check(R.id.home_news_tab);

            // 按鈕點擊事件
            TextView visit_nmnsWeb_banner = rootView.findViewById(R.id.visit_nmnsWeb_banner);
            visit_nmnsWeb_banner.setOnClickListener(new HomePageVisitClickListener(this, 2));

            TextView visit_nmnsWeb_categories = rootView.findViewById(R.id.visit_nmnsWeb_categories);
            visit_nmnsWeb_categories.setOnClickListener(new HomePageVisitClickListener(this, 3));

            TextView find_group_button = rootView.findViewById(R.id.find_group_button);
            find_group_button.setOnClickListener(new HomePageVisitClickListener(this, 4));

            // 載入目前館別的資料並觀察結果
            viewModel.loadData(AppDataStore.getInstance().currentKey);
            // Observed for the fragment's life: the view is kept while the tab is detached.
            viewModel.data.observe(this, new ChangeObserver(this, 5));

            binding.actionFrame.setOnClickListener(new HomePageClickListener(this, 0));
        }
        return rootView;
    }

    /**
     * Makes the banner tabs a pure page indicator, neither clickable nor announced by
     * accessibility. It does nothing before onCreateView has found tabLayout.
     */
    public final void configureTabs() {
        if (tabLayout != null) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                if (tabLayout.getTabAt(i) != null) {
                    tabLayout.getTabAt(i).view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    tabLayout.getTabAt(i).view.setClickable(false);
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (handler == null)
            handler = new Handler();
    }

    @Override
    public final void onStart() {
        super.onStart();
        loadNews();

        // loadNews has already been started, so the request still goes out when buildingInfo is null.
        buildingInfo = AppDataStore.getInstance().infoData;
        if (null == buildingInfo)
            return;

        // 依目前語系取得展廳名稱（目前未顯示）
        final String currentKey = AppDataStore.getInstance().currentBuildingId;
        final String currentLang = Locale.getDefault().getLanguage();
        // Stops at the first hall whose id matches. The title falls back to getTitle() when the
        // localized title is null or empty, or when the language is not zh, en or ja.
        for (HallInfo hallInfo : buildingInfo.getHall_info()) {
            if (hallInfo.getABId().equals(currentKey)) {
                String title = hallInfo.getTitle();

                switch (currentLang) {
                    case "zh":
                        if (hallInfo.getTitle() != null && hallInfo.getTitle().length() > 0) {
                            title = hallInfo.getTitle();
                        }
                        break;
                    case "en":
                        if (hallInfo.getTitleEn() != null && hallInfo.getTitleEn().length() > 0) {
                            title = hallInfo.getTitleEn();
                        }
                        break;
                    case "ja":
                        if (hallInfo.getTitleJp() != null && hallInfo.getTitleJp().length() > 0) {
                            title = hallInfo.getTitleJp();
                        }
                        break;
                }
                break;
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Drops any pending refreshRunnable so it cannot run after the fragment is destroyed. This
        // is why a single shared instance is kept.
        if (handler != null && refreshRunnable != null)
            handler.removeCallbacks(refreshRunnable);
        if (eventBus != null)
            eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The views are rebuilt only when the page becomes visible and a refresh was requested
        // while it was hidden.
        if (!hidden && pendingRefresh) {
            // 重新顯示時刷新頁面與資料顯示
            rootView.findViewById(R.id.offline_msg_panel).setVisibility(View.GONE);
            pagerAdapter = new BannerPagerAdapter(context);
            viewPager.setAdapter(pagerAdapter);
            configureTabs();

            // setAdapter moves the pager back to page 0, so the current page is read first and
            // restored afterwards.
            int currentItem = contentPager.getCurrentItem();
            contentPager.setAdapter(new HomePagerAdapter(getChildFragmentManager(), getActivity()));
            contentPager.setCurrentItem(currentItem);

            refreshUi();
            // Cleared only after the rebuild, so the next show does not rebuild again unless
            // pendingRefresh is set anew.
            pendingRefresh = false;
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed.
        return false;
    }

    // ─────────────────────────────────────────────
    // 資料載入與刷新
    // ─────────────────────────────────────────────

    /**
     * 在背景執行緒向 ApiRequests 取得目前館別當日的資料，
     * 結果交由 BannerFeedbackListener 處理。
     */
    public final void loadNews() {
        final String key = AppDataStore.getInstance().currentKey;
        // The date is formatted as a four-digit year, two-digit month and two-digit day in the
        // US locale so the digits are always ASCII, which the request sends together with the current key.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        ApiRequests.getInstance().getNewsAlbumList(key, date, getActivity(), new BannerFeedbackListener(this, key));
    }

    public final void resetData() {
        // Shared banner state is cleared before a new adapter is made. The notice and data are
        // reset only when a banner feedback object exists.
        AppDataStore.getInstance().bitmaps = null;
        if (AppDataStore.getInstance().getBannerFeedback() != null) {
            AppDataStore.getInstance().getBannerFeedback().setData(null);
            AppDataStore.getInstance().getBannerFeedback().setNotice(null);
        }

        pagerAdapter = new BannerPagerAdapter(context);

        if (getActivity() != null) {
            // runOnUiThread runs the task at once on the UI thread and posts it otherwise. Nothing
            // runs once the fragment has no activity.
            getActivity().runOnUiThread(new HomePageUpdateTask(this, 4));
        }
    }

    /** The home tabs' pager (contentPager). */
    public final OmniViewPager getPager() {
        return contentPager;
    }

    /** The banner came: the page shows it (refreshUi). */
    public final void refresh() {
        refreshUi();
    }

    /** Turns the banner every third tick of 3 s (HomePageRefreshTask 4), one tick pending at a time. */
    public final void startAutoScroll() {
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 3000L);
        }
    }

    /** The banner has new data or a new adapter: its tabs are set up again and the page shows the cached banner, notices and opening time. */
    public final void updateBannerView() {
        configureTabs();
        refreshUi();
    }

    /** No banner or notice to show: the offline message shows until the page is refreshed. */
    public final void showBannerError() {
        rootView.findViewById(R.id.offline_msg_panel).setVisibility(View.VISIBLE);
    }

    /** The quick buttons of the current museum load again (viewModel, shown by ChangeObserver 5). */
    public final void refreshQuickButtons() {
        viewModel.loadData(AppDataStore.getInstance().currentKey);
    }

    /** The visit pages (news, exhibitions, activities) load again for the current museum. */
    public final void refreshVisits() {
        reloadContentPager();
    }

    /** A new notice came: the banner and notice load again. */
    public final void refreshNotice() {
        presenter.load(AppDataStore.getInstance().currentKey);
    }

    /**
     * 清除快取並重建內容分頁，保留目前所在頁。
     */
    public final void reloadContentPager() {
        // The shared map is cleared in place, so every holder of the same map sees it empty.
        HashMap<?, ?> cache = AppDataStore.getInstance().newsByKey;
        if (cache != null) {
            cache.clear(); // 清除快取
        }
        int currentItem = contentPager.getCurrentItem();
        contentPager.setAdapter(new HomePagerAdapter(getChildFragmentManager(), getActivity()));
        contentPager.setCurrentItem(currentItem);
    }

    /**
     * 透過 UI Thread 執行 HomePageUpdateTask。
     */
    public final void refreshUi() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new HomePageUpdateTask(this, 0));
        }
    }

    // ─────────────────────────────────────────────
    // 事件匯流排
    // ─────────────────────────────────────────────

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        switch (event.code) {
            case 60: {
                // 切換內容分頁
                int value = (Integer) event.payload;
                contentPager.setCurrentItem(value);
                break;
            }
            case 66: {
                // Reuses the panorama shortcut's own click listener instead of duplicating its
                // action.
                rootView.findViewById(R.id.visit_panorama_light).callOnClick();
                break;
            }
            case 87: {
                // post() defers the task until after the current message, and it is skipped when
                // the fragment is no longer added.
                if (rootView != null && isAdded()) {
                    rootView.post(new HomePageRefreshTask(this, 0));
                }
                break;
            }
            case 93: {
                pagerAdapter = new BannerPagerAdapter(context);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new HomePageUpdateTask(this, 1));
                }
                break;
            }
        }
    }

}
