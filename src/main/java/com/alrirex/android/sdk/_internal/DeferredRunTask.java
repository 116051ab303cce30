/*
 * Runnable that stores a task and an immediate flag and, when run, hands both to client.runTask,
 * so the call can be queued and made later.
 */
package com.alrirex.android.sdk._internal;

public final class DeferredRunTask implements Runnable {

    public final Runnable task;
    public final boolean immediate;
    public final IndoorSdk client;

    public DeferredRunTask(IndoorSdk client, Runnable task, boolean immediate) {
        this.client = client;
        this.task = task;
        this.immediate = immediate;
    }

    @Override
    public void run() {
        final IndoorSdk client = this.client;
        final Runnable task = this.task;
        final boolean immediate = this.immediate;
        client.runTask(task, immediate);
    }
}
