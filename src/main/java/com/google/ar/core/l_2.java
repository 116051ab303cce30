package com.google.ar.core;

import android.os.Handler;

import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.model.group.GroupMember;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import com.dallavel.nmns.drawer.notification_history.NotificationHistoryEditFragment;
import com.dallavel.nmns.model.geo_fence.GeoFence;
import com.dallavel.nmns.model.geo_fence.GeoFenceTriggerData;
import com.dallavel.nmns.service.GeofenceTrasitionService;

/**
 * Delayed retry of a geofence trigger that arrived while the notification history was refreshing:
 * once the refresh is over the trigger's notification is shown, otherwise it waits three more
 * seconds. Built from the group map (kind 3), it redraws the group members' markers on the UI
 * thread: the old ones go, and every other member on the shown floor plan gets one at their
 * position, titled with their name.
 */
public final class l_2 implements Runnable {
    public final GeofenceTrasitionService service;
    public final Handler handler;
    public final int transition;
    public final GeoFence geoFence;
    public final String[] ids;
    public final GroupMap map;
    public final GroupMember[] members;
    public final String deviceId;
    public final String planId;
    public final int kind;

    public l_2(GeofenceTrasitionService service, Handler handler, int transition, GeoFence geoFence, String[] ids) {
        this.service = service;
        this.handler = handler;
        this.transition = transition;
        this.geoFence = geoFence;
        this.ids = ids;
        this.map = null;
        this.members = null;
        this.deviceId = null;
        this.planId = null;
        this.kind = 0;
    }

    public l_2(GroupMap map, GroupMember[] members, String deviceId, String planId, int kind) {
        this.service = null;
        this.handler = null;
        this.transition = 0;
        this.geoFence = null;
        this.ids = null;
        this.map = map;
        this.members = members;
        this.deviceId = deviceId;
        this.planId = planId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            redrawMembers();
            return;
        }
        if (NotificationHistoryEditFragment.isRefreshing) {
            handler.postDelayed(this, 3000L);
            return;
        }
        // ids[1] indexes the fence's trigger data, as in GeofenceTrasitionService.
        GeoFenceTriggerData triggerData = geoFence.getTriggerData()[Integer.parseInt(ids[1])];
        service.showTriggerNotification(triggerData);
    }

    private void redrawMembers() {
        GoogleMap googleMap = map.googleMap;
        if (googleMap == null) {
            return;
        }
        for (Object marker : map.getMemberMarkers()) {
            ((Marker) marker).remove();
        }
        map.getMemberMarkers().clear();
        if (members == null) {
            return;
        }
        for (GroupMember member : members) {
            if (deviceId.equals(member.getDeviceId()) || !planId.equals(member.getFloorPlanId())) {
                continue;
            }
            Marker marker = googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(member.getLat(), member.getLng()))
                    .title(member.getName()));
            if (marker != null) {
                map.getMemberMarkers().add(marker);
            }
        }
    }
}
