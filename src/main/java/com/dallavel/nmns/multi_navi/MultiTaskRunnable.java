/*
 * Runs one of many small UI and background jobs, chosen by an integer code, so a single Runnable
 * class can be posted for all of them. The constructor takes the payload first and the code
 * second. Each case casts payload to the class it expects, so a payload of another class throws
 * ClassCastException. The cases cover navigation flags, audio player selection and time labels,
 * POI focusing, image binding, starting network threads, equalizing button widths and enabling
 * Bluetooth. The switch has no default, so a code without a case, such as 18 to 20, makes run do
 * nothing.
 */
package com.dallavel.nmns.multi_navi;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.selections.SelectionsAppFragment;
import com.dallavel.nmns.drawer.setting.UserSettingFragment;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.homepage.ActivityPagerFragment;
import com.dallavel.nmns.homepage.TrafficPagerFragment;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.network.ApiRequests;
import com.dallavel.nmns.network.ExhibitTask;
import com.dallavel.nmns.network.HomeDataTask;
import com.dallavel.nmns.located_navi.CaptureViewHierarchyTask;

import app.dispatch.MultiTypeCallback;
import app.group.listeners.GroupMapRunnable;
import app.group.listeners.GroupPlayerListener;
import logging.RegionLogger;
import poi.PoiItem;
import bluetooth.ScanStatusLogger;
import selections.LinkFeedbackCallback;
import app.museum.ui.BannerFeedbackListener;
import app.museum.ui.OnboardFeedbackCallback;

import java.util.List;

