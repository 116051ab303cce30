/*
 * Converts each batch of scan results into one RadioNode and posts it to the owner for delivery.
 * onResult stamps the batch time, then calls addRadio for every non-null result; addRadio builds
 * either one beacon radio or one BLE radio per accepted service-data entry. The flags, bleFilters
 * and lastScanTime fields are read on every call, so changing them affects later batches. If no
 * radio is added, nothing is posted, but the superclass handler runs for every event.
 */
package com.alrirex.android.sdk._internal;

import android.os.ParcelUuid;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrirex.android.sdk._internal.nativesdk.BeaconScanConfig;
import com.alrirex.android.sdk._internal.nativesdk.IntKeyByteArrayList;
import com.alrirex.android.sdk._internal.nativesdk.IntKeyByteArrayPair;
import com.alrirex.android.sdk._internal.nativesdk.IntList;
import com.alrirex.android.sdk._internal.nativesdk.Radio;
import com.alrirex.android.sdk._internal.nativesdk.RadioNode;
import com.alrirex.android.sdk._internal.nativesdk.StringKeyByteArrayList;
import com.alrirex.android.sdk._internal.nativesdk.StringKeyByteArrayPair;
import com.alrirex.android.sdk._internal.nativesdk.alrirex;

import java.util.Collection;
import java.util.Map;

/**
 * Base class for operating on scan results. Converts beacon and BLE scan results
 * into radio nodes and posts them to the owner.
 */
public abstract class RadioScanCallback extends AnchorCallback {

    @Override
    public void onResult(final SensorEvent event, Measurement measurement) {
        if (event.hasResults()) {
            Collection<RawScanResult> scanResults = event.results();
            RadioNode radioNode = null;
            if (scanResults != null) {
                // Stamped before the loop so every result in the batch computes its offset against
                // the same reference time.
                lastScanTime = SystemClock.elapsedRealtime(); // in ms
                scanResults.size();
                radioNode = new RadioNode();
                boolean radioNodeChanged = false;
                for (RawScanResult result : scanResults) {
                    if (result != null) {
                        // The flags are OR-ed together, so one added radio anywhere in the batch
                        // marks the node as changed.
                        radioNodeChanged |= addRadio(result, radioNode);
                    }
                }
                // A batch that produced no radios posts nothing, so listeners never receive an
                // empty node.
                if (!radioNodeChanged) {
                    radioNode = null;
                }
            }

            if (radioNode != null) {
                IndoorSdk owner = this.owner;
                // The node is delivered on the owner's side through RadioNotifyTask, not on the
                // scan thread.
                owner.post(new RadioNotifyTask(owner, radioNode), true);
            }
        }

        // Runs for every event, including events with no results or no radios.
        super.onResult(event, measurement);
    }


