/*
 * Runnable that hands one radio node to the owner's listener on the thread that runs it.
 */
package com.alrirex.android.sdk._internal;

import com.alrirex.android.sdk._internal.nativesdk.RadioNode;

public final class RadioNotifyTask implements Runnable {
    public final IndoorSdk owner;
    public final RadioNode node;

    public RadioNotifyTask(IndoorSdk owner, RadioNode node) {
        this.owner = owner;
        this.node = node;
    }

    @Override
    public void run() {
        // The listener is looked up when the task runs, not when it is created.
        owner.listener.onRadio(node);
    }
}
