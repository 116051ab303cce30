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

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.dallavel.nmns.DismissClickListener;

/**
 * Builds a snackbar under the nearest suitable parent of the view, stores it in the holder, wires
 * its action and queues it for display.
 */
public final class SnackbarShowRunnable implements Runnable {
    public final View view;
    public final int duration;
    public final String message;
    public final View.OnClickListener actionListener;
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
        // A CoordinatorLayout or the content frame ends the walk at once; any other FrameLayout is
        // kept and replaced by outer ones, so the outermost one wins.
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

        // Reached only when no CoordinatorLayout or FrameLayout is an ancestor of the view, or the
        // view itself is null.
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        Context context = parentGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray styles = context.obtainStyledAttributes(snackbar.ActionCallback.STYLE_ATTRS);
        // A value of -1 means the theme leaves that attribute unset.
        int firstStyle = styles.getResourceId(0, -1);
        int secondStyle = styles.getResourceId(1, -1);
        styles.recycle();

        int layoutId;
        // The material layout is used only when both attributes resolve; otherwise the older
        // design layout is used.
        if (firstStyle != -1 && secondStyle != -1) {
            layoutId = com.google.android.material.R.layout.mtrl_layout_snackbar_include;
        } else {
            layoutId = com.google.android.material.R.layout.design_layout_snackbar_include;
        }

        // Inflated without attaching, since the snackbar adds the layout to the parent itself.
        SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(layoutId, parentGroup, false);
        snackbar.ActionCallbackHolder correlation = new snackbar.ActionCallback(context, parentGroup, content, content);
        ((SnackbarContentLayout) correlation.layout.getChildAt(0)).getMessageView().setText(message);
        correlation.duration = duration;
        holder.c = correlation;

        snackbar.ActionCallback callback = (snackbar.ActionCallback) this.holder.c;
        String text = this.actionText;
        View.OnClickListener listener = this.actionListener;
        Button actionView = ((SnackbarContentLayout) callback.layout.getChildAt(0)).getActionView();
        // The action shows only with both non-empty text and a listener; otherwise it is hidden
        // and unwired, so reuse keeps no stale click handler.
        if (!TextUtils.isEmpty(text) && listener != null) {
            callback.hasAction = true;
            actionView.setVisibility(0);
            actionView.setText(text);
            actionView.setOnClickListener(new DismissClickListener(11, callback, listener));
        } else {
            actionView.setVisibility(8);
            actionView.setOnClickListener(null);
            callback.hasAction = false;
        }

        snackbar.ActionCallback shown = (snackbar.ActionCallback) this.holder.c;
        com.bumptech.glide.load.engine.d_2 manager = com.bumptech.glide.load.engine.d_2.q();
        int requested = shown.duration;
        // A duration of -2 is passed through unchanged and skips the accessibility adjustment.
        int timeout = -2;
        if (requested != -2) {
            AccessibilityManager accessibilityManager = shown.accessibilityManager;
            if (Build.VERSION.SDK_INT >= 29) {
                // On API 29 and newer the system may lengthen the timeout; the flag set always
                // includes 3, plus 4 when there is an action.
                timeout = accessibilityManager.getRecommendedTimeoutMillis(requested, (shown.hasAction ? 4 : 0) | 3);
            } else {
                // Before API 29, an action with touch exploration on switches to -2, which is
                // never shortened; otherwise the requested time is kept.
                timeout = shown.hasAction && accessibilityManager.isTouchExplorationEnabled() ? -2 : requested;
            }
        }

        snackbar.SnackbarCallback managerCallback = shown.managerCallback;
        Object lock = manager.b;
        // Every read and write of the current and next records happens under the manager lock.
        synchronized (lock) {
            // If this snackbar is already current, its timeout is updated and its pending messages
            // are cleared before it is rescheduled.
            if (manager.s(managerCallback)) {
                snackbar.CallbackRecord current = (snackbar.CallbackRecord) manager.d;
                current.duration = timeout;
                ((Handler) manager.c).removeCallbacksAndMessages(current);
                manager.A((snackbar.CallbackRecord) manager.d);
            } else {
                snackbar.CallbackRecord next = (snackbar.CallbackRecord) manager.e;
                // If this snackbar is already next, only its timeout is updated, so it is never
                // queued twice.
                if (next != null && managerCallback != null && next.callback.get() == managerCallback) {
                    ((snackbar.CallbackRecord) manager.e).duration = timeout;
                } else {
                    manager.e = new snackbar.CallbackRecord(timeout, managerCallback);
                }
                snackbar.CallbackRecord current = (snackbar.CallbackRecord) manager.d;
                // With no current record, or when it cannot be dismissed, the next record is
                // promoted at once.
                if (current == null || !manager.f(current, 4)) {
                    manager.d = null;
                    manager.B();
                }
            }
        }
    }
}
