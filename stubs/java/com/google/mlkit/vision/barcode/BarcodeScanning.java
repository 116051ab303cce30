/*
 * Stand-in for com.google.mlkit.vision.barcode.BarcodeScanning, ML Kit's entry point for barcode
 * scanner clients (play-services-mlkit-barcode-scanning, served): the served one builds its client
 * through ML Kit's component registry for the native decoder, which does not run under
 * Robolectric. This one hands out the zxing-backed client of the zzh stand-in.
 */
package com.google.mlkit.vision.barcode;

import com.google.mlkit.vision.barcode.internal.zzh;

public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    /** A scanner for every format. */
    public static BarcodeScanner getClient() {
        return getClient(new BarcodeScannerOptions.Builder().build());
    }

    /** A scanner for the formats the options name. */
    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new zzh(options);
    }
}
