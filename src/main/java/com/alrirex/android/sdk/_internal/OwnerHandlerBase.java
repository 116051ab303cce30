package com.alrirex.android.sdk._internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A simple {@link Handler} wrapper that forwards messages to the owner
 * of this instance. It acts as a weak reference container, which prevents
 * holding onto the owner indefinitely.
 */
public abstract class OwnerHandlerBase<T> extends Handler {

    public final WeakReference<T> ref;

    public OwnerHandlerBase(Looper looper, T owner) {
        super(looper);
        this.ref = new WeakReference<T>(owner);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Once the owner has been collected, messages are dropped silently.
        T owner = ref.get();
        if (owner == null) {
            // the owner has been garbage collected
            return;
        }
        ((ServiceMessenger) owner).dispatchMessage(msg);
    }
}
