package com.alrirex.android.sdk.resources;

/**
 * Raw radio scan results: one Wi-Fi access point or one iBeacon as heard by the device.
 */
public class IARadioScan {

    public static class Wifi {
    }

    public static class IBeacon {
    }
}
