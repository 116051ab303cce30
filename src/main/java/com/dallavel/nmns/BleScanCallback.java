package com.dallavel.nmns;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import java.util.List;

/**
 * Scan callback of the main activity: type 0 forwards each result to it; batches and failures
 * go to the platform's default handling.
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
                // getScanRecord can be null for some results; such results are skipped.
                ScanRecord record = result.getScanRecord();
                if (record == null) {
                    break;
                }
                byte[] raw = record.getBytes();
                ((MainTabActivity) owner).postTask(new MultiTaskRunnable(this, raw, rssi, device, 0));
                break;
        }
    }

    @Override
    public void onBatchScanResults(List results) {
        switch (type) {
            default:
                super.onBatchScanResults(results);
                break;
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        switch (type) {
            default:
                super.onScanFailed(errorCode);
                break;
        }
    }
}
