/*
 * Runnable that, when run, converts the captured IndoorSdk.BiasData into a gyroscope Bias and
 * passes it to the native SDK's addExternalBias on whichever thread runs it.
 */
package com.alrirex.android.sdk._internal;

import com.alrirex.android.sdk._internal.nativesdk.Bias;

public final class ExternalGyroBiasTask implements Runnable {

  public final IndoorSdk outer;
  public final IndoorSdk.BiasData state;

  public ExternalGyroBiasTask(final IndoorSdk outer, final IndoorSdk.BiasData state) {
    this.outer = outer;
    this.state = state;
  }

  @Override
  public void run() {
    outer.nativeSdk.addExternalBias(IndoorSdk
        .toBias(state, Bias.Sensor.SENSOR_GYROSCOPE));
  }
}
