/*
 * Runnable that applies a name to the core service at run time.
 */
package com.alrirex.android.sdk._internal;

public final class NameSetTask implements Runnable {
    public final IndoorSdk.CoreHolder holder;
    public final String name;

    public NameSetTask(IndoorSdk.CoreHolder holder, String name) {
        this.holder = holder;
        this.name = name;
    }

    @Override
    public void run() {
        // holder.core is read when run executes, not when the task is created.
        holder.core.service.setName(name);
    }
}
