/*
 * Runs one deferred job, chosen by the kind given at construction, on a target whose type depends
 * on that kind. The jobs are: recycling splash bitmaps, retrying the exhibit list request, filling
 * the two schedule lists, clearing the QR screen's following flag, reading or writing buildings
 * and geofence feedback in the app database, and resetting two navigation fragment fields. run()
 * casts the target without checking it, so a kind paired with the wrong target type throws
 * ClassCastException. Both schedule kinds share scheduleList to find and prepare their
 * RecyclerView.
 */
package androidx.activity;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.ExhibitListCallback;
import com.dallavel.nmns.R;
import com.dallavel.nmns.db.AppDatabase;
import com.dallavel.nmns.drawer.my_events.MyScheduleAdapter;
import com.dallavel.nmns.drawer.my_events.MyScheduleFragment;
import com.dallavel.nmns.drawer.my_events.MySchedulePlacesAdapter;
import com.dallavel.nmns.drawer.my_events.MySchedulePlacesFragment;
import com.dallavel.nmns.drawer.nmns_account.UserQRcodeFragment;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.mission.MissionNavigationActionListener;
import com.dallavel.nmns.mission.MissionNavigationFragmentTest;
import com.dallavel.nmns.mission.NavigationCameraListener;
import com.dallavel.nmns.model.building.AllBuildings;
import com.dallavel.nmns.model.geo_fence.GeoFenceFeedback;
import com.dallavel.nmns.network.ApiRequests;

/**
 * One small task for several owners; the kind picks what run() does with the target.
 */
public final class a_2 implements Runnable {
    /** The RecyclerView that both schedule screens list their rows in. */
    private static final int SCHEDULE_LIST_ID = 2131296862;

    /**
     * Its type depends on kind: a Bitmap array, callback, fragment, listener, store or database
     * row. It is read only inside run().
     */
    public final Object target;
    /**
     * Only 15, 17–19, 23–26, 28 and 29 do anything; every other value falls through to the empty
     * default.
     */
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15: {
                // The splash frames are no longer shown once the overlay is removed.
                Bitmap[] bitmaps = (Bitmap[]) target;
                for (Bitmap bitmap : bitmaps) {
                    // Null slots are skipped, and a bitmap that is already recycled is left alone
                    // rather than recycled again.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                return;
            }
            case 17: {
                // Retries the exhibit list request with the same callback.
                ExhibitListCallback callback = (ExhibitListCallback) target;
                // The same callback object is passed again, so its result handling and its
                // activity are reused unchanged on the retry.
                ApiRequests.getInstance().runInBackground(callback.activity, callback);
                return;
            }
            case 18: {
                // Lists the schedules that were just stored on the fragment.
                MyScheduleFragment fragment = (MyScheduleFragment) target;
                RecyclerView list = scheduleList(fragment.getView());
                // The list is null when the fragment has no view yet or its layout lacks the list
                // id; in that case no adapter is set.
                if (list != null) {
                    list.setAdapter(new MyScheduleAdapter(fragment, fragment.getSchedules()));
                }
                return;
            }
            case 19: {
                // Lists the places of the fragment's current schedule.
                MySchedulePlacesFragment fragment = (MySchedulePlacesFragment) target;
                RecyclerView list = scheduleList(fragment.getView());
                // A schedule whose place list is null also leaves the RecyclerView without an
                // adapter.
                if (list != null && fragment.getSchedule().list != null) {
                    list.setAdapter(new MySchedulePlacesAdapter(fragment, fragment.getSchedule().list));
                }
                return;
            }
            case 23: {
                // A fresh code is on its way: the expired state is cleared.
                UserQRcodeFragment fragment = (UserQRcodeFragment) target;
                fragment.getBinding().setFollowing(false);
                return;
            }
            case 24: {
                AppDataStore store = (AppDataStore) target;
                AppDatabase db = AppDatabase.Companion.getDb();
                // getDb can give null, for example before the database exists; then the store
                // keeps the buildings it already had.
                if (db != null) {
                    AllBuildings buildings = db.allbuildingsModel().loadData("true");
                    // A null load does not clear the store's earlier value; it only replaces it
                    // when a row comes back.
                    if (buildings != null) {
                        store.allBuildings = buildings;
                    }
                }
                return;
            }
            case 25: {
                AppDatabase db = AppDatabase.Companion.getDb();
                // With no database, the row passed in is dropped without any retry.
                if (db != null) {
                    db.allbuildingsModel().insertData((AllBuildings) target);
                }
                return;
            }
            case 26: {
                AppDatabase db = AppDatabase.Companion.getDb();
                if (db != null) {
                    db.getGeoFenceFeedbackModel().insertData((GeoFenceFeedback) target);
                }
                return;
            }
            case 28: {
                // The route request posted 30 s earlier has timed out.
                MissionNavigationFragmentTest fragment = ((MissionNavigationActionListener) target).getFragment();
                // Only the loading flag is reset. The request itself is not cancelled here.
                fragment.isRouteLoading = false;
                return;
            }
            case 29: {
                // The map no longer follows the user: the locate button shows its idle image.
                MissionNavigationFragmentTest fragment = ((NavigationCameraListener) target).fragment;
                // The toggle image may be null when the fragment's view is gone; then nothing is
                // changed.
                if (fragment.navigationToggleImage != null) {
                    fragment.navigationToggleImage.setImageResource(R.drawable.nmns_back_btn);
                }
                return;
            }
            // Any other kind returns without touching the target.
            default:
                return;
        }
    }

    /**
     * Finds the schedule RecyclerView under root and returns null for a null root or a missing
     * view. The first time, it gives the list a LinearLayoutManager, which lays rows out
     * vertically by default.
     */
    private static RecyclerView scheduleList(View root) {
        if (root == null) {
            return null;
        }
        RecyclerView list = root.findViewById(SCHEDULE_LIST_ID);
        // Setting the manager only when none is present means later calls do not replace the
        // manager set on an earlier pass.
        if (list != null && list.getLayoutManager() == null) {
            list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        }
        return list;
    }
}
