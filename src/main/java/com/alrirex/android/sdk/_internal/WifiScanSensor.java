/*
 * Drives repeated Wi-Fi scans through WifiManager while the inherited running flag is set. start
 * sets the pacing interval and fires the first scan. Each scan-results broadcast to onReceive
 * passes the results to handleScanResults and then schedules the next scan, so the loop is chained
 * through broadcasts.
 */
package com.alrirex.android.sdk._internal;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.VisibleForTesting;

/**
 * Performs a Wi-Fi scan approximately at a given interval of at least 200 ms. When results arrive,
 * the next scan starts right away if the interval has already passed since the last scan, otherwise
 * it is posted for the remaining time.
 */
public class WifiScanSensor extends CallbackRegistry {

  /**
   * Pacing interval in ms, never below 200 once start has run.
   */
  @VisibleForTesting
  public long scanIntervalMs;

  /**
   * elapsedRealtime of the most recent scan request, used by onReceive to compute the next delay.
   */
  public long lastScanTime;
  public Runnable scanTask = new Runnable() {
    @Override
    public void run() {
      startScan();
    }
  };

  public CallbackRegistry.ScanCounters counters = new CallbackRegistry.ScanCounters();

  public WifiScanSensor(SensorHub owner, WifiManager wifiManager,
                 Looper looper) {
    super(-100, wifiManager, owner, looper);
  }

  @Override
  public boolean start(long intervalMs) {
    // Clamps the interval, e.g. 50 becomes 200 and 500 stays 500.
    if (intervalMs < 200L) {
      scanIntervalMs = 200L;
    } else {
      scanIntervalMs = intervalMs;
    }

    boolean started = super.start(intervalMs);

    // Fires the first scan at once; every later scan is chained from onReceive.
    startScan();
    return started;
  }

  public final void startScan() {
    if (running) {
      wifiManager.startScan();
      lastScanTime = SystemClock.elapsedRealtime();
      counters.scansStarted++;
    } else {
      Logger.instance.log(LogTags.SENSOR, "sensor not running, won't start scan", new Object[0]);
    }
  }

  @Override public void onReceive(Context context, Intent intent) {
    if (!WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
      Logger.instance.log(LogTags.SENSOR, "onReceive called with unexpected action: %s",
          new Object[]{intent.getAction()});
      return;
    }

    boolean success = true;
    // EXTRA_RESULTS_UPDATED is read only from API 23 (M); on older versions every broadcast counts
    // as a success.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      success = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
    }

    if (running) {
      handleScanResults(wifiManager.getScanResults());

      long scanAge = SystemClock.elapsedRealtime() - lastScanTime;

      // Remaining wait is the interval minus the scan age, e.g. an interval of 1000 and an age of
      // 300 give 700 ms, while an age of 1200 gives -200, so the scan starts now.
      long delay = -(scanAge - scanIntervalMs);
      if (delay >= 0) {
        // Drops all pending callbacks and messages on the handler, so at most one scan is queued.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(scanTask, delay);
      } else {
        startScan();
      }

      // A broadcast with no updated results still schedules the next scan above before reporting
      // the error.
      if (!success){
        owner.listener.onSensorError(new SensorError(sensorType, System.currentTimeMillis(), 0, ""));
      }
    } else {
      Logger.instance.log(LogTags.SENSOR, "wifi results received while stopped. success=%b",
          new Object[]{success});
    }
  }
}
