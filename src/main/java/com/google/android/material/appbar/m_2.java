package com.google.android.material.appbar;

import android.app.Activity;

import com.dallavel.nmns.MainTabActivity;

import network.NetworkRequest;

/**
 * Two small tasks. Built from a request (kind 12), it hands the request its parsed answer (the
 * result, or the error) on the delivery thread, then runs the completion action if there is one; a
 * request cancelled meanwhile gets nothing. Built from an activity (kind 2), it registers a group
 * screen's location-answer listener in MainTabActivity's tab cache under the screen's class name,
 * so the activity hands it each new group location answer.
 */
public final class m_2 implements Runnable {
    public final int kind;
    public final NetworkRequest request;
    public final com.google.mlkit.common.sdkinternal.l_2 response;
    public final Runnable action;
    public final Activity activity;
    public final Class<?> pageClass;
    public final Object listener;
    public final com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment fragment;
    public final com.google.android.gms.maps.model.Marker marker;

    public m_2(NetworkRequest request, com.google.mlkit.common.sdkinternal.l_2 response, Runnable action) {
        this.kind = 12;
        this.request = request;
        this.response = response;
        this.action = action;
        this.activity = null;
        this.pageClass = null;
        this.listener = null;
        this.fragment = null;
        this.marker = null;
    }

    public m_2(Activity activity, int kind, Class<?> pageClass, Object listener) {
        this.kind = kind;
        this.request = null;
        this.response = null;
        this.action = null;
        this.activity = activity;
        this.pageClass = pageClass;
        this.listener = listener;
        this.fragment = null;
        this.marker = null;
    }

    /** Kind 5: on the UI thread, focuses the voice guide map's marker of that item (its info window and POI card). */
    public m_2(com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment fragment, int kind, Object item,
               com.google.android.gms.maps.model.Marker marker) {
        this.kind = kind;
        this.request = null;
        this.response = null;
        this.action = null;
        this.activity = null;
        this.pageClass = null;
        this.listener = item;
        this.fragment = fragment;
        this.marker = marker;
    }

    @Override
    public void run() {
        if (kind == 5 && fragment != null) {
            // The marker carries its item's POI, as a tap on it attaches it (DispatchCallback 22).
            if (marker.getTag() == null) {
                marker.setTag(((poi.PoiItem) listener).poi);
            }
            com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment.showPoiInfo(fragment, marker);
            return;
        }
        if (request == null) {
            ((MainTabActivity) activity).tabCache.put(pageClass.getSimpleName(), listener);
            return;
        }
        if (request.isCanceled()) {
            return;
        }
        if (response.error == null) {
            request.deliverResult(response.result);
        } else {
            request.deliverError(response.error);
        }
        if (action != null) {
            action.run();
        }
    }
}
