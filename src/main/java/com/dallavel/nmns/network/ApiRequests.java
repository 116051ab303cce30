/*
 * Builds string-keyed parameter maps for the app's server endpoints and hands each map to an
 * ApiRequestManager send method, together with a result class and the caller's handler. Most
 * methods are static, but the schedule, mission state, mission probability, banner and exhibit
 * calls are instance methods reached through the lazily created instance from getInstance. Several
 * methods read shared state from AppDataStore at the moment the map is built, such as the current
 * key sent as c_id, the device id and the user's location. Three methods start a new thread
 * instead of sending directly.
 */
package com.dallavel.nmns.network;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.mlkit_common.a_2;
import com.google.gson.internal.d_2;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.mission.model.RewardCollectFeedback;
import com.dallavel.nmns.mission.model.UserLevelFeedback;
import com.dallavel.nmns.model.CommonResponse;
import com.dallavel.nmns.model.UserQRCodeFeedback;
import com.dallavel.nmns.model.appopen.AppOpenFeedback;
import com.dallavel.nmns.model.calendar_activity.ActivityFeedback;
import com.dallavel.nmns.model.calendar_activity.SetPushContentFeedback;
import com.dallavel.nmns.model.calendar_activity.TimeTableFeedback;
import com.dallavel.nmns.model.event.EventNotificationSetting;
import com.dallavel.nmns.model.user_info.CheckUserLoginStatusVerify;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;

import java.util.HashMap;

import callback.ExpoCallback;

/**
 * Static helpers that build form maps and hand them to ApiRequestManager; every request here
 * returns at once and results arrive through the passed handler.
 */
public final class ApiRequests {
    /**
     * Holds the single instance created by getInstance; it stays null until the first call.
     */
    public static ApiRequests instance;

    /**
     * Sends status "add" with the event's id, title, category, reserve time and login token to the
     * same push-event endpoint that deletePushEvent uses. The status value picks the action, and
     * the reply goes to SetPushContentFeedback.
     */
    public static void addPushEvent(Context context, String eventId, String eventTitle, String eventCategory, String reserveDatetime, String eventTime, String loginToken, ResponseCallback futureHandlers) {
        HashMap hashMap = a_2.l("status", "add", "e_id", eventId);
        hashMap.put("e_title", eventTitle);
        hashMap.put("e_category", eventCategory);
        hashMap.put("reserve_datetime", reserveDatetime);
        hashMap.put("login_token", loginToken);
        ApiRequestManager.getTagInstance().getClass();
        // The device_id value is whatever ApiRequestManager.getBaseUrl() returns, the same source
        // used by checkLoginStatus, deletePushEvent and postAppOpen.
        hashMap.put("device_id", ApiRequestManager.getBaseUrl());
        // An empty eventTime leaves e_time out of the map instead of sending a blank value.
        // eventTime must not be null, because equals is called on it.
        if (!eventTime.equals("")) {
            hashMap.put("e_time", eventTime);
        }
        ApiRequestManager.getTagInstance().sendNewsRequest(context, "https://api.exhibit-app.example/api/set_user_push_event", hashMap, SetPushContentFeedback.class, 25000, futureHandlers);
    }

    /**
     * Sends the login token, device_id, an optional reg_id and a push flag, and expects an array
     * of CheckUserLoginStatusVerify in reply.
     */
    public static void checkLoginStatus(Context context, String loginToken, String regId, boolean push, ResponseCallback futureHandlers) {
        ApiRequestManager.getTagInstance().getClass();
        ApiRequestManager.getBaseUrl();
        HashMap hashMap = new HashMap();
        hashMap.put("login_token", loginToken);
        ApiRequestManager.getTagInstance().getClass();
        hashMap.put("device_id", ApiRequestManager.getBaseUrl());
        // TextUtils.isEmpty treats null and "" alike, so either value omits reg_id.
        if (!TextUtils.isEmpty(regId)) {
            hashMap.put("reg_id", regId);
        }
        // The boolean is sent as text: true becomes "Y" and false becomes "N".
        hashMap.put("push", push ? "Y" : "N");
        ApiRequestManager.getTagInstance().sendBeaconRequest(context, "https://api.exhibit-app.example/api/check_login", hashMap, CheckUserLoginStatusVerify[].class, futureHandlers);
    }

