package com.dallavel.nmns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.dallavel.nmns.drawer.my_events.DelayedViewUpdate;
import com.dallavel.nmns.drawer.my_events.SimpleEventFragment;
import com.dallavel.nmns.drawer.nmns_account.LoginAccountFragment;
import com.dallavel.nmns.drawer.nmns_account.CountdownRunnable;
import com.dallavel.nmns.drawer.nmns_account.QrCodeBitmapRunnable;
import com.dallavel.nmns.drawer.nmns_account.QrCodeFragment;
import com.dallavel.nmns.drawer.nmns_account.UserQRcodeFragment;
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitDetailFragment;
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitDetailViewModel;
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitFeedbackTask;
import com.dallavel.nmns.drawer.qrcode_scan.QrcodeScanViewModel;
import com.dallavel.nmns.manager.FeedbackSaveTask;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.building.Exhibit;
import com.dallavel.nmns.model.guide.GuideExhibit;
import com.dallavel.nmns.model.guide.ThemeGuide;
import com.dallavel.nmns.model.guide.VoiceGuide;
import com.dallavel.nmns.located_navi.CaptureViewHierarchyTask;
import com.dallavel.nmns.multi_navi.CustomGuideCheckClickListener;
import com.dallavel.nmns.multi_navi.CustomizeThemeGuideViewModel;
import com.dallavel.nmns.multi_navi.DeferredTask;
import com.dallavel.nmns.multi_navi.GuideMapUiRunnable;
import com.dallavel.nmns.multi_navi.GuideMediaLoadTask;
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment;
import com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment;
import com.dallavel.nmns.multi_navi.MultiTaskRunnable2;
import com.dallavel.nmns.multi_navi.VoiceDetailFragment;
import com.dallavel.nmns.multi_navi.VoiceGuideMediaLoadTask;
import com.dallavel.nmns.multi_navi.VoiceGuideRefreshTask;
import com.google.gson.internal.DialogHelper;
import com.dallavel.nmns.homepage.GetInfoFeedback;
import com.dallavel.nmns.model.CommonDetailInfo;
import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.BuildingFloors;
import com.dallavel.nmns.model.CommonResponse;
import com.dallavel.nmns.model.UserQRCodeFeedback;
import com.dallavel.nmns.model.user_info.visit_history.VisitHistoryShowingData;
import com.dallavel.nmns.view.DetailInfoFragment;
import com.dallavel.nmns.model.ExhibitListFeedback;
import com.dallavel.nmns.model.guide.CustomizeGuideSearchFeedback;

import app.task.DelayedTask;
import app.barcode.DispatchCallback;
import com.dallavel.nmns.network.GroupApi;
import com.google.common.reflect.x_2;
import qrcode.QrCodeEncoder;

import java.util.List;
import java.util.Timer;
import java.util.Locale;
import java.util.TreeSet;

