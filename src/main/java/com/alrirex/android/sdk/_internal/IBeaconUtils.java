package com.alrirex.android.sdk._internal;

import android.os.ParcelUuid;

import java.nio.ByteBuffer;

public class IBeaconUtils {

    static {
        // 128 bit UUID constructed from the 16 bit Bluetooth SIG base UUID
        ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");
    }

    public static final byte[] IBEACON_PREFIX = new byte[] { 2, 21 };

    /**
     * Reads the first two bytes as an unsigned big-endian 16-bit value, e.g. {0x01, 0x02} gives
     * 258. Later bytes are ignored, and fewer than two bytes throw.
     */
    public static int toInt(final byte[] bytes) {
        return ByteBuffer.wrap(new byte[]{ 0, 0, bytes[0], bytes[1] }).getInt();
    }
}
