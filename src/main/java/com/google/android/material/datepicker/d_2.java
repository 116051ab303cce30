package com.google.android.material.datepicker;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding of a constraint-layout screen holding seven looked-up views in order (c to i):
 * kind 1 the puzzle selfie edit screen (layout, two cards, four images), kind 2 the undersea AR
 * scene (four images, a text, the overlay, a text).
 */
public final class d_2 implements ViewBinding {
    public final ConstraintLayout b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final View h;
    public final View i;
    public final int kind;

    public d_2(ConstraintLayout root, View c, View d, View e, View f, View g, View h, View i, int kind) {
        this.b = root;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.kind = kind;
    }

    @NonNull
    @Override
    public View getRoot() {
        return b;
    }

    /** The undersea scene's names (kind 2): its root, the tracking hint, the first image, the intro. */
    public ConstraintLayout getB_3() {
        return b;
    }

    public View getTextView() {
        return g;
    }

    public View getImageView() {
        return c;
    }

    public View getIntroText() {
        return i;
    }
}