    /**
     * Sends status "del" with the record id to the same endpoint addPushEvent uses, and expects an
     * EventNotificationSetting array back.
     */
    public static void deletePushEvent(Context context, int id, String loginToken, ResponseCallback futureHandlers) {
        d_2.f().getClass();
        HashMap hashMap = new HashMap();
        hashMap.put("status", "del");
        // Concatenating with "" turns the int into text, for example 42 into "42", so that every
        // map value here is a string.
        hashMap.put("id", "" + id);
        hashMap.put("login_token", loginToken);
        ApiRequestManager.getTagInstance().getClass();
        hashMap.put("device_id", ApiRequestManager.getBaseUrl());
        ApiRequestManager.getTagInstance().sendBeaconRequest(context, "https://api.exhibit-app.example/api/set_user_push_event", hashMap, EventNotificationSetting[].class, futureHandlers);
    }

    /**
     * format is always sent as an empty string, and c_id is not a parameter.
     */
    public static void getActivity(Context context, String activityId, ResponseCallback futureHandlers) {
        HashMap hashMap = a_2.l("id", activityId, "format", "");
        // c_id is read from AppDataStore when the request is built, so a later change to
        // currentKey does not affect this request.
        hashMap.put("c_id", AppDataStore.getInstance().currentKey);
        ApiRequestManager.getTagInstance().sendSignedGet(context, 0, "https://api.exhibit-app.example/api/get_activity", hashMap, ActivityFeedback.class, 25000, futureHandlers);
    }

    public static void checkEventReward(Context context, String enabled, ResponseCallback futureHandlers) {
        HashMap hashMap = new HashMap();
        hashMap.put("device_id", AppDataStore.getInstance().getDeviceId());
        hashMap.put("enabled", enabled);
        hashMap.put("c_id", AppDataStore.getInstance().currentKey);
        // The current location is preferred and the previous one is the fallback. When both are
        // null, lat and lng are left out and the request is still sent.
        if (AppDataStore.getInstance().userLocation != null) {
            Location location = AppDataStore.getInstance().userLocation;
            // String concatenation uses Double.toString, so a latitude of 25.0330 is sent as
            // "25.033".
            hashMap.put("lat", "" + location.getLatitude());
            hashMap.put("lng", "" + location.getLongitude());
        } else if (AppDataStore.getInstance().previousUserLocation != null) {
            Location location2 = AppDataStore.getInstance().previousUserLocation;
            hashMap.put("lat", "" + location2.getLatitude());
            hashMap.put("lng", "" + location2.getLongitude());
        }
        ApiRequestManager.getTagInstance().sendJsonRequest(context, "https://api.exhibit-app.example/api/check_event_reward", hashMap, CommonResponse.class, futureHandlers);
    }

    /** The visitor's saved schedules (sys_id is the account's system id). */
    public final void reqGetUserSchedule(Context context, String sysId, ResponseCallback futureHandlers) {
        HashMap hashMap = new HashMap();
        hashMap.put("sys_id", sysId);
        ApiRequestManager.getTagInstance().sendNewsRequest(context, "https://api.exhibit-app.example/api/get_user_schedule", hashMap, CommonResponse.class, 25000, futureHandlers);
    }

    /** The user's state in a secret mission at the place given (position and floor). */
    public final void getMissionState(Context context, String missionId, String userId, String lat, String lng, String floorNumber, ResponseCallback futureHandlers) {
        HashMap hashMap = new HashMap();
        hashMap.put("m_id", missionId);
        hashMap.put("u_id", userId);
        // lat, lng and floor are passed through exactly as the caller gives them, without parsing
        // or null checks.
        hashMap.put("lat", lat);
        hashMap.put("lng", lng);
        hashMap.put("floor", floorNumber);
        ApiRequestManager.getTagInstance().sendSignedGet(context, 0, "https://api.exhibit-app.example/api/get_mission_state", hashMap, CommonResponse.class, 25000, futureHandlers);
    }

    /** Draws the nine-grid mission's bingo for the user: the answer's result and data tell the prize. */
    public final void getMissionProbability(Context context, String missionId, String userId, ResponseCallback futureHandlers) {
        HashMap hashMap = new HashMap();
        // These keys are mission_id and user_id, while getMissionState and getMissionReward send
        // m_id and u_id.
        hashMap.put("mission_id", missionId);
        hashMap.put("user_id", userId);
        ApiRequestManager.getTagInstance().sendNewsRequest(context, "https://api.exhibit-app.example/api/get_mission_probability", hashMap, CommonResponse.class, 25000, futureHandlers);
    }

