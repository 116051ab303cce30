/*
 * Shows traffic cards and link buttons for the venue whose cId is AppDataStore's currentKey.
 * Traffic entries come from AppDataStore in onStart and onCreateView, or from an EventBus event
 * carrying new InfoData. Each of these paths ends in refreshViews, which fills the cards from
 * entries matching the key, picks button labels and reattaches the click listeners. onClick then
 * sends each button to a web view, an installed app or its store page, an external viewer, or the
 * back stack, and logs the action. For the venue key "1", the shared view model is also asked for
 * data that an observer receives.
 */
package com.dallavel.nmns.homepage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.internal.mlkit_common.a_2;
import com.google.android.material.button.MaterialButton;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.nmns_account.ChangeObserver;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.manager.DataCacheManager;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.building.AllBuildings;
import com.dallavel.nmns.model.building.Building;
import com.dallavel.nmns.multi_navi.MultiTaskRunnable;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;

import java.util.Locale;

import app.group.listeners.DismissClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import viewmodel.TrafficViewModel;

/**
 * Serves as the click listener for all six buttons; onClick tells them apart by identity.
 */
public class TrafficPagerFragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView; refreshViews dereferences all six, so it can run only after the
     * view is inflated.
     */
    public MaterialButton parkingButton, appLaunchButton,
    thsrTimetableButton,
    transitWebButton,
    nearbyMapButton,publicTransitButton;

    /**
     * The entries that refreshViews and onClick search by CId. The array is replaced wholesale
     * from AppDataStore or from an event, never merged.
     */
    public TrafficInfo[] trafficInfos;
    public View rootView;

    public EventBus eventBus;
    /**
     * Set during refreshViews from the current venue's entry under the second title case, and
     * passed as the link when the parking button is pressed. It stays empty until such an entry is
     * seen.
     */
    public String driveUrl = "";

    /**
     * Bound in onViewCreated, where all three sections are hidden unless the current key is "1".
     */
    public ConstraintLayout parkingLayout, busLayout, trainLayout;
    public TextView parkingTitleView, busTitleView, trainTitleView;
    public TextView parkingInfoView, busInfoView, trainInfoView;

    /**
     * Obtained with the activity as owner, so fragments of the same activity share one instance.
     */
    public TrafficViewModel trafficViewModel;


    /**
     * Rebuilds card texts, button labels and card visibility from trafficInfos for the current
     * key. Listeners are detached first and reattached only at the end. Requires trafficInfos to
     * be non-null and rootView to be inflated.
     */
    public void refreshViews()
    {
        parkingButton.setOnClickListener(null);
        appLaunchButton.setOnClickListener(null);
        thsrTimetableButton.setOnClickListener(null);
        transitWebButton.setOnClickListener(null);
        nearbyMapButton.setOnClickListener(null);
        publicTransitButton.setOnClickListener(null);

        TextView card_title_2 = rootView.findViewById(R.id.card_title_2);
        TextView card_content_2 = rootView.findViewById(R.id.card_content_2);
        TextView card_title_3 = rootView.findViewById(R.id.card_title_3);
        TextView card_content_3 = rootView.findViewById(R.id.card_content_3);
        TextView card_title_4 = rootView.findViewById(R.id.card_title_4);
        TextView card_content_4 = rootView.findViewById(R.id.card_content_4);

        // Only the language code is used: "en" and "ja" select the localized fields, while "zh"
        // and any other language keep the default title and content.
        String lang = Locale.getDefault().getLanguage();
        String cId = AppDataStore.getInstance().currentKey;
        boolean hasTrainInfmnation = false;

        // Entries for other venues are skipped. Each recognised title fills one card, and unknown
        // titles are ignored. A later entry with the same title overwrites the earlier card text.
        for (int i = 0; i < trafficInfos.length; i++) {
            TrafficInfo trafficInfo = trafficInfos[i];
            if (trafficInfo.getCId().equals(cId)) {
                String title = trafficInfo.getTitle();
                String content = trafficInfo.getContent();
                switch (title) {
                    // This entry fills card 4, and it is the only case that can set
                    // hasTrainInfmnation, which decides whether card 4 is shown.
                    case "高鐵臺中站":
                        switch (lang) {
                            case "zh":
                                break;
                            case "en":
                                // A localized field replaces the default only when it is non-null
                                // and non-empty. For example, English with an empty getTitleEn()
                                // keeps the default title.
                                if (trafficInfo.getTitleEn() != null && trafficInfo.getTitleEn().length() > 0) {
                                    title = trafficInfo.getTitleEn();
                                }
                                break;
                            case "ja":
                                if (trafficInfo.getTitleJp() != null && trafficInfo.getTitleJp().length() > 0) {
                                    title = trafficInfo.getTitleJp();
                                }
                                break;
                        }
                        switch (lang) {
                            case "zh":
                                break;
                            case "en":
                                if (trafficInfo.getContentEn() != null && trafficInfo.getContentEn().length() > 0) {
                                    content = trafficInfo.getContentEn();
                                }
                                break;
                            case "ja":
                                if (trafficInfo.getContentJp() != null && trafficInfo.getContentJp().length() > 0) {
                                    content = trafficInfo.getContentJp();
                                }
                                break;
                        }
                        card_title_4.setText(title);
                        card_content_4.setText(content);
                        // Null or empty content after localisation leaves the flag false, and card
                        // 4 is then hidden below.
                        if (content != null && content.length() > 0) {
                            hasTrainInfmnation = true;
                        }
                        break;
                    case "自行開車":
                        // The URL is captured before localisation and is independent of the
                        // language.
                        driveUrl = trafficInfo.getUrl();
                        switch (lang) {
                            case "zh":
                                break;
                            case "en":
                                if (trafficInfo.getTitleEn() != null && trafficInfo.getTitleEn().length() > 0) {
                                    title = trafficInfo.getTitleEn();
                                }
                                break;
                            case "ja":
                                if (trafficInfo.getTitleJp() != null && trafficInfo.getTitleJp().length() > 0) {
                                    title = trafficInfo.getTitleJp();
                                }
                                break;
                        }
                        switch (lang) {
                            case "zh":
                                break;
                            case "en":
                                if (trafficInfo.getContentEn() != null && trafficInfo.getContentEn().length() > 0) {
                                    content = trafficInfo.getContentEn();
                                }
                                break;
                            case "ja":
                                if (trafficInfo.getContentJp() != null && trafficInfo.getContentJp().length() > 0) {
                                    content = trafficInfo.getContentJp();
                                }
                                break;
                        }
                        // Card 2 takes its title from a string resource; only the localized
                        // content comes from the entry.
                        card_title_2.setText(R.string.traffic_free_bicycle);
                        card_content_2.setText(content);


                        break;
                    case "大眾交通運輸":
                        switch (lang) {
                            case "zh":
                                break;
                            case "en":
                                if (trafficInfo.getTitleEn() != null && trafficInfo.getTitleEn().length() > 0) {
                                    title = trafficInfo.getTitleEn();
                                }
                                break;
                            case "ja":
                                if (trafficInfo.getTitleJp() != null && trafficInfo.getTitleJp().length() > 0) {
                                    title = trafficInfo.getTitleJp();
                                }
                                break;
                        }
                        switch (lang) {
                            case "zh":
                                break;
                            case "en":
                                if (trafficInfo.getContentEn() != null && trafficInfo.getContentEn().length() > 0) {
                                    content = trafficInfo.getContentEn();
                                }
                                break;
                            case "ja":
                                if (trafficInfo.getContentJp() != null && trafficInfo.getContentJp().length() > 0) {
                                    content = trafficInfo.getContentJp();
                                }
                                break;


                        }
                        // Card 3 likewise pairs a resource title with the entry's localized
                        // content.
                        card_title_3.setText(R.string.traffic_public_transportation);
                        card_content_3.setText(content);
                        break;
                }
            }
        }

        // Looks up the cId of the building whose name equals the NMNS enum's string. The building
        // list is preferred, and InfoData's hall list is searched only when that list is null.
        String agency_Id = null;
        String currentUseBuildingName = DataCacheManager.BUILDINGNAME.NMNS.toString();
        AllBuildings allBuildings = AppDataStore.getInstance().loadAllBuildings();
        AppDataStore appDataStore = AppDataStore.getInstance();
        InfoData infoData = appDataStore.infoData;

        if (allBuildings != null) {
            for (Building b :
                    allBuildings.getBuildings()) {
                if (b.getName().equals(currentUseBuildingName)) {
                    agency_Id = b.getC_Id();
                    break;
                }
            }
        } else if (infoData != null) {
            for (HallInfo info : infoData.getHall_info()) {
                if (info.getTitle().equals(currentUseBuildingName)) {
                    agency_Id = info.getCId();
                    break;
                }
            }
        }
        // With neither source loaded, or no name match, agency_Id is still null here and the
        // mapping is skipped. A "-1" id is mapped from the building's Chinese name to a fixed id;
        // an unlisted name leaves it at "-1".
        if("-1".equals(agency_Id)){
            switch (currentUseBuildingName){
                case "國立自然科學博物館":
                    agency_Id = "1";
                    break;
                case "921地震教育園區":
                    agency_Id = "2";
                    break;
                case "車籠埔斷層保存園區":
                    agency_Id = "3";
                    break;
                case "鳳凰谷鳥園生態園區":
                    agency_Id = "4";
                    break;
                case "鴻圖測試大樓":
                    agency_Id = "5";
                    break;
            }
        }

        // When the current key equals that cId, the parking button gets the bus-link label and the
        // public transit button is made visible. Otherwise the parking label is used and
        // visibility is left as it was. A null agency_Id never matches, because
        // String.equals(null) is false.
        if(AppDataStore.getInstance().currentKey.equals(agency_Id)){
            parkingButton.setText(R.string.traffic_bus_link_title);
            publicTransitButton.setVisibility(View.VISIBLE);
            publicTransitButton.setText(R.string.public_transportation_route_map);
        }else{
            parkingButton.setText(R.string.traffic_park);
            publicTransitButton.setText(R.string.public_transportation_route_map);
        }

        // Card 4 is shown only when the matching entry gave non-empty content. The loading overlay
        // is hidden in every case once data has been applied.
        if (!hasTrainInfmnation)
            rootView.findViewById(R.id.card_4).setVisibility(View.GONE);
        else
            rootView.findViewById(R.id.card_4).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.loadingLayout).setVisibility(View.GONE);

        parkingButton.setOnClickListener(this);
        appLaunchButton.setOnClickListener(this);
        thsrTimetableButton.setOnClickListener(this);
        transitWebButton.setOnClickListener(this);
        nearbyMapButton.setOnClickListener(this);
        publicTransitButton.setOnClickListener(this);
    }

    /**
     * Identifies the pressed button by identity and starts its target. Every branch except the
     * last logs a user event.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        String cId = AppDataStore.getInstance().currentKey;
        // The package read from a string resource decides between launching that app and opening
        // its store page.
        final String packageName = getString(R.string.app_package_name);
        if (view.equals(parkingButton)) {
            // The link is driveUrl, which is empty until refreshViews has seen the matching entry.
            // The title is the button's current label, which refreshViews switches by venue.
            intent = new Intent(getActivity(), ParkingWebViewActivity.class);
            intent.putExtra("arg key for webview activity link", driveUrl);
            intent.putExtra("arg key for webview activity titlle", parkingButton.getText());
            startActivity(intent);
            UserBehaviorLogger.reportEvent(1, 1, "traffic_realtime_parking", "交通資訊", "開啟即時停車資訊", null, "參觀前");
        } else if (view.equals(appLaunchButton)) {
            PackageManager pm = getActivity().getPackageManager();
            // check whether the parking app is installed
            boolean installed = false;
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, so
                // reaching the next line means it is installed.
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            if (installed) {
                // The app's launch intent gets a deep-link URI as its data before it is started.
                Intent visitToBus = pm.getLaunchIntentForPackage(packageName);
                visitToBus.addCategory(Intent.CATEGORY_LAUNCHER);
                visitToBus.setData(Uri.parse("taiwanparking://selectplace?status=14"));
                getContext().startActivity(visitToBus);
            } else if (!installed) {
                // Without the app, a market URI opens its store listing. If no activity handles
                // that URI, the exception is swallowed and nothing opens.
                Uri uri = Uri.parse("market://details?id=" + packageName);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                }
            }
            UserBehaviorLogger.reportEvent(3, 0, "traffic_" + packageName, "交通資訊", getString(R.string.traffic_parking_statement), null, "參觀中");

        } else if (view.equals(nearbyMapButton)) {
            a_2.q(879, "", eventBus);
            UserBehaviorLogger.reportEvent(0, 0, "traffic_iCobo_Map", "交通資訊", "開啟周邊交通資訊", null, "參觀中");
            // The fragment then pops the back stack, but only while it is still attached to an
            // activity.
            if(getActivity() != null){
                getActivity().getSupportFragmentManager().popBackStack();
            }

        } else if (publicTransitButton.equals(view)) {
            /*
             * 叫出公車一覽網頁
             * */
            intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("arg key for webview activity link", publicTransportLink(cId));

            intent.putExtra("arg key for webview activity titlle", publicTransitButton.getText());
            startActivity(intent);
            UserBehaviorLogger.reportEvent(1, 1, "traffic_realtime_bus", "交通資訊", "開啟即時公車資訊", null, "參觀中");

        } else if (thsrTimetableButton.equals(view)) {
            // Opens the URL of the first current-venue entry with the card-4 title in any
            // ACTION_VIEW handler. With no such entry nothing opens, but the event is still
            // logged.
            if (getContext() != null) {
                for (int i = 0; i < trafficInfos.length; i++) {
                    if (trafficInfos[i].getCId().equals(cId)) {
                        if (trafficInfos[i].getTitle().equals("高鐵臺中站")) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(trafficInfos[i].getUrl())));
                            break;
                        }
                    }
                }
            }
            UserBehaviorLogger.reportEvent(1, 1, "traffic_timetable_THSR", "交通資訊", "開啟高鐵時刻表", null, "參觀前");

        } else if (transitWebButton.equals(view)) {
            intent = new Intent(getActivity(), WebViewActivity.class);
            // The route map is the current venue's public transport entry, as for the bus button.
            intent.putExtra("arg key for webview activity link", publicTransportLink(cId));
            startActivity(intent);

        }
    }

    /**
     * The link of the venue cId's public transport entry. No break: if several matching entries
     * have this title, the last URL wins. With none, it is null and the web view receives a null link.
     */
    private String publicTransportLink(String cId) {
        String link = null;
        for (int i = 0; i < trafficInfos.length; i++) {
            if (trafficInfos[i].getCId().equals(cId)) {
                if (trafficInfos[i].getTitle().equals("大眾交通運輸")) {
                    link = trafficInfos[i].getUrl();
                }
            }
        }
        return link;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The subscription is made here and undone in onDestroy, so it spans the fragment's whole
        // life, not just its view's. An eventBus assigned beforehand is kept instead of the
        // default.
        super.onCreate(savedInstanceState);

        if (eventBus == null) eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from a container are applied.
        rootView = inflater.inflate(R.layout.fragment_traffic_page, null, false);

        Toolbar bar = rootView.findViewById(R.id.toolbar);
        ((TextView) bar.findViewById(R.id.titleView)).setText(getString(R.string.bottomnavigation_traffic_label));
        FrameLayout buttonLayout = bar.findViewById(R.id.buttonLayout);
        buttonLayout.setOnClickListener(new DismissClickListener(this, 10));
        parkingButton = rootView.findViewById(R.id.traffic_parking_title);
        appLaunchButton = rootView.findViewById(R.id.traffic_parking_app_launch_title);
        thsrTimetableButton = rootView.findViewById(R.id.traffic_thsr_timetable_title);
        transitWebButton = rootView.findViewById(R.id.traffic_public_transport_title);
        nearbyMapButton = rootView.findViewById(R.id.traffic_iCobo_Map);
        publicTransitButton = rootView.findViewById(R.id.traffic_pubic_bus_web_view);

        // The loading overlay appears while hallInfos is null; refreshViews hides it once data is
        // applied.
        if (AppDataStore.getInstance().hallInfos == null)
            rootView.findViewById(R.id.loadingLayout).setVisibility(View.VISIBLE);
        // When InfoData is already loaded, the cards are filled at once from its traffic list.
        if (AppDataStore.getInstance().infoData != null) {
            trafficInfos = AppDataStore.getInstance().infoData.getTraffic_info();
            refreshViews();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (eventBus != null)
            eventBus.unregister(this);

        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so refreshViews can update views directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        // Event 87 carries fresh InfoData. Element 0 is read only when the traffic list is
        // non-empty.
        switch (event.code) {
            case 87: {
                // The payload is cast unchecked, so senders of code 87 must put an InfoData there.
                InfoData newInfoData = (InfoData) event.payload;
                trafficInfos = newInfoData.getTraffic_info();
                if (trafficInfos.length > 0)
                    trafficInfos[0].getTitle();
                refreshViews();
            } break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts a task to run 200 ms later on rootView's message queue.
        rootView.postDelayed(new MultiTaskRunnable(this, 17), 200);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start replaces the array with AppDataStore's own traffic list. A null list skips
        // the refresh and leaves the views as they were.
        trafficInfos = AppDataStore.getInstance().trafficInfos;
        if (trafficInfos != null) {
            refreshViews();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trafficViewModel = new ViewModelProvider(requireActivity()).get(TrafficViewModel.class);
        parkingLayout = view.findViewById(R.id.parking);
        busLayout = view.findViewById(R.id.bus);
        trainLayout = view.findViewById(R.id.train);

        parkingTitleView = view.findViewById(R.id.parkingTitle);
        busTitleView = view.findViewById(R.id.busTitle);
        trainTitleView = view.findViewById(R.id.trainTitle);

        parkingInfoView = view.findViewById(R.id.parkingInfo);
        busInfoView = view.findViewById(R.id.busInfo);
        trainInfoView = view.findViewById(R.id.trainInfo);

        // Only venue "1" requests view-model data and observes it for the view's lifetime. Other
        // venues hide the parking, bus and train sections.
        if(AppDataStore.getInstance().currentKey.equals("1")){
            trafficViewModel.requestData();
            trafficViewModel.data.observe(getViewLifecycleOwner(), new ChangeObserver(this, 7));
        }else{
            parkingLayout.setVisibility(View.GONE);
            busLayout.setVisibility(View.GONE);
            trainLayout.setVisibility(View.GONE);
        }
    }

}
