/*
 * Builds synthetic advertisement records and checks BeaconData2.isBeacon and
 * ParsedBeacon.vendorPrefix against them. record puts the six-byte head either at offset 0 or
 * after a three-byte element, the two layouts a scan can deliver.
 */
package beacon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

/** iBeacon scan records as the main screen's BLE scan sees them. */
public class BeaconData2Test {
    private static final byte[] IBEACON = {0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15};

    private static byte[] record(boolean withFlags) {
        // The other bytes of the 40 stay zero; only the head matters to these checks.
        byte[] raw = new byte[40];
        int at = 0;
        if (withFlags) {
            raw[0] = 2;
            raw[1] = 1;
            raw[2] = 6;
            at = 3;
        }
        System.arraycopy(IBEACON, 0, raw, at, IBEACON.length);
        return raw;
    }

    @Test
    public void recognisesBothRecordLayouts() {
        assertTrue(BeaconData2.isBeacon(record(false)));
        assertTrue(BeaconData2.isBeacon(record(true)));
    }

    @Test
    public void rejectsOtherRecords() {
        assertFalse(BeaconData2.isBeacon(null));
        // An all-zero record of the same length has the head at neither offset.
        assertFalse(BeaconData2.isBeacon(new byte[40]));
        byte[] eddystone = record(true);
        // With the three-byte element first, byte 7 falls inside the head, so changing it breaks
        // the match.
        eddystone[7] = 0x03;
        assertFalse(BeaconData2.isBeacon(eddystone));
    }

    @Test
    public void vendorPrefixIsTheRecordHead() {
        // The prefix equals the head at either offset: bytes 0 to 5 without the leading element, 3
        // to 8 with it.
        assertArrayEquals(ParsedBeacon.vendorPrefix, Arrays.copyOf(record(false), 6));
        assertArrayEquals(ParsedBeacon.vendorPrefix, Arrays.copyOfRange(record(true), 3, 9));
    }
}
