package com.alrirex.android.sdk._internal;

import android.net.wifi.WifiManager;

import java.util.regex.Pattern;

/**
 * Helpers for Wi-Fi availability checks and MAC address parsing.
 */
public class WifiUtils {

    /**
     * A null manager counts as unavailable; scan-always mode counts as available even with Wi-Fi
     * switched off.
     */
    public static boolean isWifiAvailable(WifiManager wifiManager) {
        if (wifiManager == null) {
            return false;
        }
        return wifiManager.isWifiEnabled() ||
                wifiManager.isScanAlwaysAvailable();
    }

    public static final Pattern separatorPattern = Pattern.compile("[:-]");

    /**
     * Converts the given WLAN MAC address to an long.
     *
     * @return the non-negative long representation of the address, or -1 if the format was
     * invalid.
     */
    public static long parseMacAddress(String macAddress) {
        // A 48-bit address always fits in a long, so the result is never negative. For example
        // "a1b2c3d4e5f6" gives 0xa1b2c3d4e5f6.
        if (macAddress.length() == 12) { // no separators
            return Long.parseLong(macAddress, 16);
        } else if (macAddress.length() == 17) {
            // A 17-character address is read as six hex pairs at fixed offsets, skipping whatever
            // character sits at positions 2, 5, 8, 11 and 14.
            char[] chars = macAddress.toCharArray();
            String hex = new StringBuilder(12)
                    .append(chars[0]).append(chars[1])
                    .append(chars[3]).append(chars[4])
                    .append(chars[6]).append(chars[7])
                    .append(chars[9]).append(chars[10])
                    .append(chars[12]).append(chars[13])
                    .append(chars[15]).append(chars[16])
                    .toString();
            return Long.parseLong(hex, 16);
        } else {
            // try replacing colons/dashes with nothing
            String cleaned = separatorPattern.matcher(macAddress).replaceAll("");
            if (cleaned.length() == 12) { // no separators
                return Long.parseLong(cleaned, 16);
            } else {
                return -1L;
            }
        }
    }
}
