package com.google.ar.core;

import android.os.Handler;

import com.dallavel.nmns.drawer.notification_history.NotificationHistoryEditFragment;
import com.dallavel.nmns.model.geo_fence.GeoFence;
import com.dallavel.nmns.model.geo_fence.GeoFenceTriggerData;
import com.dallavel.nmns.service.GeofenceTrasitionService;

/**
 * Delayed retry of a geofence trigger that arrived while the notification history was refreshing:
 * once the refresh is over the trigger's notification is shown, otherwise it waits three more
 * seconds.
 */
public final class l_2 implements Runnable {
    public final GeofenceTrasitionService service;
    public final Handler handler;
    public final int transition;
    public final GeoFence geoFence;
    public final String[] ids;

    public l_2(GeofenceTrasitionService service, Handler handler, int transition, GeoFence geoFence, String[] ids) {
        this.service = service;
        this.handler = handler;
        this.transition = transition;
        this.geoFence = geoFence;
        this.ids = ids;
    }

    @Override
    public final void run() {
        if (NotificationHistoryEditFragment.isRefreshing) {
            handler.postDelayed(this, 3000L);
            return;
        }
        // ids[1] indexes the fence's trigger data, as in GeofenceTrasitionService.
        GeoFenceTriggerData triggerData = geoFence.getTriggerData()[Integer.parseInt(ids[1])];
        service.showTriggerNotification(triggerData);
    }
}
