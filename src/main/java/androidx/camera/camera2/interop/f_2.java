package androidx.camera.camera2.interop;

import androidx.annotation.NonNull;

import com.dallavel.nmns.GeofenceSetupTask;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.broadcastreceiver.LocationUpdatesBroadcastReceiver;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.geo_fence.AllGeoFenceData;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Shared callback; the kind a_3 picks what it does with its target b_3 and extra value c_3.
 * 17: geofence data fetched for MainTabActivity b_3 (c_3 the member fence list being filled);
 * 18: push topic subscription finished (b_3 the context, c_3 the topic);
 * 19: guides fetched for VisitHistoryFragment b_3 (c_3 the visit history); FeedbackSaveTask reads it.
 */
public final class f_2 implements OnCompleteListener<Void> {
    public final int a_3;
    public final Object b_3;
    public final Object c_3;

    public f_2(int kind, Object target, Object extra) {
        this.a_3 = kind;
        this.b_3 = target;
        this.c_3 = extra;
    }

    /** Receives a fetch result; null means the fetch failed. */
    public final void b(Object result) {
        if (a_3 == 17) {
            // With the fences stored, the setup pass runs again and now registers them.
            if (result == null) return;
            MainTabActivity activity = (MainTabActivity) b_3;
            MuseumDataManager.getInstance().geoFenceData = (AllGeoFenceData[]) result;
            boolean loggedIn = UserLoginManager.getInstance().isLoggedIn(activity);
            activity.postToMiscThread(new GeofenceSetupTask(activity, loggedIn, 0));
        }
    }

    /** A shake was sensed; none of the kinds made here reacts to it. */
    public final void c() {
    }

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        if (a_3 == 18) {
            // The topic counts as subscribed only when the subscription succeeded.
            LocationUpdatesBroadcastReceiver.topicSubscribed = task.isSuccessful();
        }
    }
}
