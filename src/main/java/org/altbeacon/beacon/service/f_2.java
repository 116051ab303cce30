package org.altbeacon.beacon.service;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.IncludedLayoutBinding;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * The app's request queue: requests given to b run on Volley's cache and network threads.
 * Built from views instead (kind 3), it is the binding of a sign day row: the card b and its
 * looked-up views c to l in layout order; that form is never started as a queue. Kind 2 is the
 * third oviraptor scene: its two step buttons c and d, the tapping panel e, the panels i and j and
 * the included progress bar k.
 */
public class f_2 extends RequestQueue {
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final View h;
    public final View i;
    public final View j;
    public final Object k;
    public final View l;
    public final int kind;

    public f_2(Cache cache, Network network) {
        super(cache, network);
        this.b = null;
        this.c = null;
        this.d = null;
        this.e = null;
        this.f = null;
        this.g = null;
        this.h = null;
        this.i = null;
        this.j = null;
        this.k = null;
        this.l = null;
        this.kind = 0;
    }

    public f_2(View root, View c, View d, View e, View f, View g, View h, View i, View j, Object k, View l, int kind) {
        super(null, null);
        this.b = root;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.kind = kind;
    }

    public void b(Request request) {
        add(request);
    }

    public final AppCompatButton getFirstButton() {
        return (AppCompatButton) this.c;
    }

    public final AppCompatButton getSecondButton() {
        return (AppCompatButton) this.d;
    }

    public final ConstraintLayout getClickablePanel() {
        return (ConstraintLayout) this.e;
    }

    public final ConstraintLayout getFirstPanel() {
        return (ConstraintLayout) this.i;
    }

    public final ConstraintLayout getSecondPanel() {
        return (ConstraintLayout) this.j;
    }

    public final IncludedLayoutBinding getPuzzleBinding() {
        return (IncludedLayoutBinding) this.k;
    }
}
