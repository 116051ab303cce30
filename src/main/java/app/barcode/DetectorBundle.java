/*
 * Holds the barcode detector factory together with a d_2 instance, both fixed at construction. The
 * MlKitContext argument is accepted but not kept.
 */
package app.barcode;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.d_2;

public final class DetectorBundle {
    public final BarcodeDetectorFactory detectorFactory;
    public final d_2 modelProvider;

    public DetectorBundle(BarcodeDetectorFactory detectorFactory, d_2 modelProvider, MlKitContext mlKitContext) {
        this.detectorFactory = detectorFactory;
        this.modelProvider = modelProvider;
    }
}
