/*
 * Runnable that shows a Material snackbar when run. It starts at the given view, walks up the
 * parents to pick a host, creates the snackbar there with the message and duration, and stores it
 * in holder.c. If both action text and a listener are set, it adds an action before showing the
 * snackbar. All inputs are fixed in the constructor, so each run builds a fresh snackbar from the
 * same values.
 */
package com.dallavel.nmns.tool;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.dallavel.nmns.DismissClickListener;

public final class SnackbarShowRunnable implements Runnable {
    public final View view;
    public final int duration;
    public final String message;
    public final View.OnClickListener actionListener;
    /**
     * Its c field receives the snackbar made by each run, replacing any earlier one.
     */
    public final com.google.gson.internal.d_2 holder;
    public final String actionText;

    public SnackbarShowRunnable(com.google.gson.internal.d_2 holder, View view, String message, int duration, String actionText, View.OnClickListener actionListener) {
        this.holder = holder;
        this.view = view;
        this.message = message;
        this.duration = duration;
        this.actionText = actionText;
        this.actionListener = actionListener;
    }

    @Override
    public final void run() {
        com.google.gson.internal.d_2 holder = this.holder;
        View view = this.view;
        String message = this.message;
        int duration = this.duration;

        // Walk up to a CoordinatorLayout or the content frame, else keep the outermost FrameLayout seen
        ViewGroup parentGroup = null;
        // Stops at the first CoordinatorLayout or the android.R.id.content frame. A view in a
        // FrameLayout inside the content frame therefore ends at the content frame. Without
        // either, the last FrameLayout met going up, which is the outermost one, is used.
        do {
            if (view instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parentGroup = (ViewGroup) view;
                    break;
                }
                parentGroup = (ViewGroup) view;
            }
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent instanceof View) {
                    view = (View) parent;
                } else {
                    view = null;
                }
            }
        } while (view != null);

        // Reached when the chain holds no FrameLayout or CoordinatorLayout, and also when view was
        // null from the start.
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        // Material's own snackbar: it inflates its layout into the parent and queues itself with
        // its manager, which applies the accessibility timeout.
        Snackbar correlation = Snackbar.make(parentGroup, message, duration);
        // Stored before the action is set and before show, so holder already holds the snackbar
        // even if a later step throws.
        holder.c = correlation;

        String text = this.actionText;
        View.OnClickListener listener = this.actionListener;
        // The action shows only with both non-empty text and a listener; a click runs the listener
        // and dismisses the snackbar.
        if (!TextUtils.isEmpty(text) && listener != null) {
            correlation.setAction(text, listener);
        }
        // show hands the snackbar to Material's manager. duration is either one of Snackbar's
        // LENGTH constants or a time in milliseconds.
        correlation.show();
    }
}