import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs one of several tasks on target with arg, selected by kind (the caller picks the thread):
 * 0 keeps the museum info of MainTabActivity's request and hands it to the pages that show it
 * (target HomepageInfoCallback, arg its
 * GetInfoFeedback), 1 stores the exhibit list and maps it by id (ExhibitListCallback,
 * ExhibitListFeedback), 2 stores the custom guide categories found for a keyword
 * (CustomizeGuideSearchFeedback, keyword),
 * 3 shows the answer of a SimpleEventFragment's reward request (the DispatchCallback, its
 * CommonResponse),
 * 4 opens the detail of a visited exhibit of the journey history on the UI thread
 * (VisitHistoryFragment, its VisitHistoryShowingData),
 * 5 ends a login that the service did not answer: the loading view goes and the error shows
 * (the login's DispatchCallback, its VolleyError),
 * 6 draws a member card's QR code and shows it (QrCodeFragment, its CardQRCodeData),
 * 7 shows the user's QR code drawn by QrCodeRenderTask and starts its refresh countdown
 * (UserQRcodeFragment, the bitmap),
 * 8 and 9 show an exhibit's downloaded picture in place of the placeholder (the bitmap, in a Ref
 * for 8, then the ExhibitDetailFragment),
 * 10, 22 and 24 make the language players of the exhibit detail, the guide map and the voice guide
 * map, each with the screen's player listener, on the UI thread (fragment or the task holding it,
 * the listener; 10 then loads the exhibit's audio into them),
 * 11 hands the exhibit that the detail screen waits for, found in the exhibit list by its id, to
 * the screen's view model (ExhibitListFeedback, ExhibitDetailViewModel),
 * 12 shows the scanned code in the scanner's result text (QRCodeScanFragment, the codes),
 * 13 hands the decoded QR texts to the scan view model (QrcodeScanViewModel, list of String),
 * 15 sends the checked exhibits to the service as a custom guide, whose answer opens its map
 * (CustomGuideCheckClickListener, the button),
 * 17 hands the cached theme guide with the given id, its exhibits attached, to the custom theme
 * guide's view model (guide id, CustomizeThemeGuideViewModel),
 * 21 shows the floor that the guide map's route goes on to (a MultiTaskRunnable2 holding the
 * ModelGuideMapFragment, the floor label),
 * 18 and 23 show a location fix on the guide map and the voice guide map (fragment, Location),
 * 25 loads a voice guide's title, picture, description and exhibit halls into its detail screen
 * (VoiceDetailFragment, language code),
 * 29 opens the screen that asks to install the newer version (the dialog helper, the activity).
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public TaskRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Cached and persisted as the manager's own info listener does (its save task 1).
                new FeedbackSaveTask(1, (GetInfoFeedback) this.arg, null).run();
                // The pages that show the info take it as it comes: the home and traffic pages
                // (87), the branch page also when it opens later (88, sticky).
                EventBus.getDefault().post(new EventMessage(87, MuseumDataManager.getInstance().infoData));
                EventBus.getDefault().postSticky(new EventMessage(88, MuseumDataManager.getInstance().infoData));
                return;
            case 1:
                ExhibitListFeedback exhibitList = (ExhibitListFeedback) this.arg;
                new ExhibitFeedbackTask(exhibitList, 0).run();
                MainTabActivity host = ((ExhibitListCallback) this.target).activity;
                // The id map that guides and notifications read their exhibits from, as the theme
                // guide's own exhibit request fills it.
                if (exhibitList.getResult() && exhibitList.getData() != null) {
                    for (Exhibit exhibit : exhibitList.getData()) {
                        ExhibitListFeedback.exhibitMap.put(exhibit.getEId(), exhibit);
                    }
                    // Floors kept before the map was filled were not linked to their exhibits (the
                    // floor task 16 links only with it filled): their POIs get them now, on this thread.
                    // Only floors kept under a building are linked: the link finds their building by the
                    // first floor's plan id among the kept floors, and floors kept under none (a floor
                    // answer for a building the list lacks) would leave it none.
                    for (Object floors : new java.util.ArrayList<Object>(MuseumDataManager.getInstance().getBuildingFloorsMap().values())) {
                        BuildingFloor[] kept = ((BuildingFloors) floors).getData();
                        if (kept != null && kept.length > 0 && MuseumDataManager.getInstance().getBuildingKeyByPlanId(kept[0].getFloorPlanId()) != null) {
                            host.postToMiscThreadAt(new androidx.browser.trusted.d_2(27, host, floors), 0, 0);
                        }
                    }
                }
                // The guides name their exhibits by id: once the tabs stand (a later start, or a
                // museum chosen), the current museum's guides load with the map filled (MainTabTask 12).
                if (host.tabHost != null) {
                    host.postToMiscThread(new MainTabTask(host, 12));
                }
                // Then the beacons' list, once the device id is known (DelayedTask 13).
                host.postToMiscThread(new DelayedTask(this.target, 13));
                return;
            case 2:
                // The in-memory cache was updated on the reply; this persists it under the keyword.
                new FeedbackSaveTask(11, (CustomizeGuideSearchFeedback) this.target, (String) this.arg).run();
                return;
            case 3:
                // The answer of a SimpleEventFragment's reward request: taken, its buttons change
                // (DelayedViewUpdate 2); refused, the service's message shows.
                DispatchCallback rewardCallback = (DispatchCallback) this.target;
                CommonResponse reward = (CommonResponse) this.arg;
                if ("true".equals(reward.getResult())) {
                    new DelayedViewUpdate(rewardCallback, 2).run();
                } else {
                    DialogHelper.getInstance().showDialog(((SimpleEventFragment) rewardCallback.getPackedValue()).getActivity(),
                            null, reward.getErrorMessage(), null);
                }
                return;
            case 4:
                showVisitDetail((Fragment) this.target, (VisitHistoryShowingData) this.arg);
                return;
            case 5:
                LoginAccountFragment login = (LoginAccountFragment) ((DispatchCallback) this.target).getPackedValue();
                login.getRootView().findViewById(R.id.login_loading).setVisibility(View.GONE);
                DialogHelper.getInstance().showError(login.getActivity(), R.string.data_service_not_available);
                return;
            case 6:
                // The card's QR code is drawn on this thread and shown in its place on the UI thread,
                // which starts its countdown.
                QrCodeFragment cardFragment = (QrCodeFragment) this.target;
                Bitmap qrBitmap = null;
                try {
                    qrBitmap = QrCodeEncoder.encodeBitmap(cardFragment.requireContext(), ((UserQRCodeFeedback.CardQRCodeData) this.arg).getQrcode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bitmap cardCode = qrBitmap;
                if (cardCode != null && cardFragment.getActivity() != null) {
                    cardFragment.getActivity().runOnUiThread(new QrCodeBitmapRunnable(cardFragment, cardCode, 0));
                }
                return;
            case 7: {
                // As a member card's code, the user's code is refreshed after ten minutes.
                UserQRcodeFragment userFragment = (UserQRcodeFragment) this.target;
                userFragment.getBinding().badge.setImageBitmap((Bitmap) this.arg);
                java.util.Calendar end = java.util.Calendar.getInstance(Locale.TAIWAN);
                end.add(java.util.Calendar.MINUTE, 10);
                ((MainTabActivity) userFragment.getActivity()).postToMiscThread(new CountdownRunnable(userFragment, end.getTimeInMillis(), 1));
                return;
            }
            case 8:
                showCover((ExhibitDetailFragment) this.arg, ((Ref.ObjectRef<Bitmap>) this.target).element);
                return;
            case 9:
                showCover((ExhibitDetailFragment) this.arg, (Bitmap) this.target);
                return;
            case 10:
                ExhibitDetailFragment detail = (ExhibitDetailFragment) this.target;
                Player.Listener detailListener = (Player.Listener) this.arg;
                // Posted from the page's background work: a page closed meanwhile gets no players.
                if (!detail.isAdded()) {
                    return;
                }
                // A player that exists is kept, so running this again adds no second listener.
                if (detail.getChinesePlayer() == null) {
                    detail.setChinesePlayer(newPlayer(detail, detailListener));
                }
                if (detail.getEnglishPlayer() == null) {
                    detail.setEnglishPlayer(newPlayer(detail, detailListener));
                }
                if (detail.getJapanesePlayer() == null) {
                    detail.setJapanesePlayer(newPlayer(detail, detailListener));
                }
                if (detail.getTaiwanesePlayer() == null) {
                    detail.setTaiwanesePlayer(newPlayer(detail, detailListener));
                }
                // As the other screens' player makers do: the chosen language's player is current,
                // a language without audio counts as ready, and each other one's source is loaded
                // off the UI thread (ExhibitPlayerUpdater 2 to 5: CH, EN, JP, TWT).
                ExoPlayer[] detailPlayers = {detail.getChinesePlayer(), detail.getEnglishPlayer(), detail.getJapanesePlayer(), detail.getTaiwanesePlayer()};
                String[] detailAudio = {detail.getChineseAudio(), detail.getEnglishAudio(), detail.getJapaneseAudio(), detail.getTaiwaneseAudio()};
                int current = java.util.Arrays.asList("CH", "EN", "JP", "TWT").indexOf(detail.getCurrentLanguage());
                if (current >= 0) {
                    detail.setCurrentPlayer(detailPlayers[current]);
                }
                detail.setChineseReady(android.text.TextUtils.isEmpty(detailAudio[0]));
                detail.setEnglishReady(android.text.TextUtils.isEmpty(detailAudio[1]));
                detail.setJapaneseReady(android.text.TextUtils.isEmpty(detailAudio[2]));
                detail.setTaiwaneseReady(android.text.TextUtils.isEmpty(detailAudio[3]));
                for (int language = 0; language < detailAudio.length; language++) {
                    if (!android.text.TextUtils.isEmpty(detailAudio[language])) {
                        new Thread(new com.dallavel.nmns.drawer.qrcode_scan.ExhibitPlayerUpdater(detail, language + 2)).start();
                    }
                }
                return;
            case 11:
                ExhibitListFeedback exhibits = (ExhibitListFeedback) this.target;
                ExhibitDetailViewModel detailModel = (ExhibitDetailViewModel) this.arg;
                if (exhibits.getResult() && exhibits.getData() != null) {
                    for (Exhibit exhibit : exhibits.getData()) {
                        if (exhibit.getEId() == detailModel.getExhibitId()) {
                            detailModel.getLiveData().postValue(exhibit);
                            return;
                        }
                    }
                }
                return;
            case 12:
                ((TextView) ((com.dallavel.nmns.drawer.qrcode_scan.QRCodeScanFragment) this.target).getBinding().getTextView())
                        .setText(((String[]) this.arg)[0]);
                return;
            case 13:
                // The observer (ChangeObserver 3) reads the texts as an array.
                ((QrcodeScanViewModel) this.target).getLiveData().setValue(((java.util.List<?>) this.arg).toArray(new String[0]));
                return;
            case 15:
                openCustomGuide((CustomGuideCheckClickListener) this.target, (View) this.arg);
                return;
            case 17:
                ThemeGuide[] guides = MuseumDataManager.getInstance().getThemeGuides();
                if (guides != null) {
                    for (ThemeGuide guide : guides) {
                        if (String.valueOf(guide.getThemeId()).equals(this.target)) {
                            CustomizeThemeGuideViewModel.attachExhibits(guide);
                            ((CustomizeThemeGuideViewModel) this.arg).getThemeGuideData().postValue(guide);
                            return;
                        }
                    }
                }
                return;
            case 18:
                ((ModelGuideMapFragment) this.target).updateUserLocation((Location) this.arg);
                return;
            case 21:
                // The route goes on on another floor: the guide map's route-floor card shows its label for 30 s
                // (CaptureViewHierarchyTask 2), as the group map's notice; leaving the stairs cancels the timer first.
                ModelGuideMapFragment floorMap = (ModelGuideMapFragment) ((MultiTaskRunnable2) this.target).target;
                ((TextView) floorMap.infoCard).setText((String) this.arg);
                floorMap.infoCard.setVisibility(View.VISIBLE);
                if (floorMap.progressTimer != null) {
                    floorMap.progressTimer.cancel();
                }
                floorMap.progressTimer = new Timer();
                floorMap.progressTimer.schedule(new CaptureViewHierarchyTask(this.target, 2), 30000L);
                return;
            case 22:
                ModelGuideMapFragment guideMap = ((GuideMapUiRunnable) this.target).fragment;
                Player.Listener guideListener = (Player.Listener) this.arg;
                // As case 10: a map left while GuideMapUiRunnable was on the misc thread gets no players.
                if (!guideMap.isAdded()) {
                    return;
                }
                // The listener waits for all five players, so each one is made.
                if (guideMap.chinesePlayer == null) {
                    guideMap.chinesePlayer = newPlayer(guideMap, guideListener);
                }
                if (guideMap.englishPlayer == null) {
                    guideMap.englishPlayer = newPlayer(guideMap, guideListener);
                }
                if (guideMap.japanesePlayer == null) {
                    guideMap.japanesePlayer = newPlayer(guideMap, guideListener);
                }
                if (guideMap.twtPlayer == null) {
                    guideMap.twtPlayer = newPlayer(guideMap, guideListener);
                }
                if (guideMap.hakPlayer == null) {
                    guideMap.hakPlayer = newPlayer(guideMap, guideListener);
                }
                // As case 10: a language without audio counts as ready, and each other one's source is
                // loaded off the UI thread (GuideMediaLoadTask: 0 Hakka, 1 English, 2 Japanese, 3 Taiwanese, 4 Chinese).
                String[] guideUrls = {guideMap.audioHak, guideMap.audioEn, guideMap.audioJp, guideMap.audioTwt, guideMap.audioZh};
                guideMap.controlsReset = TextUtils.isEmpty(guideUrls[0]);
                guideMap.seekReset = TextUtils.isEmpty(guideUrls[1]);
                guideMap.playerReset = TextUtils.isEmpty(guideUrls[2]);
                guideMap.videoReset = TextUtils.isEmpty(guideUrls[3]);
                guideMap.timeReset = TextUtils.isEmpty(guideUrls[4]);
                for (int i = 0; i < guideUrls.length; i++) {
                    if (!TextUtils.isEmpty(guideUrls[i])) {
                        ((MainTabActivity) guideMap.getActivity()).postToMiscThread(new GuideMediaLoadTask((GuideMapUiRunnable) this.target, i));
                    }
                }
                return;
            case 23:
                ((ModelVoiceGuideMapFragment) this.target).updateLocation((Location) this.arg);
                return;
            case 24:
                ModelVoiceGuideMapFragment voiceMap = ((VoiceGuideRefreshTask) this.target).fragment;
                Player.Listener voiceListener = (Player.Listener) this.arg;
                if (!voiceMap.isAdded()) {
                    return;
                }
                if (voiceMap.chinesePlayer == null) {
                    voiceMap.chinesePlayer = newPlayer(voiceMap, voiceListener);
                }
                if (voiceMap.englishPlayer == null) {
                    voiceMap.englishPlayer = newPlayer(voiceMap, voiceListener);
                }
                if (voiceMap.japanesePlayer == null) {
                    voiceMap.japanesePlayer = newPlayer(voiceMap, voiceListener);
                }
                // Each language with an audio link gets its source built off the UI thread
                // (VoiceGuideMediaLoadTask: 0 Japanese, 1 Chinese, 2 English).
                String[] voiceUrls = {voiceMap.japaneseAudioUrl, voiceMap.chineseAudioUrl, voiceMap.englishAudioUrl};
                for (int i = 0; i < voiceUrls.length; i++) {
                    if (voiceUrls[i] != null && !voiceUrls[i].isEmpty() && voiceMap.getActivity() != null) {
                        ((MainTabActivity) voiceMap.getActivity()).postToMiscThread(new VoiceGuideMediaLoadTask((VoiceGuideRefreshTask) this.target, i));
                    }
                }
                return;
            case 25:
                loadVoiceDetail((VoiceDetailFragment) this.target, (String) this.arg);
                return;
            case 29:
                // The store holds a newer version: the screen that asks to install it opens.
                Activity activity = (Activity) this.arg;
                activity.startActivity(new Intent(activity, LeadToInstallActivity.class));
                return;
        }
    }

    /** Opens, over the tabs, the visited exhibit's text, picture and voice guide in the app's language. */
    private static void showVisitDetail(Fragment history, VisitHistoryShowingData visit) {
        String language = Locale.getDefault().getLanguage();
        String title = visit.getTitle();
        String content = visit.getExhibitContent();
        if ("en".equals(language)) {
            title = pick(visit.getTitleEn(), title);
            content = pick(visit.getExhibitContentEn(), content);
        } else if ("ja".equals(language)) {
            title = pick(visit.getTitleJp(), title);
            content = pick(visit.getExhibitContentJp(), content);
        }
        CommonDetailInfo info = new CommonDetailInfo();
        CommonDetailInfo.applyActionBarTitle(info, title);
        CommonDetailInfo.applyTitle(info, title);
        CommonDetailInfo.applyIconUrl(info, visit.getExhibitImageUrl());
        CommonDetailInfo.applyContent(info, content);
        info.setAudio(visit.getExhibitAudioUrl());
        DetailInfoFragment detail = new DetailInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("arg_key_detail_info", info);
        detail.setArguments(args);
        MainTabActivity activity = (MainTabActivity) history.getActivity();
        if (activity != null) {
            activity.runTask(() -> activity.addFragment(detail));
        }
    }

    /**
     * The checked exhibits go to the service as a custom guide, which keeps it; its answer opens
     * the guide map through the check listener's callback (x_2), with the exhibits in the order
     * they were checked.
     */
    private static void openCustomGuide(CustomGuideCheckClickListener check, View button) {
        List<GuideExhibit> checked = check.fragment.checkedExhibits;
        Exhibit[] exhibits = new Exhibit[checked.size()];
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < checked.size(); i++) {
            if (ids.length() != 0) {
                ids.append(",");
            }
            ids.append(checked.get(i).getId());
            exhibits[i] = ExhibitListFeedback.exhibitMap.get(checked.get(i).getId());
        }
        GroupApi.setCustomGuides(check.fragment.hostContext, ids.toString(), new x_2(button, 16, exhibits, check));
    }

    private static ExoPlayer newPlayer(Fragment fragment, Player.Listener listener) {
        ExoPlayer player = new ExoPlayer.Builder(fragment.requireContext()).build();
        player.addListener(listener);
        return player;
    }

    /** A picture that failed to decode (null) leaves the placeholder. */
    private static void showCover(ExhibitDetailFragment fragment, Bitmap bitmap) {
        if (bitmap != null && fragment.getCoverImage() != null) {
            fragment.getCoverImage().setImageBitmap(bitmap);
        }
    }

    /** Picks the texts for the language on this thread and shows them on the UI thread. */
    private static void loadVoiceDetail(VoiceDetailFragment fragment, String country) {
        VoiceGuide guide = fragment.guide;
        if (guide == null || fragment.rootView == null) {
            return;
        }
        String name = guide.getTitle();
        String content = guide.getDesc();
        // "zh" and unlisted languages keep the default fields; an empty translation does too.
        if ("en".equals(country)) {
            name = pick(guide.getTitleEn(), name);
            content = pick(guide.getDescEn(), content);
        } else if ("ja".equals(country)) {
            name = pick(guide.getTitleJp(), name);
            content = pick(guide.getDescJp(), content);
        }
        // Sorted hall titles without repeats; Japanese shows the English names.
        TreeSet<String> halls = new TreeSet<>();
        if (guide.getGuideResult() != null && guide.getGuideResult().getEs() != null) {
            for (Exhibit exhibit : guide.getGuideResult().getEs()) {
                halls.add("en".equals(country) || "ja".equals(country) ? exhibit.getEh_title_en() : exhibit.getEhTitleZh());
            }
        }
        String hallText = String.join(",", halls);
        String title = name;
        String description = content;
        fragment.rootView.post(() -> {
            ((TextView) fragment.rootView.findViewById(R.id.toolbar).findViewById(R.id.title)).setText(title);
            // The picture loads on the misc thread (DeferredTask 3); the description shows as a web page (DeferredTask 4).
            new DeferredTask(fragment, 3, guide.getImageURL(), fragment.rootView.findViewById(R.id.guide_img)).run();
            new DeferredTask(fragment, 4, description, fragment.rootView.findViewById(R.id.guide_desc_wv)).run();
            ((TextView) fragment.rootView.findViewById(R.id.tv_bt_info_content)).setText(hallText);
        });
    }

    private static String pick(String translated, String fallback) {
        return translated != null && translated.length() > 0 ? translated : fallback;
    }
}
