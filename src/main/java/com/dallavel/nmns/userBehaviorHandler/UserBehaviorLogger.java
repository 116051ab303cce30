/*
 * Turns a screen event into a JSON statement and sends it. Each report or log method maps a verb
 * index to an id and display text through SharedHelpers, maps an area type to a label and works
 * out a language tag, then passes fifteen strings to sendStatement. sendStatement builds a
 * UserBehaviorXAPI from the stored login (or a guest), the verb, the object and a context block.
 * It serializes that with the shared gson, wraps it in an XApiJsonRequest and gives it to session.
 * The three static fields are shared by every call and are only read in this file.
 */
package com.dallavel.nmns.userBehaviorHandler;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.user_info.UserLoginInfo;

import java.util.Locale;

import app.util.SharedHelpers;

import network.TimeoutRetryPolicy;

/**
 * Static state must be assigned before any report call. A null context or gson makes sending
 * fail, and a null queue drops the statement.
 */
public abstract class UserBehaviorLogger {

    /**
     * Used here only as the argument to UserLoginManager.getLoginInfo when sendStatement looks up
     * the signed-in user.
     */
    public static Activity context;
    public static Gson gson;
    /**
     * Each finished XApiJsonRequest is handed to this object's b method.
     */
    public static org.altbeacon.beacon.service.f_2 session;

    /**
     * objectID becomes the statement object id. buildingName becomes the definition category,
     * eventName its name and eventDescription its description. The AppDataStore building name
     * fills the area, and the program fields stay null.
     */
    public static void reportEvent(int verb, int areaType, String objectID, String buildingName, String eventName, String eventDescription, String launchmode) {
        String id = SharedHelpers.verbId(verb);
        String display = SharedHelpers.verbDisplay(verb);
        String str = labels.AreaTypes.toLabel(areaType);
        // Only Chinese gets a region suffix, so a zh_TW locale gives "zh-TW" while an English
        // locale stays "en"; reportActivity and reportClick repeat this step.
        String language = Locale.getDefault().getLanguage();
        if (language.equals("zh")) {
            language = language + "-" + Locale.getDefault().getCountry();
        }
        sendStatement(id, display, objectID, buildingName, eventName, eventDescription, AppDataStore.getInstance().buildingName, null, null, null, null, null, str, language, launchmode);
    }

    /** The screens' other names for reportEvent, reportActivity and reportClick. */
    public static void logEvent(int verb, int areaType, String objectID, String buildingName, String eventName, String eventDescription, String launchmode) {
        reportEvent(verb, areaType, objectID, buildingName, eventName, eventDescription, launchmode);
    }

    public static void logEvent(int verb, int areaType, String activityId, String buildingName, String activityName, String activityDescription, String activityOrganizer, String activityOrganizerId, String activityStaff, String activityStaffId, String launchmode) {
        reportActivity(verb, areaType, activityId, buildingName, activityName, activityDescription, activityOrganizer, activityOrganizerId, activityStaff, activityStaffId, launchmode);
    }

    public static void log(int verb, int areaType, String activityId, String buildingName, String activityName, String activityDescription, String activityOrganizer, String activityOrganizerId, String activityStaff, String activityStaffId, String launchmode) {
        reportActivity(verb, areaType, activityId, buildingName, activityName, activityDescription, activityOrganizer, activityOrganizerId, activityStaff, activityStaffId, launchmode);
    }

    public static void logGuideItem(String objectID, String objectType, String activityName, String buildingName, String activityDescription) {
        reportClick(objectID, objectType, activityName, buildingName, activityDescription);
    }

    /**
     * Works like reportEvent, but the description slot is null and activityDescription lands in
     * the definition place. The organizer and organizer id go to e_id and e_title, and the staff
     * and staff id go to ap_id and ap_name.
     */
    public static void reportActivity(int verb, int areaType, String activityId, String buildingName, String activityName, String activityDescription, String activityOrganizer, String activityOrganizerId, String activityStaff, String activityStaffId, String launchmode) {
        String id = SharedHelpers.verbId(verb);
        String display = SharedHelpers.verbDisplay(verb);
        String str = labels.AreaTypes.toLabel(areaType);
        String language = Locale.getDefault().getLanguage();
        if (language.equals("zh")) {
            language = language + "-" + Locale.getDefault().getCountry();
        }
        sendStatement(id, display, activityId, buildingName, activityName, null, AppDataStore.getInstance().buildingName, activityDescription, activityOrganizer, activityOrganizerId, activityStaff, activityStaffId, str, language, launchmode);
    }

