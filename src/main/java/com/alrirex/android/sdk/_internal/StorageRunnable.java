/*
 * Runnable that, when run, passes its wrapped task to the owner's dispatch method.
 */
package com.alrirex.android.sdk._internal;

public final class StorageRunnable implements Runnable {
    public final IndoorSdk owner;
    public final Runnable task;

    public StorageRunnable(IndoorSdk owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        // The task is not run here. The owner's dispatch decides when and where it runs.
        owner.dispatch(task, false);
    }
}
