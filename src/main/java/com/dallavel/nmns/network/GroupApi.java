/*
 * Builds request parameters for creating, joining, leaving and updating a group and for setting
 * custom guides. Each map goes to the shared ApiRequestManager instance with a fixed endpoint and
 * the response class to parse into. Every method is static and reads no fields, so callers need no
 * instance. Every call also adds a device_id value read from ApiRequestManager. All calls except
 * the custom-guide one send an empty login_token.
 */
package com.dallavel.nmns.network;

import android.content.Context;

import com.google.android.gms.internal.mlkit_common.a_2;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.group.CreateGroupResponse;
import com.dallavel.nmns.model.group.JoinGroupResponse;
import com.dallavel.nmns.model.group.LeaveGroupResponse;
import com.dallavel.nmns.model.group.UpdateGroupResponse;
import com.dallavel.nmns.model.guide.CustomizeGuide;

import java.util.HashMap;

public final class GroupApi {
    /**
     * Created on the first getInstance call and returned on every later one.
     */
    public static GroupApi instance;

    public static GroupApi getInstance() {
        if (instance == null) {
            instance = new GroupApi();
        }
        return instance;
    }

    /**
     * All fields are sent exactly as given: remindMinutes as remind_time and collectionTime as
     * collection_time. Unlike updateGroup, nothing here is checked for null or empty.
     */
    public static void addGroup(Context context, String title, String name, String tel, String hour, String remindMinutes, String collectionTime, String apId, ResponseCallback responseCallback) {
        HashMap params = a_2.l("title", title, "name", name);
        params.put("tel", tel);
        params.put("hour", hour);
        params.put("remind_time", remindMinutes);
        params.put("collection_time", collectionTime);
        params.put("ap_id", apId);
        params.put("login_token", "");
        ApiRequestManager.getTagInstance().getClass();
        params.put("device_id", ApiRequestManager.getBaseUrl());
        ApiRequestManager.getTagInstance().getClass();
        ApiRequestManager.getBaseUrl();
        // The response is parsed as CreateGroupResponse, and the callback is passed along rather
        // than called here.
        ApiRequestManager.getTagInstance().sendNewsRequest(context, "https://api.guide-service.example/api/add_group", params, CreateGroupResponse.class, 25000,
                responseCallback);
    }

    /**
     * Joins by the group key; the phone number goes out under tel.
     */
    public static void joinGroup(Context context, String key, String name, String phone, ResponseCallback responseCallback) {
        HashMap params = a_2.l("key", key, "name", name);
        params.put("tel", phone);
        params.put("login_token", "");
        ApiRequestManager.getTagInstance().getClass();
        params.put("device_id", ApiRequestManager.getBaseUrl());
        ApiRequestManager.getTagInstance().sendNewsRequest(context, "https://api.guide-service.example/api/join_group", params, JoinGroupResponse.class, 25000,
                responseCallback);
    }

    /**
     * Only the key, an empty login_token and device_id are sent.
     */
    public static void leaveGroup(Context context, String groupKey, ResponseCallback responseCallback) {
        HashMap params = a_2.l("key", groupKey, "login_token", "");
        ApiRequestManager.getTagInstance().getClass();
        params.put("device_id", ApiRequestManager.getBaseUrl());
        ApiRequestManager.getTagInstance().sendNewsRequest(context, "https://api.guide-service.example/api/leave_group", params, LeaveGroupResponse.class, 25000,
                responseCallback);
    }

    /**
     * ids is sent unchanged as one string.
     */
    public static void setCustomGuides(Context context, String ids, ResponseCallback responseCallback) {
        HashMap params = new HashMap();
        params.put("ids", ids);
        ApiRequestManager.getTagInstance().getClass();
        params.put("device_id", ApiRequestManager.getBaseUrl());
        ApiRequestManager.getTagInstance().getClass();
        ApiRequestManager.getBaseUrl();
        // Unlike the other calls, this one uses sendJsonRequest, passes no 25000 argument and
        // expects an array of CustomizeGuide.
        ApiRequestManager.getTagInstance().sendJsonRequest(context, "https://api.guide-service.example/api/set_custom_guide", params, CustomizeGuide[].class,
                responseCallback);
    }

    /**
     * key and enabled=Y are always sent, and del=Y only when isDelete is true. title, hour, tel
     * and ap_id are added only when non-null and non-empty.
     */
    public static void updateGroup(Context context, String groupKey, boolean isDelete, String groupName, String hour, String phone, String remindMinutes, String collectionTime, String apId, ResponseCallback responseCallback) {
        HashMap params = a_2.l("key", groupKey, "enabled", "Y");
        if (isDelete) {
            params.put("del", "Y");
        }
        if (groupName != null && groupName.length() > 0) {
            params.put("title", groupName);
        }
        if (hour != null && hour.length() > 0) {
            params.put("hour", hour);
        }
        if (phone != null && phone.length() > 0) {
            params.put("tel", phone);
        }
        // remind_time and collection_time are checked for null only, so an empty string is still
        // sent. For example, updateGroup(ctx, "k", false, "", "9", null, "", null, null, cb) sends
        // key, enabled, hour=9, collection_time="" and device_id.
        if (remindMinutes != null) {
            params.put("remind_time", remindMinutes);
        }
        if (collectionTime != null) {
            params.put("collection_time", collectionTime);
        }
        if (apId != null && apId.length() > 0) {
            params.put("ap_id", apId);
        }
        ApiRequestManager.getTagInstance().getClass();
        params.put("device_id", ApiRequestManager.getBaseUrl());
        ApiRequestManager.getTagInstance().sendNewsRequest(context, "https://api.guide-service.example/api/update_group", params, UpdateGroupResponse.class, 25000,
                responseCallback);
    }
}
