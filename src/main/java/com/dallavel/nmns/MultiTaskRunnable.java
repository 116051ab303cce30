/*
 * Runs one queued action chosen by the type field, with data, code and extra carrying that
 * action's inputs. Type 0 takes a BLE advertisement's raw bytes, its RSSI and the device from
 * BleScanCallback. It parses them into a BeaconData2 handed to the activity through a TaskRunner,
 * and separately into a ParsedBeacon whose battery voltage may be sent through ApiRequestManager.
 * Every other type sets one label to data and, when code is not negative, shows a second label
 * holding extra; otherwise that label is hidden.
 */
package com.dallavel.nmns;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import beacon.BeaconData2;
import beacon.ParsedBeacon;
import callback.RequestCallback;
import app.task.TaskRunner;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.located_navi.LocatedNaviFragment;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.BeaconNotificationManager;
import com.dallavel.nmns.mission.MissionNavigationFragmentTest;
import com.dallavel.nmns.model.beacon.SendBeaconBatteryResponse;
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment;
import com.dallavel.nmns.multi_navi.VoiceGuideMapTask;
import com.dallavel.nmns.network.NetworkHolder;
import com.dallavel.nmns.view.BeaconPushInfoFragment;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public final class MultiTaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Serializable data;
    public final int code;
    public final Object extra;

    /**
     * The type comes last, and code is the int placed before extra. For type 0, code is the RSSI
     * and extra the BluetoothDevice.
     */
    public MultiTaskRunnable(Object obj, Serializable serializable, int i, Object obj2, int i2) {
        this.type = i2;
        this.target = obj;
        this.data = serializable;
        this.code = i;
        this.extra = obj2;
    }

    /**
     * Checks that the last byte the parser reads exists. For example, with a first byte of 26 and
     * lastIndexFor26 = 26, a 27-byte array passes and a 26-byte one fails. An empty array always
     * fails before raw[0] is read.
     */
    private static boolean reaches(byte[] raw, int lastIndexFor26, int lastIndexOther) {
        return raw.length > 0 && raw.length > (raw[0] == 26 ? lastIndexFor26 : lastIndexOther);
    }

    @Override
    public final void run() {
        switch (this.type) {


            case 0: { // BleScanCallback.onScanResult
                new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
                byte[] raw = (byte[]) this.data;
                BluetoothDevice device1 = (BluetoothDevice) this.extra;
                int rssi = this.code;
                BleScanCallback scanCallback = (BleScanCallback) this.target;

                // 1) uuid/major/minor/txPower 파싱
                if (BeaconData2.isBeacon(raw) && reaches(raw, 26, 29)) {
                    BeaconData2 beacon;
                    if (!BeaconData2.isBeacon(raw)) {
                        beacon = null;
                    } else {
                        // When the first byte is 26, the UUID starts at 6, major at 22, minor at
                        // 24 and txPower at 26. Otherwise each offset is 3 bytes later: 9, 25, 27
                        // and 29.
                        int txPowerOffset = 26;
                        int majorOffset;
                        int uuidOffset;
                        if (raw[0] == 26) {
                            majorOffset = 22;
                            uuidOffset = 6;
                        } else {
                            majorOffset = 25;
                            txPowerOffset = 29;
                            uuidOffset = 9;
                        }
                        beacon = new BeaconData2();
                        beacon.uuid = "00000000-0000-0000-0000-000000000000";
                        beacon.major = 0;
                        beacon.minor = 0;
                        beacon.txPower = 0;
                        beacon.rssi = 0;
                        // The reaches guard keeps these 16 bytes within the array; for example,
                        // offsets 6 through 21 fit in any array longer than 26.
                        byte[] uuidBytes = Arrays.copyOfRange(raw, uuidOffset, uuidOffset + 16);
                        // Formats the bytes as 8-4-4-4-12 uppercase hex. A negative byte prints as
                        // its unsigned value, so -1 appears as FF.
                        beacon.uuid = String.format("%02X%02X%02X%02X-%02X%02X-%02X%02X-%02X%02X-%02X%02X%02X%02X%02X%02X",
                                uuidBytes[0], uuidBytes[1], uuidBytes[2], uuidBytes[3],
                                uuidBytes[4], uuidBytes[5], uuidBytes[6], uuidBytes[7],
                                uuidBytes[8], uuidBytes[9], uuidBytes[10], uuidBytes[11],
                                uuidBytes[12], uuidBytes[13], uuidBytes[14], uuidBytes[15]);
                        // Builds a big-endian 16-bit value with both bytes masked to avoid sign
                        // extension. For example, bytes 0x01 and 0xF4 give 256 + 244 = 500, and a
                        // high byte of 0x80 gives 32768, not a negative number.
                        beacon.major = (raw[majorOffset] << 8 & 65280) + (raw[majorOffset + 1] & 255);
                        beacon.minor = (raw[majorOffset + 2] << 8 & 65280) + (raw[majorOffset + 3] & 255);
                        // txPower stays signed, so a byte of 0xC5 becomes -59.
                        beacon.txPower = raw[txPowerOffset];
                    }
                    // The cast keeps RSSI values from -128 to 127 unchanged, for example -70;
                    // values outside that range wrap.
                    beacon.rssi = (byte) rssi;
                    MainTabActivity activity = (MainTabActivity) scanCallback.owner;
                    // The parsed beacon reaches the activity only through this TaskRunner of type
                    // 13.
                    activity.postTask(new TaskRunner(13, activity, beacon));
                    String tag = ((MainTabActivity) scanCallback.owner).tag;
                    device1.getAddress();
                    beacon.describe();
                }

                // 2) vendor prefix 체크
                byte[] prefix;
                // Selects six bytes to compare with the vendor prefix. copyOfRange and copyOf pad
                // with zeros when raw is short, so prefix is never null and always has six bytes.
                if (raw.length >= 3 && 2 == raw[0] && 1 == raw[1]) {
                    prefix = Arrays.copyOfRange(raw, 3, 3 + 6);
                } else {
                    prefix = Arrays.copyOf(raw, 6);
                }

                ParsedBeacon vendor;
                // The guard reaches(raw, 25, 28) makes sure the voltage byte at dataOffset + 3
                // exists: 22 + 3 = 25 when the first byte is 26, otherwise 25 + 3 = 28.
                if (prefix != null && Arrays.equals(prefix, ParsedBeacon.vendorPrefix) && reaches(raw, 25, 28)) {
                    int dataOffset;
                    int uuidOffset;
                    if (raw[0] == 26) {
                        dataOffset = 22;
                        uuidOffset = 6;
                    } else {
                        dataOffset = 25;
                        uuidOffset = 9;
                    }
                    byte[] uuidBytes = Arrays.copyOfRange(raw, uuidOffset, uuidOffset + 16);
                    String uuid = String.format("%02X%02X%02X%02X-%02X%02X-%02X%02X-%02X%02X-%02X%02X%02X%02X%02X%02X",
                            uuidBytes[0], uuidBytes[1], uuidBytes[2], uuidBytes[3],
                            uuidBytes[4], uuidBytes[5], uuidBytes[6], uuidBytes[7],
                            uuidBytes[8], uuidBytes[9], uuidBytes[10], uuidBytes[11],
                            uuidBytes[12], uuidBytes[13], uuidBytes[14], uuidBytes[15]);
                    vendor = new ParsedBeacon();
                    vendor.voltage = -1.0;
                    vendor.uuid = uuid;
                    byte flagByte = raw[2 + dataOffset];
                    // The byte is signed and divided by 10, so 30 gives 3.0, while bytes from 0x80
                    // up give negative voltages.
                    vendor.voltage = raw[dataOffset + 3] / 10.0;
                } else {
                    vendor = null;
                }

                // 3) vendor != null && UUID prefix 일치하면 배터리 전압 전송
                if (vendor != null && vendor.uuid.toUpperCase().startsWith("00112233-4455-6677-8899-AABBCCDDEEFF")) {
                    String tag = ((MainTabActivity) scanCallback.owner).tag;
                    device1.getAddress();
                    // A battery report is sent only when tryRecordBeaconToday returns true for
                    // this device address.
                    boolean shouldSend = BeaconNotificationManager.getInstance().tryRecordBeaconToday(
                            ((MainTabActivity) scanCallback.owner).getApplicationContext(),
                            device1.getAddress()
                    );
                    if (shouldSend) {
                        String tag2 = ((MainTabActivity) scanCallback.owner).tag;
                        device1.getAddress();

                        // Creates the shared NetworkHolder instance on first use.
                        if (NetworkHolder.instance == null) {
                            NetworkHolder.instance = new NetworkHolder();
                        }
                        String address = device1.getAddress();
                        // Concatenation yields the text form of the double, for example 3.0
                        // becomes "3.0".
                        String voltage = "" + vendor.voltage;
                        RequestCallback requestCallback = new RequestCallback(this, 6);
                        HashMap params = com.google.android.gms.internal.mlkit_common.a_2.l("beacon_mac", address, "voltage", voltage);
                        ApiRequestManager.getInstance().request((MainTabActivity) scanCallback.owner,
                                "https://beacon-api.example/api/set_beacon", params,
                                SendBeaconBatteryResponse.class, 25000, requestCallback);
                    }
                }
                break;
            }



            // Types 1 to 6 and the default all follow the same pattern. data holds the first
            // label's text, and extra holds the second label's text, which is shown only when code
            // is 0 or more.
            case 1: // LocatedNaviFragment
                LocatedNaviFragment locatedNaviFragment = (LocatedNaviFragment) this.target;
                locatedNaviFragment.audioCurrentTime.setText((String) this.data);
                if (this.code > -1) {
                    locatedNaviFragment.audioTotalTime.setVisibility(View.VISIBLE);
                    locatedNaviFragment.audioTotalTime.setText((String) this.extra);
                } else {
                    // INVISIBLE hides the label but keeps its layout space, so surrounding views
                    // do not shift.
                    locatedNaviFragment.audioTotalTime.setVisibility(View.INVISIBLE);
                }
                break;



            case 2: // MissionNavigationFragmentTest
                MissionNavigationFragmentTest missionFragment = (MissionNavigationFragmentTest) this.target;
                missionFragment.currentTimeText.setText((String) this.data);
                if (this.code > -1) {
                    missionFragment.durationText.setVisibility(View.VISIBLE);
                    missionFragment.durationText.setText((String) this.extra);
                } else {
                    missionFragment.durationText.setVisibility(View.INVISIBLE);
                }
                break;



            case 3: // ModelGuideMapFragment
                ModelGuideMapFragment modelGuideMapFragment = (ModelGuideMapFragment) this.target;
                modelGuideMapFragment.elapsedLabel.setText((String) this.data);
                if (this.code > -1) {
                    modelGuideMapFragment.durationLabel.setVisibility(View.VISIBLE);
                    modelGuideMapFragment.durationLabel.setText((String) this.extra);
                } else {
                    modelGuideMapFragment.durationLabel.setVisibility(View.INVISIBLE);
                }
                break;



            case 4: // VoiceGuideMapTask
                VoiceGuideMapTask voiceGuideMapTask = (VoiceGuideMapTask) this.target;
                voiceGuideMapTask.fragment.currentTimeText.setText((String) this.data);
                if (this.code > -1) {
                    // Here 0 and 4 are the values of View.VISIBLE and View.INVISIBLE.
                    voiceGuideMapTask.fragment.durationText.setVisibility(0);
                    voiceGuideMapTask.fragment.durationText.setText((String) this.extra);
                } else {
                    voiceGuideMapTask.fragment.durationText.setVisibility(4);
                }
                break;


            case 5:
                BeaconPushInfoFragment pushInfoFragment = (BeaconPushInfoFragment) this.target;
                pushInfoFragment.currentTimeText.setText((String) this.data);
                if (this.code > -1) {
                    pushInfoFragment.durationText.setVisibility(0);
                    pushInfoFragment.durationText.setText((String) this.extra);
                } else {
                    pushInfoFragment.durationText.setVisibility(4);
                }
                break;


            case 6:
                GroupMap groupMap = (GroupMap) this.target;
                groupMap.currentTimeView.setText((String) this.data);
                if (this.code > -1) {
                    groupMap.totalTimeView.setVisibility(View.VISIBLE);
                    groupMap.totalTimeView.setText((String) this.extra);
                } else {
                    groupMap.totalTimeView.setVisibility(View.INVISIBLE);
                }
                break;


            // Any type outside 0 to 6 lands here, so target must be a
            // GroupSelectCollectionPlaceMapFragment; otherwise the cast throws.
            default: // group_location.GroupSelectCollectionPlaceMapFragment
                GroupSelectCollectionPlaceMapFragment placeMapFragment = (GroupSelectCollectionPlaceMapFragment) this.target;
                placeMapFragment.positionText.setText((String) this.data);
                if (this.code > -1) {
                    placeMapFragment.durationText.setVisibility(View.VISIBLE);
                    placeMapFragment.durationText.setText((String) this.extra);
                } else {
                    placeMapFragment.durationText.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}
