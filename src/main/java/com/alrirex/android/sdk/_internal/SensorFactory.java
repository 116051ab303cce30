/*
 * Builds the scanning pipeline and the tracker. createScanner makes every sensor source run on the
 * given handler's looper, wraps the sources in a ProviderFactory, and returns a PendingState that
 * combines it with the handler and config. createTracker only constructs a SceneClickListener.
 */
package com.alrirex.android.sdk._internal;

import android.app.Application;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

public class SensorFactory {

    public PendingState createScanner(Context ctx, Handler handler, ScanSettings scanSettings, long lSoundFingerprintingSlotWidth, ServiceConfig config) {
        Looper bgLooper = handler.getLooper();

        WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);

        // Only the Wi-Fi source receives this 500-entry capped buffer.
        SampleBuffers.Capped buffer = new SampleBuffers.Capped(500);

        // The two BleScanSource instances differ only in their second argument and share the scan
        // settings and slot width.
        SensorSource[] sources = {
                new WifiSource(ctx, wifiManager, buffer, bgLooper),
                new BleScanSource(ctx, -201, bgLooper, scanSettings, lSoundFingerprintingSlotWidth),
                new BleScanSource(ctx, -202, bgLooper, scanSettings, lSoundFingerprintingSlotWidth),
                new ScannerSource(ctx, bgLooper),
        };
        ProviderFactory factory = new ProviderFactory(sources);
        return new PendingState(factory, handler, config);
    }

    public SceneClickListener createTracker(SdkInterface sdk, Application app) {
        return new SceneClickListener(sdk, app);
    }

};
