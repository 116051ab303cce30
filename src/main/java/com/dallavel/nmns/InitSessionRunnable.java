/*
 * Prepares a session for MainTabActivity: it resolves and caches a device id, registers the push
 * token, posts an app-open request with the login token if there is one, may fetch the app
 * configuration, and finally calls findFriends with whether any cached group is still active.
 * Group state is read from JSON stored in preferences rather than requested from the server. If
 * any step throws, the runnable reposts itself, so every step before the failure runs again on the
 * retry.
 */
package com.dallavel.nmns;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.SendUserLocationResponse;
import com.dallavel.nmns.model.group.GroupData;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ApiRequests;

import prefs.PrefsHelper;
import callback.ExpoCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public final class InitSessionRunnable implements Runnable {
    public final MainTabActivity activity;
    /**
     * When true, fetchAppConfig is skipped even if shortEndpoint is false and targetPoiId is -1.
     */
    public final boolean skipRedirect;

    public InitSessionRunnable(MainTabActivity activity, boolean skipRedirect) {
        this.activity = activity;
        this.skipRedirect = skipRedirect;
    }

    @Override
    public final void run() {
        MainTabActivity main = this.activity;
        try {
            // The id is read from preferences first, so the advertising id is queried only while
            // no non-empty id has been stored.
            String deviceId = PrefsHelper.getInstance().getStringPreferenceOrDefault(main.getApplicationContext(), "device_id", "");
            if (deviceId.length() == 0) {
                // getAdvertisingIdInfo blocks and throws when called on the main thread, so this
                // runnable must run on a worker thread.
                deviceId = AdvertisingIdClient.getAdvertisingIdInfo(main.getApplicationContext()).getId();
                PrefsHelper.getInstance().putStringPreference(main.getApplicationContext(), "device_id", deviceId);
            }
            MuseumDataManager.getInstance().deviceId = deviceId;
            UserLoginManager.getInstance().registerPushToken(main, null);
            UserLoginInfo info = UserLoginManager.getInstance().getLoginInfo(main);
            String loginToken = info != null ? info.getServerLoginToken() : null;
            ApiRequests.getInstance().postAppOpen(main, loginToken, new ExpoCallback(this, 8));
            boolean hasActiveGroup = false;
            // The configuration is fetched only when all three hold: shortEndpoint is false,
            // targetPoiId is -1 and skipRedirect is false.
            if (!main.shortEndpoint) {
                if (main.targetPoiId == -1) {
                    if (!this.skipRedirect) {
                        MainTabActivity.fetchAppConfig(main);
                    }
                }
            }
            String allGroupJson = PrefsHelper.getInstance().getStringPreference(main.getApplicationContext(), "key_preferences_all_group");
            // A stored group counts as active while its end time is still in the future
            if (allGroupJson != null) {
                SendUserLocationResponse allGroupList = (SendUserLocationResponse) ApiRequestManager.getTagInstance().getGson().fromJson(allGroupJson, SendUserLocationResponse.class);
                if (allGroupList != null) {
                    List<GroupData> groupList = allGroupList.getData();
                    if (groupList != null) {
                        if (groupList.size() > 0) {
                            for (GroupData group : groupList) {
                                // Only the first group info of each group is checked; a group
                                // with an empty info array or a null end timestamp is skipped.
                                if (group.getGroupInfos().length == 0) {
                                    continue;
                                }
                                String endTimestamp = group.getGroupInfos()[0].getEndTime();
                                if (endTimestamp != null && endTimestamp.length() > 0) {
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    try {
                                        // The end time is parsed in the device's default time zone
                                        // and the test is strict: if it parses to 10:00:00 and the
                                        // clock reads 09:59:59 the group is active, but at
                                        // 10:00:00 exactly it is not and the loop goes on to the
                                        // next group.
                                        if (System.currentTimeMillis() < simpleDateFormat.parse(endTimestamp).getTime()) {
                                            hasActiveGroup = true;
                                            break;
                                        }
                                    } catch (ParseException e) {
                                        // A malformed end time only skips that group; it does not
                                        // trigger the retry below.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            main.findFriends(hasActiveGroup);
        } catch (Exception e) {
            e.printStackTrace();
            // Reposts this same instance after 500 ms, so registerPushToken and postAppOpen run
            // again; the code sets no limit on attempts.
            main.postToMiscThreadDelayed(this, 500);
        }
    }
}