/**
 * 單一 Runnable 類別，依 {@link #type} 分派多種工作；{@link #payload} 為該工作所需的目標物件。
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the case in run; the handled values are 0 to 17 and 21.
     */
    public final int type;
    /**
     * Object that the selected case works on; type fixes its class, for example a
     * TrafficPagerFragment for 17.
     */
    public final Object payload;

    public MultiTaskRunnable(Object payload, int opcode) {
        this.type = opcode;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                MapStateRunnable task = (MapStateRunnable) this.payload;
                ModelGuideMapFragment guideMapFragment = task.fragment;
                // pendingSkip is set on every run, even when the update below is skipped because
                // navigationMode is not 0.
                guideMapFragment.pendingSkip = true;
                if (guideMapFragment.navigationMode == 0) {
                    ModelGuideMapFragment.updateNavigation(guideMapFragment);
                    return;
                }
                return;
            }
            case 1: {
                PlayerEventListener listener = (PlayerEventListener) this.payload;
                // Picks the player and the pause icon for the fragment's language code. A code
                // other than the five handled leaves currentPlayer as it was, and the lines below
                // then read that earlier player.
                if (listener.holder.fragment.currentLanguage.equals("CH")) {
                    listener.holder.fragment.currentPlayer = listener.holder.fragment.chinesePlayer;
                    listener.holder.fragment.chButton.setImageResource(R.drawable.ic_btn_circle_puase);
                } else if (listener.holder.fragment.currentLanguage.equals("EN")) {
                    listener.holder.fragment.currentPlayer = listener.holder.fragment.englishPlayer;
                    listener.holder.fragment.enButton.setImageResource(R.drawable.ic_btn_circle_puase);
                } else if (listener.holder.fragment.currentLanguage.equals("JP")) {
                    listener.holder.fragment.currentPlayer = listener.holder.fragment.japanesePlayer;
                    listener.holder.fragment.jpButton.setImageResource(R.drawable.ic_btn_circle_puase);
                } else if (listener.holder.fragment.currentLanguage.equals("TWT")) {
                    listener.holder.fragment.currentPlayer = listener.holder.fragment.twtPlayer;
                    listener.holder.fragment.twtButton.setImageResource(R.drawable.ic_btn_circle_puase);
                } else if (listener.holder.fragment.currentLanguage.equals("HAK")) {
                    listener.holder.fragment.currentPlayer = listener.holder.fragment.hakPlayer;
                    listener.holder.fragment.hakButton.setImageResource(R.drawable.ic_btn_circle_puase);
                }
                // Hides the progress control and the full-screen button in the bottom panel before
                // the time labels are filled.
                listener.holder.fragment.bottomPanel.findViewById(R.id.audio_progress).setVisibility(View.GONE);
                listener.holder.fragment.bottomPanel.findViewById(R.id.full_screen_button).setVisibility(View.GONE);
                long rawDuration = listener.holder.fragment.currentPlayer.getDuration();
                // An unknown duration (C.TIME_UNSET) becomes -1, which hides the duration label
                // below. Any other value is narrowed from long milliseconds to int.
                int playerDuration = rawDuration == androidx.media3.common.C.TIME_UNSET ? -1 : (int) rawDuration;
                int totalSeconds = playerDuration / 1000;
                int totalMinutes = totalSeconds / 60;
                // Minutes are unpadded and seconds are padded to two digits. For example, 125000
                // ms is 125 s, which is 2 minutes and 5 seconds, so the text is "2:05".
                String durationText = totalMinutes + ":" + String.format("%02d", Integer.valueOf(totalSeconds % 60));
                int currentPosition = (int) listener.holder.fragment.currentPlayer.getCurrentPosition();
                // The position is formatted the same way and truncated to whole seconds, so 61999
                // ms shows as "1:01".
                String positionText = ((currentPosition / 1000) / 60) + ":" + String.format("%02d", Integer.valueOf((currentPosition / 1000) % 60));
                listener.holder.fragment.elapsedLabel.setText(positionText);
                if (playerDuration == -1) {
                    listener.holder.fragment.durationLabel.setVisibility(View.GONE);
                } else {
                    listener.holder.fragment.durationLabel.setVisibility(View.VISIBLE);
                    listener.holder.fragment.durationLabel.setText(durationText);
                }
                // The progress maximum is the duration in milliseconds, or -1 when the duration is
                // unknown.
                listener.holder.fragment.audioProgressBar.setMax(playerDuration);
                return;
            }
            case 2: {
                String nowBuilding = MuseumDataManager.getInstance().currentBuildingId;
                // Fetches the POIs of the building that MuseumDataManager currently holds; a null
                // list skips the search.
                List<PoiItem> pois = MuseumDataManager.getInstance().getListByKey(nowBuilding);
                VoiceGuideCameraIdleListener listener = (VoiceGuideCameraIdleListener) this.payload;
                // The code treats "-1" as meaning no POI is waiting to be focused.
                if (!listener.fragment.currentPoiId.equals("-1") && pois != null) {
                    for (PoiItem poiItem : pois) {
                        if (poiItem.poi.getId().equals("" + listener.fragment.currentPoiId)) {
                            listener.fragment.focusRetryCount = 0;
                            ModelVoiceGuideMapFragment.focusMarker(listener.fragment, poiItem);
                            // The pending id is reset inside the loop, so later items are compared
                            // with "-1" and normally only the first matching POI is focused.
                            listener.fragment.currentPoiId = "-1";
                        }
                    }
                    return;
                }
                return;
            }
            case 3: {
                // Hides the header card and clears isFirstFix on the voice-guide fragment held by
                // the task.
                CaptureViewHierarchyTask task = (CaptureViewHierarchyTask) this.payload;
                ((ModelVoiceGuideMapFragment) task.getTarget()).headerCard.setVisibility(View.GONE);
                ((ModelVoiceGuideMapFragment) task.getTarget()).isFirstFix = false;
                return;
            }
            case 4: {
                VoiceGuideMapTask task = (VoiceGuideMapTask) this.payload;
                ModelVoiceGuideMapFragment voiceGuideMapFragment = task.fragment;
                // Arrival is recorded first; a location request follows only when navigationState
                // is 0.
                voiceGuideMapFragment.isArrived = true;
                if (voiceGuideMapFragment.navigationState == 0) {
                    voiceGuideMapFragment.sendLocationRequest();
                    return;
                }
                return;
            }
            case 5: {
                // Cases 5 and 6 do the same thing: they show the fragment's bitmap in the task's
                // ImageView.
                ImageDownloadTask task = (ImageDownloadTask) this.payload;
                task.imageView.setImageBitmap(task.fragment.image);
                return;
            }
            case 6: {
                ImageDownloadTask task = (ImageDownloadTask) this.payload;
                task.imageView.setImageBitmap(task.fragment.image);
                return;
            }
            case 7: {
                LinkFeedbackCallback callback = (LinkFeedbackCallback) this.payload;
                SelectionsAppFragment selectionsFragment = callback.fragment;
                // The current key is read at run time and handed to both the request and the new
                // callback.
                String key = MuseumDataManager.getInstance().currentKey;
                ApiRequests api = ApiRequests.getInstance();
                // getActivity returns null when the fragment is not attached; the value is passed
                // on as is.
                FragmentActivity activity = selectionsFragment.getActivity();
                LinkFeedbackCallback newCallback = new LinkFeedbackCallback(selectionsFragment, key);
                // The exhibit request runs on a new thread so the caller is not blocked. Its
                // result comes back through the new LinkFeedbackCallback.
                new Thread(new ExhibitTask(api, key, activity, newCallback, 2)).start();
                return;
            }
            case 8: {
                MultiTypeCallback callback = (MultiTypeCallback) this.payload;
                UserSettingFragment userSettingFragment = (UserSettingFragment) callback.target;
                ApiRequests api = ApiRequests.getInstance();
                FragmentActivity activity = userSettingFragment.getActivity();
                MultiTypeCallback newCallback = new MultiTypeCallback(userSettingFragment, 29);
                // Home data is fetched on a new thread, with a fresh MultiTypeCallback built for
                // the same fragment.
                new Thread(new HomeDataTask(api, activity, newCallback, 1)).start();
                return;
            }
            case 9: {
                // The task's target is a MultiTaskRunnable2, and its own target is the GroupMap
                // whose notice card is hidden and marked not visible.
                CaptureViewHierarchyTask task = (CaptureViewHierarchyTask) this.payload;
                ((GroupMap) ((MultiTaskRunnable2) task.getTarget()).target).noticeCard.setVisibility(View.GONE);
                ((GroupMap) ((MultiTaskRunnable2) task.getTarget()).target).noticeVisible = false;
                return;
            }
            case 10: {
                GroupMapRunnable runnable = (GroupMapRunnable) this.payload;
                // Route tracking is switched on every run; location data is refreshed only when
                // viewMode is 0.
                runnable.map.routeTracking = true;
                if (runnable.map.viewMode == 0) {
                    runnable.map.refreshLocationData();
                    return;
                }
                return;
            }
            case 11: {
                GroupPlayerListener listener = (GroupPlayerListener) this.payload;
                // Same player selection and time formatting as case 1, applied to the group map,
                // with only the CH, EN and JP codes handled.
                if (listener.initializer.map.selectedLanguage.equals("CH")) {
                    listener.initializer.map.activePlayer = listener.initializer.map.chinesePlayer;
                    listener.initializer.map.chineseAudioButton.setImageResource(R.drawable.ic_btn_circle_puase);
                } else if (listener.initializer.map.selectedLanguage.equals("EN")) {
                    listener.initializer.map.activePlayer = listener.initializer.map.englishPlayer;
                    listener.initializer.map.englishAudioButton.setImageResource(R.drawable.ic_btn_circle_puase);
                } else if (listener.initializer.map.selectedLanguage.equals("JP")) {
                    listener.initializer.map.activePlayer = listener.initializer.map.japanesePlayer;
                    listener.initializer.map.japaneseAudioButton.setImageResource(R.drawable.ic_btn_circle_puase);
                }
                listener.initializer.map.sheetLayout.findViewById(R.id.audio_progress).setVisibility(View.GONE);
                listener.initializer.map.sheetLayout.findViewById(R.id.full_screen_button).setVisibility(View.GONE);
                long rawDuration = listener.initializer.map.activePlayer.getDuration();
                int playerDuration = rawDuration == androidx.media3.common.C.TIME_UNSET ? -1 : (int) rawDuration;
                int totalSeconds = playerDuration / 1000;
                int totalMinutes = totalSeconds / 60;
                String durationText = totalMinutes + ":" + String.format("%02d", Integer.valueOf(totalSeconds % 60));
                int currentPosition = (int) listener.initializer.map.activePlayer.getCurrentPosition();
                String positionText = ((currentPosition / 1000) / 60) + ":" + String.format("%02d", Integer.valueOf((currentPosition / 1000) % 60));
                listener.initializer.map.currentTimeView.setText(positionText);
                if (playerDuration == -1) {
                    listener.initializer.map.totalTimeView.setVisibility(View.GONE);
                } else {
                    listener.initializer.map.totalTimeView.setVisibility(View.VISIBLE);
                    listener.initializer.map.totalTimeView.setText(durationText);
                }
                listener.initializer.map.progressSeekBar.setMax(playerDuration);
                return;
            }
            case 12: {
                app.group.listeners.PlayerEventListener listener = (app.group.listeners.PlayerEventListener) this.payload;
                // Same steps as case 11, applied to the fragment reached through the listener's
                // owner.
                if (listener.owner.fragment.languageCode.equals("CH")) {
                    listener.owner.fragment.currentPlayer = listener.owner.fragment.chPlayer;
                    listener.owner.fragment.chAudioButton.setImageResource(R.drawable.ic_btn_circle_puase);
                } else if (listener.owner.fragment.languageCode.equals("EN")) {
                    listener.owner.fragment.currentPlayer = listener.owner.fragment.enPlayer;
                    listener.owner.fragment.enAudioButton.setImageResource(R.drawable.ic_btn_circle_puase);
                } else if (listener.owner.fragment.languageCode.equals("JP")) {
                    listener.owner.fragment.currentPlayer = listener.owner.fragment.jpPlayer;
                    listener.owner.fragment.jpAudioButton.setImageResource(R.drawable.ic_btn_circle_puase);
                }
                listener.owner.fragment.bottomSheet.findViewById(R.id.audio_progress).setVisibility(View.GONE);
                listener.owner.fragment.bottomSheet.findViewById(R.id.full_screen_button).setVisibility(View.GONE);
                long rawDuration = listener.owner.fragment.currentPlayer.getDuration();
                int playerDuration = rawDuration == androidx.media3.common.C.TIME_UNSET ? -1 : (int) rawDuration;
                int totalSeconds = playerDuration / 1000;
                int totalMinutes = totalSeconds / 60;
                String durationText = totalMinutes + ":" + String.format("%02d", Integer.valueOf(totalSeconds % 60));
                int currentPosition = (int) listener.owner.fragment.currentPlayer.getCurrentPosition();
                String positionText = ((currentPosition / 1000) / 60) + ":" + String.format("%02d", Integer.valueOf((currentPosition / 1000) % 60));
                listener.owner.fragment.positionText.setText(positionText);
                if (playerDuration == -1) {
                    String tag = listener.owner.fragment.logTag;
                    listener.owner.fragment.durationText.setVisibility(View.GONE);
                } else {
                    listener.owner.fragment.durationText.setVisibility(View.VISIBLE);
                    listener.owner.fragment.durationText.setText(durationText);
                }
                listener.owner.fragment.progressBar.setMax(playerDuration);
                return;
            }
            case 13: {
                ActivityPagerFragment fragment = (ActivityPagerFragment) this.payload;
                // Shows the activity page's loading layout.
                fragment.loadingLayout.setVisibility(View.VISIBLE);
                return;
            }
            case 14: {
                ArScanCallback owner = (ArScanCallback) this.payload;
                // The callback's target is the ActivityPagerFragment whose events are loaded
                // again.
                ActivityPagerFragment fragment = (ActivityPagerFragment) owner.target;
                fragment.loadEvents();
                return;
            }
            case 15: {
                BannerFeedbackListener holder = (BannerFeedbackListener) this.payload;
                // Cases 15 and 16 ask the listener's fragment to refresh or reload its content.
                holder.fragment.refresh();
                return;
            }
            case 16: {
                OnboardFeedbackCallback owner = (OnboardFeedbackCallback) this.payload;
                owner.fragment.reload();
                return;
            }
            case 17: {
                TrafficPagerFragment trafficPagerFragment = (TrafficPagerFragment) this.payload;
                // 子 View 尚未量測完成時稍後重試 (a child not shown, the loading view, is never measured)
                for (int i = 0; i < ((ViewGroup) trafficPagerFragment.rootView).getChildCount(); i++) {
                    if (((ViewGroup) trafficPagerFragment.rootView).getChildAt(i) == null) {
                        // Posting this same instance keeps its type and payload, so the retry runs
                        // case 17 again.
                        trafficPagerFragment.rootView.postDelayed(this, 50L);
                        return;
                    } else if (((ViewGroup) trafficPagerFragment.rootView).getChildAt(i).getMeasuredHeight() == 0
                            && ((ViewGroup) trafficPagerFragment.rootView).getChildAt(i).getVisibility() != View.GONE) {
                        trafficPagerFragment.rootView.postDelayed(this, 50L);
                        return;
                    }
                }
                // Takes the widest of the six buttons. For example, if the measured widths include
                // 120, 180 and 150, maxTextWidth ends at 180.
                int maxTextWidth = trafficPagerFragment.parkingButton.getMeasuredWidth();
                if (maxTextWidth < trafficPagerFragment.appLaunchButton.getMeasuredWidth()) {
                    maxTextWidth = trafficPagerFragment.appLaunchButton.getMeasuredWidth();
                }
                if (maxTextWidth < trafficPagerFragment.thsrTimetableButton.getMeasuredWidth()) {
                    maxTextWidth = trafficPagerFragment.thsrTimetableButton.getMeasuredWidth();
                }
                if (maxTextWidth < trafficPagerFragment.transitWebButton.getMeasuredWidth()) {
                    maxTextWidth = trafficPagerFragment.transitWebButton.getMeasuredWidth();
                }
                if (maxTextWidth < trafficPagerFragment.nearbyMapButton.getMeasuredWidth()) {
                    maxTextWidth = trafficPagerFragment.nearbyMapButton.getMeasuredWidth();
                }
                if (maxTextWidth < trafficPagerFragment.publicTransitButton.getMeasuredWidth()) {
                    maxTextWidth = trafficPagerFragment.publicTransitButton.getMeasuredWidth();
                }
                // Every button gets that width, and requestLayout makes the root measure and lay
                // out again with the new widths.
                trafficPagerFragment.parkingButton.setWidth(maxTextWidth);
                trafficPagerFragment.appLaunchButton.setWidth(maxTextWidth);
                trafficPagerFragment.thsrTimetableButton.setWidth(maxTextWidth);
                trafficPagerFragment.transitWebButton.setWidth(maxTextWidth);
                trafficPagerFragment.nearbyMapButton.setWidth(maxTextWidth);
                trafficPagerFragment.publicTransitButton.setWidth(maxTextWidth);
                trafficPagerFragment.rootView.requestLayout();
                return;
            }
            case 21: {
                // Logs first, then enables Bluetooth if the logger holds an adapter. The break
                // ends run just as the returns in the other cases do.
                RegionLogger.log();
                BluetoothAdapter adapter = ((ScanStatusLogger) this.payload).adapter;
                if (adapter != null) {
                    adapter.enable();
                }
                break;
            }
        }
    }

}
