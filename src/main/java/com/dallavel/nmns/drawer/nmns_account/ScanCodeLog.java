package com.dallavel.nmns.drawer.nmns_account;

import android.util.Log;

/**
 * Notes a scanned code that the scan screen turns away because it is not a web address.
 */
public final class ScanCodeLog {

    private ScanCodeLog() {
    }

    public static void onInvalidCode() {
        Log.w("QRCodeScan", "scanned code is not a web address");
    }
}
