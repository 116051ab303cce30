/*
 * Holds static tables and helpers shared by the scanner, the log event and the detector factory.
 * There are tables that turn format bit flags and value-type ids into logging enums, and a
 * converter from scanner options into an options record. A load-event helper and a cached check
 * for the barcode module complete the set. The static initializer fills the tables once, and the
 * shown code only reads them afterwards.
 */
package app.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzro;
import com.google.android.gms.internal.mlkit_vision_barcode.zzvw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzvx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzvz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwp;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import callback.ExpoCallback;
import options.BarcodeScannerOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public abstract class BarcodeUtils {

    /**
     * Keys are the single-bit format flags 1 to 4096, plus -1 for unknown. BarcodeScanner turns
     * out-of-range ids into -1 before looking them up.
     */
    public static final SparseArray loggedFormats = new SparseArray();
    /**
     * Keys are the value-type ids 0 to 12. Any other id misses, and the caller falls back to
     * TYPE_UNKNOWN.
     */
    public static final SparseArray loggedTypes = new SparseArray();
    /**
     * Null until the first isDynamiteModuleAvailable call, then holds a Boolean. Two first calls
     * at the same time may each compute and store a result, and the last store wins.
     */
    public static final AtomicReference dynamiteAvailable = new AtomicReference();
    /**
     * A HashMap without the -1 entry. Iteration in toOptionsProto follows hash order, not flag
     * order.
     */
    public static final HashMap mlkitFormats = new HashMap();

    static {
        loggedFormats.put(-1, zzrn.FORMAT_UNKNOWN);
        loggedFormats.put(1, zzrn.FORMAT_CODE_128);
        loggedFormats.put(2, zzrn.FORMAT_CODE_39);
        loggedFormats.put(4, zzrn.FORMAT_CODE_93);
        loggedFormats.put(8, zzrn.FORMAT_CODABAR);
        loggedFormats.put(16, zzrn.FORMAT_DATA_MATRIX);
        loggedFormats.put(32, zzrn.FORMAT_EAN_13);
        loggedFormats.put(64, zzrn.FORMAT_EAN_8);
        loggedFormats.put(128, zzrn.FORMAT_ITF);
        loggedFormats.put(256, zzrn.FORMAT_QR_CODE);
        loggedFormats.put(512, zzrn.FORMAT_UPC_A);
        loggedFormats.put(1024, zzrn.FORMAT_UPC_E);
        loggedFormats.put(2048, zzrn.FORMAT_PDF417);
        loggedFormats.put(4096, zzrn.FORMAT_AZTEC);

        loggedTypes.put(0, zzro.TYPE_UNKNOWN);
        loggedTypes.put(1, zzro.TYPE_CONTACT_INFO);
        loggedTypes.put(2, zzro.TYPE_EMAIL);
        loggedTypes.put(3, zzro.TYPE_ISBN);
        loggedTypes.put(4, zzro.TYPE_PHONE);
        loggedTypes.put(5, zzro.TYPE_PRODUCT);
        loggedTypes.put(6, zzro.TYPE_SMS);
        loggedTypes.put(7, zzro.TYPE_TEXT);
        loggedTypes.put(8, zzro.TYPE_URL);
        loggedTypes.put(9, zzro.TYPE_WIFI);
        loggedTypes.put(10, zzro.TYPE_GEO);
        loggedTypes.put(11, zzro.TYPE_CALENDAR_EVENT);
        loggedTypes.put(12, zzro.TYPE_DRIVER_LICENSE);

        mlkitFormats.put(1, zzvw.CODE_128);
        mlkitFormats.put(2, zzvw.CODE_39);
        mlkitFormats.put(4, zzvw.CODE_93);
        mlkitFormats.put(8, zzvw.CODABAR);
        mlkitFormats.put(16, zzvw.DATA_MATRIX);
        mlkitFormats.put(32, zzvw.EAN_13);
        mlkitFormats.put(64, zzvw.EAN_8);
        mlkitFormats.put(128, zzvw.ITF);
        mlkitFormats.put(256, zzvw.QR_CODE);
        mlkitFormats.put(512, zzvw.UPC_A);
        mlkitFormats.put(1024, zzvw.UPC_E);
        mlkitFormats.put(2048, zzvw.PDF417);
        mlkitFormats.put(4096, zzvw.AZTEC);
    }

    public static zzvz toOptionsProto(BarcodeScannerOptions options) {
        int formatMask = options.formats;

        zzcp formatBuilder = new zzcp();
        // A mask of 0 means every format. Otherwise each flag bit set in the mask adds its format:
        // a mask of 288 (256 + 32) gives QR_CODE and EAN_13. Bits with no entry, such as 8192, are
        // ignored.
        if (formatMask == 0) {
            formatBuilder.zze(mlkitFormats.values());
        } else {
            for (Map.Entry entry : (Set<Map.Entry>) mlkitFormats.entrySet()) {
                if ((((Integer) entry.getKey()).intValue() & formatMask) != 0) {
                    formatBuilder.zzd((zzvw) entry.getValue());
                }
            }
        }

        zzvx optionsBuilder = new zzvx();
        optionsBuilder.zzb(formatBuilder.zzf());
        return optionsBuilder.zzc();
    }

    public static void logModelLoad(zzwp eventLogger, zzrb errorCode) {
        // Wraps the error code in an ExpoCallback, which the logger accepts as the event for the
        // load record.
        ExpoCallback callback = new ExpoCallback(errorCode, 1);
        eventLogger.zzf(callback, zzrc.ON_DEVICE_BARCODE_LOAD);
    }

    public static boolean isDynamiteModuleAvailable() {
        // Once cached, the result is returned without reading the module version again.
        if (dynamiteAvailable.get() != null) {
            return ((Boolean) dynamiteAvailable.get()).booleanValue();
        }
        Context context = MlKitContext.getInstance().getApplicationContext();
        zzcs moduleHandle = DynamiteBarcodeDetector.handle;
        // Any local version above 0 counts as available; 0 or below does not.
        boolean available = DynamiteModule.getLocalVersion(context, "com.google.mlkit.dynamite.barcode") > 0;
        dynamiteAvailable.set(Boolean.valueOf(available));
        return available;
    }
}
