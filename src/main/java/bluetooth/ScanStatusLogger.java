/*
 * Holds one lazily created, process-wide ScanStatusLogger that the BLE callbacks write their
 * advertise and scan results into. getInstance gives the new instance a main-looper Handler and
 * leaves both result flags null until a callback sets them. restartBluetooth disables the adapter
 * and, one second later on the main thread, runs a MultiTaskRunnable built with this logger.
 */
package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import com.dallavel.nmns.multi_navi.MultiTaskRunnable;
import com.squareup.picasso.m_2;

import logging.RegionLogger;

public final class ScanStatusLogger
{

    public static ScanStatusLogger instance;

    // used to avoid over-reporting same error multiple times
    public long       lastResetTime;
    public Handler    handler;
    public  Boolean    advertiseFailed;
    public  Boolean    scanFailed;
    public BluetoothAdapter adapter;

    public static ScanStatusLogger getInstance()
    {
        if(instance == null)
        {
            final ScanStatusLogger logger = new ScanStatusLogger();
            logger.handler = new Handler(Looper.getMainLooper());
            logger.advertiseFailed = null;
            logger.scanFailed      = null;
            logger.lastResetTime   = 0;
            new m_2(logger, 3);
            instance = logger;
        }
        return instance;
    }

    public static void reportScanError()
    {
    }

    public boolean restartBluetooth()
    {
        // Example: after a reset at time T, a call at T+30000 ms returns false without touching
        // the adapter, while a call at T+60000 ms proceeds.
        if(System.currentTimeMillis() - this.lastResetTime < 60*1000)
        {
            // over-report error a maximum once every minute
            RegionLogger.getLogger();
            return false;
        }
        this.lastResetTime = System.currentTimeMillis();
        RegionLogger.getLogger();
        RegionLogger.getLogger();
        RegionLogger.getLogger();
        // The reset time is recorded and true is returned even when no adapter is set.
        if(this.adapter != null)
        {
            this.adapter.disable();

            this.handler.postDelayed(new MultiTaskRunnable(this, 21), 1000);
        }
        return true;
    }
}
