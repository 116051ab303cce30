/*
 * Holds a BarcodeResult that must not be null: the constructor rejects null first, then calls
 * computeBounds and getCornerPoints once each and keeps neither result.
 */
package app.checked;

import app.barcode.BarcodeResult;

import com.google.android.gms.common.internal.Preconditions;

public final class CheckedHolder {
    public final BarcodeResult delegate;

    public CheckedHolder(BarcodeResult barcodeResult) {
        this.delegate = Preconditions.checkNotNull(barcodeResult);
        barcodeResult.computeBounds();
        barcodeResult.getCornerPoints();
    }
}
