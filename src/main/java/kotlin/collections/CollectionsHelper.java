package kotlin.collections;

import android.util.Log;

/**
 * Notes a scanned code that the scan screen turns away because it is not a web address.
 */
public final class CollectionsHelper {

    private CollectionsHelper() {
    }

    public static void onInvalidCode() {
        Log.w("QRCodeScan", "scanned code is not a web address");
    }
}
