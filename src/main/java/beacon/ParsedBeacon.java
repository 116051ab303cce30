package beacon;

/**
 * The museum's own beacons' battery report (MultiTaskRunnable type 0): a record whose first six
 * manufacturer bytes are vendorPrefix carries the beacon's UUID and its battery voltage.
 */
public final class ParsedBeacon {
    /** Manufacturer structure length 0x1A, type 0xFF, company 0x004C, type 0x02, length 0x15. */
    public static final byte[] vendorPrefix = {0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15};

    public String uuid;
    /** Volts; -1 until read. */
    public double voltage = -1.0;
}
