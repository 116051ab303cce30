/*
 * Runnable that, when run, wraps the captured CoreHolder in a new CoreUpdateTask and hands it to
 * that holder's owner through execute.
 */
package com.alrirex.android.sdk._internal;

public final class StateUpdateTask implements Runnable {
  public final IndoorSdk.CoreHolder state;

  public StateUpdateTask(IndoorSdk.CoreHolder state) {
    this.state = state;
  }

  @Override
  public void run() {
    state.owner.execute(new CoreUpdateTask(state));
  }
}
