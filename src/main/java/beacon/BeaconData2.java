package beacon;

/**
 * One iBeacon advertisement as the main screen's BLE scan reads it (MultiTaskRunnable type 0):
 * proximity UUID, major, minor, calibrated tx power and the received signal strength.
 */
public final class BeaconData2 {
    /** The Apple iBeacon manufacturer data header: company 0x004C, type 0x02, length 0x15. */
    private static final byte[] HEADER = {0x4C, 0x00, 0x02, 0x15};

    public String uuid;
    public int major;
    public int minor;
    public int txPower;
    public int rssi;

    /**
     * Whether the scan record is an iBeacon: the manufacturer structure (length 0x1A, type 0xFF)
     * either starts the record or follows a three-byte flags structure (02 01 xx).
     */
    public static boolean isBeacon(byte[] raw) {
        if (raw == null) {
            return false;
        }
        if (raw.length >= 6 && raw[0] == 26 && matches(raw, 2)) {
            return (raw[1] & 0xFF) == 0xFF;
        }
        return raw.length >= 9 && raw[0] == 2 && raw[1] == 1 && raw[3] == 26
                && (raw[4] & 0xFF) == 0xFF && matches(raw, 5);
    }

    private static boolean matches(byte[] raw, int offset) {
        for (int i = 0; i < HEADER.length; i++) {
            if (raw[offset + i] != HEADER[i]) {
                return false;
            }
        }
        return true;
    }

    /** The beacon's id: its proximity UUID. */
    public String getId() {
        return uuid;
    }

    /**
     * Estimated distance in metres from the received signal and the calibrated 1 m power
     * (the usual iBeacon fit); -1 when the tx power is unknown (0).
     */
    public double getDistance() {
        if (txPower == 0 || rssi == 0) {
            return -1.0;
        }
        double ratio = rssi * 1.0 / txPower;
        if (ratio < 1.0) {
            return Math.pow(ratio, 10);
        }
        return 0.89976 * Math.pow(ratio, 7.7095) + 0.111;
    }

    /** "uuid major minor txPower rssi", for the scan log. */
    public String describe() {
        return "uuid=" + uuid + " major=" + major + " minor=" + minor + " txPower=" + txPower + " rssi=" + rssi;
    }

    @Override
    public String toString() {
        return describe();
    }
}
