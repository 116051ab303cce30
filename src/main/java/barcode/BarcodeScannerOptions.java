package barcode;

/**
 * The barcode formats a scanner looks for, as ML Kit's Barcode.FORMAT_* bits (256 is QR code).
 */
public final class BarcodeScannerOptions {
    public final int formats;

    public BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    /** The ML Kit options for these formats. */
    public com.google.mlkit.vision.barcode.BarcodeScannerOptions toOptions() {
        return new com.google.mlkit.vision.barcode.BarcodeScannerOptions.Builder().setBarcodeFormats(formats).build();
    }
}
