/*
 * Drives a repeating Wi-Fi RTT ranging loop on a Handler's looper for Android P and later.
 * scheduleRanging posts rangingTask, which ranges the responders in the current scanResults. The
 * result callback arrives through an executor that posts to the same handler; it reschedules the
 * task after retryDelayMs and sends successful measurements, converted to a native
 * RangingResultList, to the subclass through onRttRangingResults. The enabled flag gates
 * scheduling, ranging and callback delivery, and it is cleared when ranging cannot be started.
 */
package com.alrirex.android.sdk._internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.rtt.RangingRequest;
import android.net.wifi.rtt.RangingResult;
import android.net.wifi.rtt.RangingResultCallback;
import android.net.wifi.rtt.WifiRttManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.alrirex.android.sdk._internal.nativesdk.RangingResultList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

@RequiresApi(api = Build.VERSION_CODES.P)
public abstract class WifiRttScanner {
    /**
     * Three minutes, i.e. 180000 ms.
     */
    public static final long RANGING_PERIOD_MS =
            TimeUnit.MINUTES.toMillis(3);
    public final Executor executor;
    public final Handler handler;

    public final WifiRttManager wifiRttManager;
    /**
     * Delay in ms for every reschedule in this class, whether after results, after a failure or
     * after empty scan results.
     */
    public int retryDelayMs = 1000;
    public boolean enabled;

    abstract void onRttRangingResults(RangingResultList results);

    /**
     * Volatile so a list assigned on another thread is seen by the handler thread when rangingTask
     * reads it.
     */
    public volatile List<ScanResult> scanResults = new ArrayList<>();

    public WifiRttScanner(Context context, Looper looper) {
        this.executor = new HandlerExecutor();
        this.handler = new Handler(looper);
        this.wifiRttManager = (WifiRttManager) context.getSystemService(Context.WIFI_RTT_RANGING_SERVICE);
    }

    /**
     * Ranging task for the RTT responders in the latest scan results.
     */
    public final Runnable rangingTask = new Runnable() {
        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            if (!enabled || !wifiRttManager.isAvailable()) {
                return;
            }
            // With no scan results yet, ranging is retried after retryDelayMs instead of building
            // an empty request.
            if (scanResults.isEmpty()) {
                scheduleRanging(retryDelayMs);
                return;
            }
            RangingRequest.Builder builder = com.google.android.gms.common.util.a_2.i();
            try {
                com.google.android.gms.common.util.a_2.p(builder, scanResults);
                RangingRequest rangingRequest = builder.build();
                wifiRttManager.startRanging(rangingRequest, executor, rangingCallback);
            } catch (SecurityException e) {
                SdkLog.logger.warn("IASensor", "Could not start RTT ranging: %s", e.getMessage());
                enabled = false;
            } catch (IllegalArgumentException e) {
                SdkLog.logger.warn("IASensor", "Could not start RTT ranging: %s", e.getMessage());
                enabled = false;
            }
        }
    };

    public final RangingResultCallback rangingCallback = new RangingResultCallback() {
        @Override
        public void onRangingFailure(int errorCode) {
            SdkLog.logger.warn("IASensor", "RTT ranging failed, errorCode: %d", errorCode);
            scheduleRanging(retryDelayMs);
        }

        @Override
        public void onRangingResults(@NonNull List<RangingResult> results) {
            // Rescheduling comes first, so the loop continues even when the list is empty or holds
            // no successes.
            scheduleRanging(retryDelayMs);
            if (results.isEmpty()) {
                return;
            }
            final com.alrirex.android.sdk._internal.nativesdk.RangingResultList nativeList =
                    new com.alrirex.android.sdk._internal.nativesdk.RangingResultList();
            for (RangingResult result : results) {
                if (result.getStatus() == RangingResult.STATUS_SUCCESS) {
                    final com.alrirex.android.sdk._internal.nativesdk.RangingResult nativeResult =
                            new com.alrirex.android.sdk._internal.nativesdk.RangingResult();

                    nativeResult.setAddress(result.getMacAddress().toString());
                    // The offset is the measurement time minus now on the elapsed-realtime clock,
                    // so it is usually negative: a result taken 250 ms ago gives -250.
                    nativeResult.setOffset(
                            (int) (result.getRangingTimestampMillis() - SystemClock.elapsedRealtime()));
                    // RSSI is stored as a magnitude, so -65 dBm becomes 65.
                    nativeResult.setRssi(Math.abs(result.getRssi()));
                    nativeResult.setDistanceMm(result.getDistanceMm());
                    nativeResult.setDistanceStdDevMm(result.getDistanceStdDevMm());
                    nativeResult.setNumAttempted(result.getNumAttemptedMeasurements());
                    nativeResult.setNumSuccessful(result.getNumSuccessfulMeasurements());
                    nativeList.add(nativeResult);
                } else {
                    com.google.android.gms.common.util.a_2.o(result.getMacAddress());
                    com.google.android.gms.common.util.a_2.q(result);
                }
            }
            // The subclass is only called with at least one successful result.
            if (!nativeList.isEmpty())
                onRttRangingResults(nativeList);
        }
    };

    public final void scheduleRanging(int delayMs) {
        // Removing first keeps at most one pending rangingTask, so repeated calls move the run
        // time rather than stack. When the scanner is disabled or RTT is unavailable, the pending
        // run is just cancelled.
        handler.removeCallbacks(rangingTask);
        if (enabled && wifiRttManager.isAvailable()) {
            handler.postDelayed(rangingTask, delayMs);
        }
    }

    public class HandlerExecutor implements Executor {
        @Override
        public void execute(Runnable runnable) {
            // While disabled, callbacks are dropped rather than posted, which also ends the
            // reschedule chain.
            if (enabled) {
                handler.post(runnable);
            }
        }
    }

}
