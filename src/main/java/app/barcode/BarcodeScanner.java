/*
 * Runs barcode detection on a frame through the chosen Detector2 and reports every attempt before
 * returning or rethrowing. Method b holds the instance lock for the whole detect-and-report
 * sequence, so calls on one scanner run one at a time. reportDetection sends three records: a
 * per-call BarcodeLogEvent, an aggregated telemetry record handed to an executor, and a metric
 * with start and end times. The static firstScan flag is shared by all scanners in the process.
 */
package app.barcode;

import android.os.SystemClock;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzro;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwr;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.f_2;
import com.google.mlkit.common.sdkinternal.g_2;

import app.dispatch.InputImage;
import frames.FrameFormat;
import frames.FrameTracker;
import options.BarcodeScannerOptions;
import results.ScannedBarcode;

import java.util.List;

public final class BarcodeScanner extends f_2 {
    /**
     * Static, so the first successful detection on any scanner clears it for all of them.
     */
    public static boolean firstScan = true;
    public static final FrameFormat noOpLogger = FrameFormat.NO_OP;

    public final FrameTracker frameTracker = new FrameTracker();
    public final BarcodeScannerOptions options;
    public final Detector2 detector;
    public final zzwp eventLogger;
    public final zzwr metricLogger;
    /**
     * Read by reportDetection and BarcodeLogEvent to pick the metric code and the thick or thin
     * record type.
     */
    public boolean modelLoaded;

    public BarcodeScanner(MlKitContext mlKitContext, BarcodeScannerOptions options,
                          Detector2 detector, zzwp eventLogger) {
        Preconditions.checkNotNull(mlKitContext, "MlKitContext can not be null");
        Preconditions.checkNotNull(options, "BarcodeScannerOptions can not be null");
        this.options = options;
        this.detector = detector;
        this.eventLogger = eventLogger;
        this.metricLogger = zzwr.zza(mlKitContext.getApplicationContext());
    }

    @Override
    public List b(InputImage inputImage) throws MlKitException {
        List barcodes;
        synchronized (this) {
            long startTime = SystemClock.elapsedRealtime();
            // The frame is tracked before detection, so frames that fail are tracked too.
            frameTracker.track(inputImage);
            try {
                barcodes = detector.detect(inputImage);
                // Reported before firstScan is cleared, so the first successful call logs true.
                reportDetection(zzrb.NO_ERROR, startTime, inputImage, barcodes);
                firstScan = false;
            } catch (MlKitException e) {
                // Error code 14 is logged as MODEL_NOT_DOWNLOADED and any other code as
                // UNKNOWN_ERROR. A null list means no formats or types are counted, and the
                // original exception is rethrown after logging.
                reportDetection(
                        e.getErrorCode() == 14
                                ? zzrb.MODEL_NOT_DOWNLOADED
                                : zzrb.UNKNOWN_ERROR,
                        startTime, inputImage, null);
                throw e;
            }
        }
        return barcodes;
    }

    public void reportDetection(zzrb error, long startTime, InputImage inputImage,
                                 List barcodes) {
        zzcp formats = new zzcp();
        zzcp types = new zzcp();

        if (barcodes != null) {
            for (Object barcodeObj : barcodes) {
                ScannedBarcode barcode = (ScannedBarcode) barcodeObj;

                int formatId = barcode.result.getFormat();
                // A format of 0 or above 4096 becomes -1, which maps to FORMAT_UNKNOWN. An
                // in-range id without an entry, such as 3, also ends as FORMAT_UNKNOWN through the
                // null check below.
                if (formatId > 4096 || formatId == 0) {
                    formatId = -1;
                }

                zzrn format = (zzrn) BarcodeUtils.loggedFormats.get(formatId);
                if (format == null) {
                    format = zzrn.FORMAT_UNKNOWN;
                }
                formats.zzd(format);

                int typeId = barcode.result.getValueType();
                // Type ids outside 0 to 12 have no entry and are logged as TYPE_UNKNOWN.
                zzro type = (zzro) BarcodeUtils.loggedTypes.get(typeId);
                if (type == null) {
                    type = zzro.TYPE_UNKNOWN;
                }
                types.zzd(type);
            }
        }

        // Latency is taken after the per-barcode tallies, so the tallying time is counted in it.
        long latencyMs = SystemClock.elapsedRealtime() - startTime;

        BarcodeLogEvent event = new BarcodeLogEvent(
                this, latencyMs, error, formats, types, inputImage);
        eventLogger.zzf(event, zzrc.ON_DEVICE_BARCODE_DETECT);

        zzfr telemetry = new zzfr();
        telemetry.zze(error);
        telemetry.zzf(firstScan);
        telemetry.zzg(BarcodeUtils.toOptionsProto(options));
        telemetry.zzc(formats.zzf());
        telemetry.zzd(types.zzf());

        final Object telemetryPayload = telemetry.zzh();
        final ScannerHolder scannerHolder = new ScannerHolder(this);
        final zzrc eventType = zzrc.AGGREGATED_ON_DEVICE_BARCODE_DETECTION;
        final zzwp logger = eventLogger;
        // Runs on the g_2.c() executor with values captured as finals, so b does not wait for this
        // log call.
        g_2.c().execute(() -> logger.zzh(eventType, telemetryPayload, latencyMs, scannerHolder));

        long completionTime = System.currentTimeMillis();
        boolean isModelReady = modelLoaded;
        // The start time is approximated on the wall clock as the current time minus the
        // elapsed-realtime latency. For example, a completion time of 1000000 with a latency of 40
        // gives 999960.
        long loadTime = completionTime - latencyMs;

        metricLogger.zzc(
                isModelReady ? 24302 : 24301,
                error.zza(),
                loadTime,
                completionTime
        );
    }
}