    /**
     * Create a radio from a Result and add it to the output radioNode
     *
     * @param result    RawScanResult that contains the raw scan data
     * @param radioNode the allocated radioNode where the assignments are made to
     * @return true if a radio was added
     */
    public final boolean addRadio(@NonNull RawScanResult result,
                             RadioNode radioNode) {
        boolean radioNodeChanged = false;

        // Beacon info takes precedence. A result that has it never reaches the service-data
        // branch, even when iBeacon handling is disabled and nothing is added.
        if (result.beaconInfo != null) {
            if (iBeaconEnabled) {
                final long address = WifiUtils.parseMacAddress(result.address);
                // -1 marks an address that could not be parsed. The result is then logged and
                // skipped.
                if (address != -1L) {

                    // The sign is dropped, so -67 dBm is stored as 67.
                    final int rssiAbs = Math.abs(result.rssi);
                    // lastScanTime is scaled by 1000 to the timestamp's unit, and the difference
                    // is scaled back. For example, timestamp 4,800,000 with lastScanTime 5000
                    // gives (4,800,000 - 5,000,000)/1000 = -200.
                    final int offset = (int) ((result.timestamp - 1000L * lastScanTime) / 1000L);

                    Radio radio = new Radio();
                    radio.setType(Radio.Type.BEACON);
                    radio.setHwAddress(address);
                    radio.setTxpower(result.txPower);
                    radio.setAdvertiseFlags(result.advertiseFlags);
                    if (includeExtraData) {
                        addManufacturerData(result, radio);
                        // Only non-empty service-data values are copied, and the list is attached
                        // only if at least one qualified.
                        if (result.serviceData != null && !result.serviceData.isEmpty()) {
                            StringKeyByteArrayList list = new StringKeyByteArrayList();
                            boolean addedData = false;
                            for (Map.Entry<ParcelUuid, byte[]> data : result.serviceData.entrySet()) {
                                if (data.getValue() != null && data.getValue().length != 0) {
                                    StringKeyByteArrayPair pair = new StringKeyByteArrayPair();
                                    pair.setFirst(data.getKey().toString());
                                    pair.setSecond(alrirex.buildByteArray(data.getValue()));
                                    list.add(pair);
                                    addedData = true;
                                }
                            }
                            if (addedData) {
                                radio.setExtraServiceData(list);
                            }
                        }
                    }


                    IntList rssi = new IntList();
                    IntList offsets = new IntList();
                    rssi.add(rssiAbs);
                    offsets.add(offset);
                    radio.setRssi(rssi);
                    radio.setOffsets(offsets);

                    // Beacon radios are identified by the beacon's UUID, major and minor, with the
                    // UUID string used as the address.
                    radio.setMajor(result.beaconInfo.major);
                    radio.setMinor(result.beaconInfo.minor);

                    radio.setAddress(result.beaconInfo.uuid);
                    radioNode.add(radio);
                    radioNodeChanged = true;
                } else {
                    SdkLog.instance.warn("IASensor",
                            "failed to convert iBeacon address to EUI-48, skipping");
                }
            }

        } else if (result.serviceData != null) {
            // Each service-data entry can produce its own BLE radio, so one result may add several
            // radios.
            for (Map.Entry<ParcelUuid, byte[]> entry : result.serviceData.entrySet()) {
                ParcelUuid id = entry.getKey();
                byte[] serviceData = entry.getValue();

                // add extra data only if it has not been added yet
                boolean includeExtraData = this.includeExtraData && !radioNodeChanged;
                // only pull out specific advertisements
                boolean addBLEBeacon = false;
                if (bleEnabled && serviceData != null && serviceData.length != 0) {
                    // A null filter map accepts every non-empty entry. With a map present, an
                    // entry whose UUID has no filter is skipped.
                    if (bleFilters == null) {
                        addBLEBeacon = true;
                    } else {
                        Integer filter = bleFilters.get(id);
                        if (filter != null) {
                            // UNKNOWN, and any value not matched below, leave the entry out.
                            if (filter == BeaconScanConfig.BLEFilter.UNKNOWN.swigValue()) {
                                // ignore
                            } else if (filter == BeaconScanConfig.BLEFilter.PASS_EVERYTHING.swigValue()) {
                                addBLEBeacon = true;
                            } else if (filter == BeaconScanConfig.BLEFilter.EDDYSTONE_UID_ONLY.swigValue()) {
                                // Passes only when the first service-data byte is 0. For example,
                                // first byte 0x00 is added, while 0x10 is not.
                                addBLEBeacon = (serviceData[0] & 0xff) == 0;
                            }
                        }
                    }
                }
                if (addBLEBeacon) {
                    final long address = WifiUtils.parseMacAddress(result.address);
                    if (address != -1L) {

                        final int rssiAbs = Math.abs(result.rssi);
                        final int offset = (int) ((result.timestamp - 1000L * lastScanTime) / 1000L);

                        Radio radio = new Radio();
                        radio.setType(Radio.Type.BLE);
                        radio.setHwAddress(address);
                        // The matched entry's bytes go into raw service data, which is why the
                        // extra list below excludes this UUID.
                        radio.setRawServiceData(alrirex.buildByteArray(serviceData));
                        radio.setTxpower(result.txPower);
                        radio.setAdvertiseFlags(result.advertiseFlags);

                        // True only for the first radio added in this call, so manufacturer data
                        // and other services are attached once per result.
                        if (includeExtraData) {
                            addManufacturerData(result, radio);
                            StringKeyByteArrayList list = new StringKeyByteArrayList();
                            boolean addData = false;
                            for (Map.Entry<ParcelUuid, byte[]> data : result.serviceData.entrySet()) {
                                if (!data.getKey().equals(id) && data.getValue() != null && data.getValue().length != 0) {
                                    StringKeyByteArrayPair pair = new StringKeyByteArrayPair();
                                    pair.setFirst(data.getKey().toString());
                                    pair.setSecond(alrirex.buildByteArray(data.getValue()));
                                    list.add(pair);
                                    addData = true;
                                }
                            }
                            if (addData) {
                                // add data for all other services
                                radio.setExtraServiceData(list);
                            }
                        }

                        IntList rssi = new IntList();
                        IntList offsets = new IntList();
                        rssi.add(rssiAbs);
                        offsets.add(offset);
                        radio.setRssi(rssi);
                        radio.setOffsets(offsets);

                        // BLE radios use the service UUID string as their address.
                        radio.setAddress(id.toString());
                        radioNode.add(radio);
                        radioNodeChanged = true;

                    } else {
                        SdkLog.instance.warn("IASensor",
                                "failed to convert BLE address to EUI-48, skipping");
                    }
                }
            }
        }
        // True when at least one radio was appended to radioNode.
        return radioNodeChanged;
    }

    /**
     * Copies manufacturer entries in index order as key and byte-array pairs. Nothing is set when
     * the data is null or empty.
     */
    public static void addManufacturerData(RawScanResult result, Radio radio) {
        if (result.manufacturerData != null && result.manufacturerData.size() > 0) {
            IntKeyByteArrayList list = new IntKeyByteArrayList();
            for (int i = 0; i < result.manufacturerData.size(); ++i) {
                IntKeyByteArrayPair pair = new IntKeyByteArrayPair();
                pair.setFirst(result.manufacturerData.keyAt(i));
                pair.setSecond(alrirex.buildByteArray(result.manufacturerData.valueAt(i)));
                list.add(pair);
            }
            radio.setManufacturerData(list);
        }
    }

    /**
     * These fields gate which results become radios and whether extra manufacturer and service
     * data is attached.
     */
    public boolean iBeaconEnabled, bleEnabled, includeExtraData;

    /** null if no filters are present */
    @Nullable
    public Map<ParcelUuid, Integer> bleFilters;


    /**
     * Milliseconds since boot, taken from SystemClock.elapsedRealtime at the start of the most
     * recent non-null batch.
     */
    public long lastScanTime;
}
