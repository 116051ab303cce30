package com.dallavel.nmns;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import app.async.CallbackDispatcher;
import render.AvatarRenderer;
import scanning.ScanSession;
import bluetooth.ScanStatusLogger;

import org.altbeacon.beacon.service.BeaconMonitor;

import java.util.Iterator;
import java.util.List;

/**
 * Scan callback shared by two owners: type 0 forwards to the main activity, type 1 feeds a beacon
 * scan session.
 */
public final class BleScanCallback extends ScanCallback {
    public final int type;
    public final Object owner;

    public BleScanCallback(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        switch (type) {
            case 0:
                super.onScanResult(callbackType, result);
                BluetoothDevice device = result.getDevice();
                int rssi = result.getRssi();
                // getScanRecord can be null for some results; this path does not check it.
                byte[] raw = result.getScanRecord().getBytes();
                ((MainTabActivity) owner).postTask(new MultiTaskRunnable(this, raw, rssi, device, 0));
                break;
            default:
                Object delegate = AvatarRenderer.delegate;
                ScanSession session = ((ScanSession) owner);
                CallbackDispatcher callbackDispatcher = session.dispatcher;
                BluetoothDevice scannedDevice = result.getDevice();
                int signal = result.getRssi();
                byte[] scanRecord = result.getScanRecord().getBytes();
                // Converts the result's boot-relative nanosecond time to wall-clock milliseconds:
                // now minus uptime gives the boot instant, plus event time since boot.
                long timestamp = System.currentTimeMillis() - SystemClock.elapsedRealtime()
                        + result.getTimestampNanos() / 1000000L;
                ((BeaconMonitor) callbackDispatcher.target).handleScanRecord(scanRecord, signal,
                        scannedDevice, timestamp);
                // A positive scan duration means a timed scan, which triggers a refresh after each
                // result.
                if (session.scanDuration > 0L) {
                    AvatarRenderer.refresh();
                }
                break;
        }
    }

    @Override
    public void onBatchScanResults(List results) {
        switch (type) {
            case 1:
                // Refresh runs before the batch and again afterward when the scan is timed.
                AvatarRenderer.refresh();
                Iterator iterator = results.iterator();
                while (iterator.hasNext()) {
                    ScanResult result = (ScanResult) iterator.next();
                    ScanSession batchSession = ((ScanSession) owner);
                    CallbackDispatcher callbackDispatcher = batchSession.dispatcher;
                    BluetoothDevice device = result.getDevice();
                    int rssi = result.getRssi();
                    byte[] scanRecord = result.getScanRecord().getBytes();
                    long timestamp = System.currentTimeMillis() - SystemClock.elapsedRealtime()
                            + result.getTimestampNanos() / 1000000L;
                    ((BeaconMonitor) callbackDispatcher.target).handleScanRecord(scanRecord, rssi,
                            device, timestamp);
                }
                ScanSession session = ((ScanSession) owner);
                if (session.scanDuration > 0L) {
                    AvatarRenderer.refresh();
                }
                break;
            default:
                super.onBatchScanResults(results);
                break;
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        switch (type) {
            case 1:
                ScanStatusLogger.getInstance();
                // Codes 1 to 4 are the platform's named scan failure reasons; anything else gets
                // an unknown-error message.
                if (errorCode == 1) {
                    AvatarRenderer.delegate.getClass();
                } else if (errorCode == 2) {
                    AvatarRenderer.delegate.getClass();
                } else if (errorCode == 3) {
                    AvatarRenderer.delegate.getClass();
                } else if (errorCode == 4) {
                    AvatarRenderer.delegate.getClass();
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("Scan failed with unknown error (errorCode=");
                    message.append(errorCode);
                    message.append(")");
                    AvatarRenderer.delegate.getClass();
                }
                break;
            default:
                super.onScanFailed(errorCode);
                break;
        }
    }
}
