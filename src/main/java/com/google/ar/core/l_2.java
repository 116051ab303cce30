package com.google.ar.core;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.group_location.GroupMembersTestFragment;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.model.building.POI;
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
 * position, titled with their name. Built from the group members screen (kind 4), it looks up the
 * meeting point's POI off the UI thread, then shows its name and floor in the edit panel and makes
 * the name open the place picker.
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
    public final GroupMembersTestFragment membersFragment;
    public final TextView nameView;
    public final TextView floorView;
    public final View.OnClickListener placeListener;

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
        this.membersFragment = null;
        this.nameView = null;
        this.floorView = null;
        this.placeListener = null;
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
        this.membersFragment = null;
        this.nameView = null;
        this.floorView = null;
        this.placeListener = null;
    }

    public l_2(GroupMembersTestFragment fragment, TextView nameView, TextView floorView, View.OnClickListener placeListener, int kind) {
        this.service = null;
        this.handler = null;
        this.transition = 0;
        this.geoFence = null;
        this.ids = null;
        this.map = null;
        this.members = null;
        this.deviceId = null;
        this.planId = null;
        this.kind = kind;
        this.membersFragment = fragment;
        this.nameView = nameView;
        this.floorView = floorView;
        this.placeListener = placeListener;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            redrawMembers();
            return;
        }
        if (kind == 4) {
            showMeetingPoint(AppDataStore.findPoiById(membersFragment.meetingPointId));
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

    private void showMeetingPoint(POI poi) {
        MainTabActivity activity = (MainTabActivity) membersFragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (poi != null) {
                String floor = poi.getFloorNum();
                nameView.setText(poi.getName());
                floorView.setText("-1".equals(floor) ? "B1" : "-2".equals(floor) ? "B2" : floor + "F");
                floorView.setVisibility(View.VISIBLE);
            }
            nameView.setOnClickListener(placeListener);
        });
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
