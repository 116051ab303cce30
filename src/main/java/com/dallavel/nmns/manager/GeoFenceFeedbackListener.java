/*
 * Handles the geofence data request. On success it stores the fence array on the GeoFenceManager,
 * passes the same array to feedbackCallback, and starts a background thread with the parsed
 * feedback. On error the callback receives null.
 */
package com.dallavel.nmns.manager;

import androidx.camera.camera2.interop.f_2;

import com.android.volley.VolleyError;
import com.dallavel.nmns.model.geo_fence.AllGeoFenceData;
import com.dallavel.nmns.model.geo_fence.GeoFenceFeedback;

public final class GeoFenceFeedbackListener implements ResponseCallback {
    public final GeoFenceManager geoFenceManager;
    public final f_2 feedbackCallback;

    public GeoFenceFeedbackListener(GeoFenceManager geoFenceManager, f_2 callback) {
        this.geoFenceManager = geoFenceManager;
        this.feedbackCallback = callback;
    }

    @Override
    public final void onSuccess2(Object response) {
        GeoFenceFeedback parsedData = (GeoFenceFeedback) response;
        // A null response returns at once, so feedbackCallback is not called at all in that case.
        if (parsedData == null) return;
        AllGeoFenceData[] geoFences = parsedData.getData();
        // The manager is updated before the callback runs, so code reached from the callback
        // already sees the new fences.
        geoFenceManager.geoFences = geoFences;
        feedbackCallback.b(parsedData.getData());
        new Thread(new androidx.activity.a_2(parsedData, 26)).start();
    }

    @Override
    public final void onError(VolleyError error, boolean byLogin) {
        feedbackCallback.b(null);
    }
}