    /**
     * Always uses verb index 0, area type 0, a fixed name literal and a fixed launch-mode literal.
     * objectType becomes the category and activityName the description. buildingName goes to e_id
     * and activityDescription to e_title.
     */
    public static void reportClick(String objectID, String objectType, String activityName, String buildingName, String activityDescription) {
        String id = SharedHelpers.verbId(0);
        String display = SharedHelpers.verbDisplay(0);
        String str = labels.AreaTypes.toLabel(0);
        String language = Locale.getDefault().getLanguage();
        if (language.equals("zh")) {
            language = language + "-" + Locale.getDefault().getCountry();
        }
        sendStatement(id, display, objectID, objectType, "點選項目", activityName, AppDataStore.getInstance().buildingName, null, buildingName, activityDescription, null, null, str, language, "參觀中");
    }

    /**
     * id becomes the object id, while objectID and name reach the definition category and name
     * through Object.setDefinition; the six program arguments fill area, place, e_id, e_title,
     * ap_id and ap_name in that order.
     */
    public static void sendStatement(String verb, String display, String id, String objectID, String name, String description, String programName, String programDescription, String programOrganizer, String programOrganizerId, String programStaff, String programStaffId, String areaType, String language, String launchmode) {

        // The constructor stamps the time, so the statement records when sendStatement ran.
        UserBehaviorXAPI userBehaviorXAPI = new UserBehaviorXAPI();
        UserLoginManager userLoginManager = UserLoginManager.getInstance();
        UserLoginInfo userLoginInfo = userLoginManager.getLoginInfo(UserBehaviorLogger.context);

        // A stored login with an empty server token is treated as a guest; only a non-empty token
        // brings in the user's account fields and mailbox.
        if (userLoginInfo != null && !TextUtils.isEmpty(userLoginInfo.getServerLoginToken())) {
            String email = userLoginInfo.getEmail();
            String userName = userLoginInfo.getUserName();
            String sysId = userLoginInfo.getSysId();
            String nickName = userLoginInfo.getNickName();
            String birthday = userLoginInfo.getBirthday();
            String sex = userLoginInfo.getSex();

            UserBehaviorXAPI.Actor actor = new UserBehaviorXAPI.Actor();
            actor.setName(userName);
            actor.setAccount(sysId, nickName, birthday, sex);
            actor.setMbox(email);
            userBehaviorXAPI.setActor(actor);
        }else{
            // The guest actor gets name and nickname "Guest", an empty sysid, sex "?" and a null
            // birthday, and setMbox is never called, so mbox stays null.
            UserBehaviorXAPI.Actor actor = new UserBehaviorXAPI.Actor();
            String userName = "Guest";
            String sysid = "";
            String sex = "?";
            actor.setName(userName);
            actor.setAccount(sysid, userName, null, sex);
            userBehaviorXAPI.setActor(actor);
        }

        UserBehaviorXAPI.Verb verb2 = new UserBehaviorXAPI.Verb();
        verb2.setId(verb);
        verb2.setDisplay(display);
        userBehaviorXAPI.setVerb(verb2);

        UserBehaviorXAPI.Object object = new UserBehaviorXAPI.Object();
        object.setObjectType("Activity");
        object.setId(id);
        object.setDefinition(objectID, name, description, programName, programDescription, programOrganizer, programOrganizerId, programStaff, programStaffId, areaType);
        userBehaviorXAPI.setObject(object);

        UserBehaviorXAPI.Context context = new UserBehaviorXAPI.Context();
        // Service id, title and area are the same literals for every statement; of the context
        // fields only language, launch mode and device id vary.
        UserBehaviorXAPI.Service service = new UserBehaviorXAPI.Service();
        service.setServiceId("YOUR_SERVICE_ID");
        service.setServiceTitle("行動智慧導覽");
        service.setServiceArea("範例展覽館");
        context.setService(service);
        context.setPlatform("android");
        context.setLanguage(language);
        context.setLaunchmode(launchmode);
        context.setMachinecode(AppDataStore.getInstance().getDeviceId());
        userBehaviorXAPI.setContext(context);

        // Any exception from serializing or building the request is caught and printed, so the
        // statement is lost without the caller knowing.
        try {
            String data = gson.toJson(userBehaviorXAPI);
            XApiJsonRequest jsonRequest = new XApiJsonRequest(new callbacks.RequestListener(19), new com.google.mlkit.common.sdkinternal.b(20), data);
            jsonRequest.retryPolicy = new TimeoutRetryPolicy(15000, 1, 1.0f);
            jsonRequest.shouldCache = false;
            // Copying the field to a local makes the null check and the call use the same
            // reference.
            org.altbeacon.beacon.service.f_2 requestQueue2 = session;
            if (requestQueue2 != null) {
                requestQueue2.b(jsonRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
