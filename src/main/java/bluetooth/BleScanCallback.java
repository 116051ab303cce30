/*
 * Records the outcome of a BLE scan in the shared ScanStatusLogger's scanFailed flag. The first
 * scan result stores true and then stops the scan. A failure with error code 2 calls
 * reportScanError and stores FALSE, while any other failure code stores TRUE.
 */
package bluetooth;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import logging.RegionLogger;

public final class BleScanCallback extends ScanCallback
{
    public final BluetoothLeScanner scanner;
    public final ScanStatusLogger helper;

    public BleScanCallback(ScanStatusLogger scanStatusLogger, BluetoothLeScanner scanner)
    {
        this.helper  = scanStatusLogger;
        this.scanner = scanner;
    }

    @Override
    public void onScanFailed(final int errorCode)
    {
        super.onScanFailed(errorCode);
        RegionLogger.getLogger();
        if(errorCode == 2)
        {
            ScanStatusLogger.reportScanError();
            this.helper.scanFailed = Boolean.FALSE;
        }
        else
        {
            this.helper.scanFailed = Boolean.TRUE;
        }
    }

    @Override
    public void onScanResult(final int callbackType, final ScanResult result)
    {
        super.onScanResult(callbackType, result);
        this.helper.scanFailed = true;

        // Any IllegalStateException from stopScan is swallowed; scanFailed was already set above,
        // so it keeps its value either way.
        try
        {
            this.scanner.stopScan(this);
        }
        catch(IllegalStateException ignored)
        {
        }
    }
}
