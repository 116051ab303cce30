/*
 * Camera-animation callback for the collection-place map fragment. When an animation completes, it
 * schedules task code 19 of MultiTaskRunnable2 on a Handler 100 ms later. It passes itself so that
 * the task can reach the fragment and the chosen PoiItem. A cancelled animation does nothing.
 */
package app.group.listeners;

import android.os.Handler;

import com.google.android.gms.maps.GoogleMap;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.multi_navi.MultiTaskRunnable2;

import poi.PoiItem;

public final class CollectionPlaceCameraCallback implements GoogleMap.CancelableCallback {

    public final GroupSelectCollectionPlaceMapFragment fragment;
    public final PoiItem callback;

    public CollectionPlaceCameraCallback(GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment, PoiItem poiItem) {
        this.fragment = groupSelectCollectionPlaceMapFragment;
        this.callback = poiItem;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFinish() {
        // new Handler() binds to the looper of the calling thread, and map callbacks arrive on the
        // main thread.
        Handler handler = new Handler();
        handler.postDelayed(new MultiTaskRunnable2(19, this, handler), 100L);
    }
}
