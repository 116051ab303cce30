/*
 * Wraps a BarcodeScanner so that reportDetection can pass it to the aggregated logging call.
 */
package app.barcode;

public final class ScannerHolder {
    public final BarcodeScanner scanner;

    public ScannerHolder(BarcodeScanner scanner) {
        this.scanner = scanner;
    }
}
