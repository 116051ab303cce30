/*
 * Records the outcome of starting a BLE advertisement in the shared ScanStatusLogger's
 * advertiseFailed flag. A success stops the advertisement at once and stores true. A failure
 * stores FALSE for error code 4 and TRUE for any other code, so only code 4 leaves the flag false.
 */
package bluetooth;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;

import logging.RegionLogger;

public final class BleAdvertiseCallback extends AdvertiseCallback
{

    public final BluetoothLeAdvertiser advertiser;
    public final ScanStatusLogger helper;

    public BleAdvertiseCallback(ScanStatusLogger scanStatusLogger, BluetoothLeAdvertiser advertiser)
    {
        this.helper     = scanStatusLogger;
        this.advertiser = advertiser;
    }

    @Override
    public void onStartFailure(final int errorCode)
    {
        super.onStartFailure(errorCode);
        RegionLogger.getLogger();
        if(errorCode == 4)
        {
            this.helper.advertiseFailed = Boolean.FALSE;
        }
        else
        {
            this.helper.advertiseFailed = Boolean.TRUE;
        }
    }

    @Override
    public void onStartSuccess(final AdvertiseSettings settingsInEffect)
    {
        super.onStartSuccess(settingsInEffect);
        // Passes this same callback so the advertiser stops the set it just started.
        this.advertiser.stopAdvertising(this);
        this.helper.advertiseFailed = true;
    }
}