    /** The branch's banners of the day, fetched on a new thread (from the database when still current). */
    public final void getNewsAlbumList(String cid, String date, Context context, ResponseCallback futureHandlers) {
        // Returns before the runnable runs. The runnable receives this instance and every
        // argument, so all work after starting the thread happens there.
        new Thread(new androidx.camera.core.e0_2(this, cid, date, context, futureHandlers)).start();
    }

    /** An alarm for a listed item: the same push event addPushEvent sets. */
    public final void setExpoAlarm(Context context, String eventId, String eventTitle, String eventCategory, String reserveDatetime, String eventTime, String loginToken, ResponseCallback futureHandlers) {
        addPushEvent(context, eventId, eventTitle, eventCategory, reserveDatetime, eventTime, loginToken, futureHandlers);
    }

    /**
     * An alias for getInstance that returns the same shared object.
     */
    public static ApiRequests getTagInstance() {
        return getInstance();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ApiRequests getInstance() {
        if (instance == null) {
            instance = new ApiRequests();
        }
        return instance;
    }

    /**
     * Sends m_id and u_id through the signed GET path and expects a RewardCollectFeedback reply.
     */
    public static void getMissionReward(Context context, String missionId, String userId, ResponseCallback futureHandlers) {
        d_2.f().getClass();
        HashMap hashMap = new HashMap();
        hashMap.put("m_id", missionId);
        hashMap.put("u_id", userId);
        ApiRequestManager.getTagInstance().sendSignedGet(context, 0, "https://api.exhibit-app.example/api/get_mission_reward", hashMap, RewardCollectFeedback.class, 25000, futureHandlers);
    }

    /**
     * Unlike getActivity, this method takes c_id from the caller instead of AppDataStore, and it
     * also sends an empty format.
     */
    public static void getTimetable(Context context, String cId, String startDate, String type, ResponseCallback futureHandlers) {
        HashMap hashMap = a_2.l("sdate", startDate, "type", type);
        hashMap.put("format", "");
        hashMap.put("c_id", cId);
        ApiRequestManager.getTagInstance().sendSignedGet(context, 0, "https://api.exhibit-app.example/api/get_timetable", hashMap, TimeTableFeedback.class, 25000, futureHandlers);
    }

    /**
     * device_id here comes from AppDataStore.getDeviceId(), unlike the ApiRequestManager source
     * used by the push and login calls.
     */
    public static void getUserCards(Context context, String loginToken, ResponseCallback futureHandlers) {
        HashMap hashMap = new HashMap();
        hashMap.put("device_id", AppDataStore.getInstance().getDeviceId());
        hashMap.put("login_token", loginToken);
        ApiRequestManager.getTagInstance().sendNewsRequest(context, "https://api.exhibit-app.example/api/get_user_cards", hashMap, UserQRCodeFeedback.class, 25000, futureHandlers);
    }

    /**
     * The FragmentActivity is passed as the context argument. The request sends only u_id and
     * expects a UserLevelFeedback reply.
     */
    public static void getUserLevel(FragmentActivity fragmentActivity, String userId, ResponseCallback futureHandlers) {
        HashMap hashMap = new HashMap();
        hashMap.put("u_id", userId);
        ApiRequestManager.getTagInstance().sendSignedGet(fragmentActivity, 0, "https://api.exhibit-app.example/api/get_user_level", hashMap, UserLevelFeedback.class, 25000, futureHandlers);
    }

    /**
     * Uses ExpoCallback and sendPostRequest, which takes no endpoint argument here. type is always
     * the APP_OPEN visit name.
     */
    public static void postAppOpen(Context context, String loginToken, ExpoCallback expoCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put("type", VisitType.APP_OPEN.getName());
        // Only null omits login_token; an empty string is still sent as an empty value.
        if (loginToken != null) {
            hashMap.put("login_token", loginToken);
        }
        ApiRequestManager.getTagInstance().getClass();
        hashMap.put("device_id", ApiRequestManager.getBaseUrl());
        ApiRequestManager.getTagInstance().sendPostRequest(context, hashMap, AppOpenFeedback.class, expoCallback);
    }

    /**
     * Loads the exhibit list on a new thread, from the database or else from get_exh.
     */
    public final void fetchExhibits(Context context, ResponseCallback futureHandlers) {
        new Thread(new ExhibitTask(this, context, futureHandlers)).start();
    }

    /**
     * Loads the exhibit list like fetchExhibits; starts a new raw thread on every call, and
     * nothing here limits or joins them.
     */
    public final void runInBackground(Context context, ResponseCallback futureHandlers) {
        new Thread(new ExhibitTask(this, context, futureHandlers)).start();
    }
}
