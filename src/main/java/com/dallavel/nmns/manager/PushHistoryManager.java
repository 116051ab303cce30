/*
 * Stores three kinds of push and event records in shared preferences as JSON maps. Global pushes
 * are keyed by id, questionnaire pushes by push time, and simple events by title, each under its
 * own preference key. Save methods read the stored map, add the record, write it back and update
 * historyMap. Load methods read preferences only while historyMap is null and otherwise return
 * that cached map. Each factory method sets the gson and historyType that fromJson uses for its
 * kind.
 */
package com.dallavel.nmns.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dallavel.nmns.model.event.SimpleEventData;
import com.dallavel.nmns.model.public_push.GlobalushData;
import com.dallavel.nmns.model.public_push.QuestionnairePushData;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import prefs.PrefsHelper;

/**
 * The three singletons differ only in historyType. Each has one historyMap that is not keyed by
 * kind, so each instance should be used only with its own save and load pair.
 */
public final class PushHistoryManager {

    public static PushHistoryManager globalPushInstance;
    public static PushHistoryManager questionnairePushInstance;
    public static PushHistoryManager simpleEventInstance;
    /**
     * Null until the first save or load on this instance. After that, the load methods return it
     * without reading preferences again.
     */
    public Map historyMap;
    public Gson gson;
    public Type historyType;

    public static PushHistoryManager getGlobalPushManager() {
        if (globalPushInstance == null) {
            globalPushInstance = new PushHistoryManager();
            globalPushInstance.gson = new Gson();
            globalPushInstance.historyType = new GlobalPushDataMapTypeToken().getType();
        }
        return globalPushInstance;
    }

    public static PushHistoryManager getQuestionnairePushManager() {
        if (questionnairePushInstance == null) {
            questionnairePushInstance = new PushHistoryManager();
            questionnairePushInstance.gson = new Gson();
            questionnairePushInstance.historyType = new QuestionnairePushDataMapTypeToken().getType();
        }
        return questionnairePushInstance;
    }

    /**
     * Each of these three aliases returns the same singleton as the method it calls, so they share
     * one historyMap.
     */
    public static PushHistoryManager getQuestionnaireInstance() {
        return getQuestionnairePushManager();
    }

    public static PushHistoryManager getPublicPushInstance() {
        return getGlobalPushManager();
    }

    public static PushHistoryManager getSimpleEventInstance() {
        return getSimpleEventManager();
    }

    public static PushHistoryManager getSimpleEventManager() {
        if (simpleEventInstance == null) {
            simpleEventInstance = new PushHistoryManager();
            simpleEventInstance.gson = new Gson();
            simpleEventInstance.historyType = new SimpleEventDataMapTypeToken().getType();
        }
        return simpleEventInstance;
    }

    public void saveGlobalPush(Context context, GlobalushData data) {
        String json = PrefsHelper.getInstance().getStringPreference(context, "key_preferences_public_push_history");
        Map PushHistory = TextUtils.isEmpty(json) ? new HashMap() : (Map) gson.fromJson(json, historyType);

        // The key is the id as a string, so id 7 becomes "7", and a second push with the same id
        // replaces the first.
        PushHistory.put("" + data.getId(), data);
        PrefsHelper.getInstance().putJsonPreference(context, PushHistory, "key_preferences_public_push_history");
        // On the first save, the cache becomes the very map just written. Later saves add only
        // this entry to the cached map.
        if (historyMap == null) {
            historyMap = PushHistory;
        } else {
            historyMap.put("" + data.getId(), data);
        }
    }

    public void saveQuestionnairePush(Context context, QuestionnairePushData data) {
        String json = PrefsHelper.getInstance().getStringPreference(context, "key_preferences_questionnaire_push_history");
        Map PushHistory = TextUtils.isEmpty(json) ? new HashMap() : (Map) gson.fromJson(json, historyType);

        // Keyed by push time, so two questionnaire pushes with the same time replace one another.
        PushHistory.put("" + data.getPushTime(), data);
        PrefsHelper.getInstance().putJsonPreference(context, PushHistory, "key_preferences_questionnaire_push_history");
        if (historyMap == null) {
            historyMap = PushHistory;
        } else {
            historyMap.put("" + data.getPushTime(), data);
        }
    }

    public void saveSimpleEvent(Context context, SimpleEventData data) {
        String json = PrefsHelper.getInstance().getStringPreference(context, "key_simple_event_datas");
        // Unlike the other saves, this always reloads historyMap from preferences and replaces
        // whatever was cached.
        if (TextUtils.isEmpty(json)) {
            historyMap = new HashMap();
        } else {
            historyMap = (Map) gson.fromJson(json, historyType);
        }
        // Keep the original creation time of an event that was stored before.
        if (historyMap.containsKey(data.title)) {
            // For example, if an event titled "A" was stored with createAt t1, saving a new "A"
            // keeps t1 and replaces the rest of its fields.
            data.createAt = ((SimpleEventData) historyMap.get(data.title)).createAt;
        }
        historyMap.remove(data.title);
        historyMap.put(data.title, data);
        PrefsHelper.getInstance().putJsonPreference(context, historyMap, "key_simple_event_datas");
    }

    public Map loadGlobalPushHistory(Context context) {
        if (historyMap == null) {
            String json = PrefsHelper.getInstance().getStringPreference(context, "key_preferences_public_push_history");
            // An empty preference yields an empty map, which is cached but not written back.
            if (TextUtils.isEmpty(json)) {
                historyMap = new HashMap();
            } else {
                historyMap = (Map) gson.fromJson(json, historyType);
            }
        }
        return historyMap;
    }

    public Map loadQuestionnairePushHistory(Context context) {
        if (historyMap == null) {
            String json = PrefsHelper.getInstance().getStringPreference(context, "key_preferences_questionnaire_push_history");
            if (TextUtils.isEmpty(json)) {
                historyMap = new HashMap();
            } else {
                historyMap = (Map) gson.fromJson(json, historyType);
            }
        }
        return historyMap;
    }

    public Map loadSimpleEventHistory(Context context) {
        if (historyMap == null) {
            String json = PrefsHelper.getInstance().getStringPreference(context, "key_simple_event_datas");
            if (TextUtils.isEmpty(json)) {
                historyMap = new HashMap();
            } else {
                historyMap = (Map) gson.fromJson(json, historyType);
            }
        }
        return historyMap;
    }

}
