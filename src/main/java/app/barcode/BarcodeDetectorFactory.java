/*
 * Turns scanner options into a BarcodeScanner, choosing one of two Detector2 implementations each
 * time create runs. A single event logger is shared by the detector and the scanner it is wrapped
 * in. The telemetry label comes from the cached module check in BarcodeUtils, while the backend
 * choice reads the module's local version again on every call.
 */
package app.barcode;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxa;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.e;

import options.BarcodeScannerOptions;

/**
 * Creates barcode scanner instances, choosing the detector backend at runtime from
 * the barcode dynamite module version and the Play services APK version.
 */
public final class BarcodeDetectorFactory extends e {
    /**
     * Kept so each create call can reach the application context.
     */
    public final MlKitContext mlKitContext;

    public BarcodeDetectorFactory(MlKitContext mlKitContext) {
        this.mlKitContext = mlKitContext;
    }

    @Override
    public Object create(Object rawOptions) {
        // An argument of any other type throws ClassCastException here, before any work is done.
        BarcodeScannerOptions options = (BarcodeScannerOptions) rawOptions;
        MlKitContext context = mlKitContext;

        Context androidContext = context.getApplicationContext();

        // Telemetry label depends on whether the barcode dynamite module is present
        String telemetryLabel;
        if (BarcodeUtils.isDynamiteModuleAvailable()) {
            telemetryLabel = "barcode-scanning";
        } else {
            telemetryLabel = "play-services-mlkit-barcode-scanning";
        }
        zzwp eventLogger = zzxa.zzb(telemetryLabel);

        zzcs moduleHandle = DynamiteBarcodeDetector.handle;
        Detector2 detector;
        // The legacy detector is chosen only when both tests hold: the module's local version is 0
        // or less, and the Play services APK is below 204500000. For example, local version 0 with
        // APK 204400000 gives legacy. Local version 0 with APK 204600000 gives dynamite, and local
        // version 1 gives dynamite whatever the APK is.
        if (DynamiteModule.getLocalVersion(androidContext, "com.google.mlkit.dynamite.barcode") <= 0
                && GoogleApiAvailabilityLight.getInstance().getApkVersion(androidContext) < 204500000) {
            detector = new LegacyBarcodeDetector(androidContext, options, eventLogger);
        } else {
            detector = new DynamiteBarcodeDetector(androidContext, options, eventLogger);
        }

        return new BarcodeScanner(context, options, detector, eventLogger);
    }
}
