package util;

import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.internal.zzh;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import barcode.BarcodeScannerOptions;

/**
 * Times of day as the sign screens show them, and the scanner those screens read sign codes with.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * A service time of day ("HH:mm:ss") as "HH:mm". Null stays null; a value that does not parse
     * throws, which the screens catch.
     */
    public static String format(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(time));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** An echelon's start or end time, shown the same way. */
    public static String formatTime(String time) {
        return format(time);
    }

    /** The ML Kit barcode scanner for the given formats. */
    public static zzh createScanner(BarcodeScannerOptions options) {
        return (zzh) BarcodeScanning.getClient(options.toOptions());
    }
}
