/*
 * Turns geofencing events delivered by intent into notifications. On an enter transition, each
 * triggering geofence's request id is matched against the fences in the first entry of
 * GeoFenceManager's data, and the selected trigger data goes to showTriggerNotification. That
 * method posts the data on the EventBus and hands it, with a pending intent for MainTabActivity,
 * to a DeferredTask on a new thread. While NotificationHistoryEditFragment.isRefreshing is set,
 * the fence is instead passed to l_2 on the main looper after a delay.
 */
package com.dallavel.nmns.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.ar.core.l_2;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.drawer.notification_history.NotificationHistoryEditFragment;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.manager.GeoFenceManager;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.geo_fence.AllGeoFenceData;
import com.dallavel.nmns.model.geo_fence.GeoFence;
import com.dallavel.nmns.model.geo_fence.GeoFenceTriggerData;
import com.dallavel.nmns.multi_navi.DeferredTask;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GeofenceTrasitionService extends IntentService {

    public static final int REQUEST_CODE = 0;

    public GeofenceTrasitionService() {
        super("GeofenceTrasitionService");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        GeofencingEvent ge = GeofencingEvent.fromIntent(intent);

        // A missing or failed event ends handling with no notification.
        if (ge == null || ge.hasError()) {
            if (ge != null) {
                ge.getErrorCode();
            }
            return;
        }

        int geofenceTransition = ge.getGeofenceTransition();
        // Exit and dwell transitions fall through and do nothing.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            List<Geofence> triggerGfList = ge.getTriggeringGeofences();
            for (Geofence gf : triggerGfList) {
                // Request id holds "<fence id>,<trigger data index>"
                String[] ids = gf.getRequestId().split(",");
                GeoFenceManager geofenceManager = GeoFenceManager.getInstance();
                GeoFence geoFence = null;
                AllGeoFenceData[] allData = geofenceManager.geoFences;
                // Only the first data entry is searched; with no data, geoFence stays null and
                // this geofence is skipped.
                if (allData != null && allData.length != 0 && allData[0].getGeoFences() != null) {
                    for (GeoFence fence : geofenceManager.geoFences[0].getGeoFences()) {
                        // Ids are compared as text, so the request id "12,0" matches the fence
                        // whose id is 12.
                        if (ids[0].equals("" + fence.getId())) {
                            geoFence = fence;
                            break;
                        }
                    }
                }

                if (geoFence != null) {
                    if (!NotificationHistoryEditFragment.isRefreshing) {
                        // The second part of the request id indexes the fence's trigger data, so
                        // "12,0" selects getTriggerData()[0].
                        GeoFenceTriggerData triggerData = geoFence.getTriggerData()[Integer.parseInt(ids[1])];
                        showTriggerNotification(triggerData);
                    } else {
                        // 새로고침 중인 경우, 지연된 후에 알림 처리
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Passes this service, the handler, the transition, the matched fence and
                        // the split ids to l_2, posted 3000 ms later on the main thread.
                        handler.postDelayed(new l_2(this, handler, geofenceTransition, geoFence, ids), 3000L); // 지연 시간 (밀리초)
                    }
                }
            }
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    public final void showTriggerNotification(GeoFenceTriggerData triggerData) {
        // Posted with event code 90 before the null check, so subscribers receive it even when
        // triggerData is null.
        EventBus.getDefault().post(new EventMessage(90, triggerData));

        AppDataStore store = AppDataStore.getInstance();
        if (triggerData != null) {
            Intent intent = new Intent(this, MainTabActivity.class);
            // A time-based action and a category holding the trigger id make each intent distinct,
            // so a new PendingIntent is not matched to an earlier one.
            intent.setAction(Long.toString(System.currentTimeMillis()));
            intent.addCategory("" + triggerData.getId());
            intent.putExtra("push_type", "lbs");
            intent.putExtra("lbs_data_key", triggerData);
            // No point on the map to lead to (the opener reads this extra of every intent).
            intent.putExtra("Children_endPintID", "");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            // The notification work runs on its own thread, off the intent-handling thread.
            new Thread(new DeferredTask(this, 8, triggerData, activity)).start();
        }
    }
}
