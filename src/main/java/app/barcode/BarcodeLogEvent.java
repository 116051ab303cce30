/*
 * Packs one detection attempt into a log record, which the event logger requests through zza. The
 * record combines a status part (latency, error code, first-scan flag), the scanner's options, the
 * detected formats and value types, and the input frame's format and byte size. The scanner's
 * modelLoaded flag then picks between the thick and thin record types. All fields are captured at
 * construction, but the two scanner flags are read only when zza runs.
 */
package app.barcode;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzra;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwe;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzws;

import app.dispatch.InputImage;

public final class BarcodeLogEvent implements zzwo {
    public final BarcodeScanner scanner;
    /**
     * Elapsed-realtime difference measured by BarcodeScanner.reportDetection, in milliseconds.
     */
    public final long latencyMs;
    public final zzrb errorCode;
    public final zzcp formats;
    public final zzcp types;
    public final InputImage imageInfo;

    public BarcodeLogEvent(BarcodeScanner scanner, long latencyMs, zzrb errorCode,
                           zzcp formats, zzcp types, InputImage imageInfo) {
        this.scanner = scanner;
        this.latencyMs = latencyMs;
        this.errorCode = errorCode;
        this.formats = formats;
        this.types = types;
        this.imageInfo = imageInfo;
    }

    @Override
    public zzwe zza() {
        BarcodeScanner barcodeScanner = this.scanner;
        long latency = this.latencyMs;
        zzrb error = this.errorCode;
        zzcp formats = this.formats;
        zzcp types = this.types;
        InputImage imageInfo = this.imageInfo;

        zzrp errorDetails = new zzrp();

        zzqo statusDetails = new zzqo();
        statusDetails.zzc(latency);
        statusDetails.zzd(error);
        // Read from the static flag at zza time. If zza runs after a later successful scan has
        // cleared the flag, this record reports false.
        statusDetails.zze(BarcodeScanner.firstScan);
        statusDetails.zza(Boolean.valueOf(true));
        statusDetails.zzb(Boolean.valueOf(true));
        errorDetails.zzh(statusDetails.zzf());

        errorDetails.zzi(BarcodeUtils.toOptionsProto(barcodeScanner.options));
        errorDetails.zze(formats.zzf());
        errorDetails.zzf(types.zzf());

        // Build frame info proto
        int frameFormat = imageInfo.format;
        // Image size in bytes, by image format
        int pixelDataSize = frameFormat == -1
                ? Preconditions.checkNotNull(imageInfo.bitmap).getAllocationByteCount()
                : frameFormat != 17 && frameFormat != 842094169
                ? frameFormat != 35 ? 0 : Preconditions.checkNotNull(imageInfo.getPlanes())[0].getBuffer().limit() * 3 / 2
                : Preconditions.checkNotNull(imageInfo.getByteBuffer()).limit();

        zzqi zzFormat;
        // Codes not listed, including any new platform format, are logged as UNKNOWN_FORMAT rather
        // than failing.
        switch (frameFormat) {
            case -1:
                zzFormat = zzqi.BITMAP;
                break;
            case 35:
                zzFormat = zzqi.YUV_420_888;
                break;
            case 842094169:
                zzFormat = zzqi.YV12;
                break;
            case 17:
                zzFormat = zzqi.NV21;
                break;
            case 16:
                zzFormat = zzqi.NV16;
                break;
            default:
                zzFormat = zzqi.UNKNOWN_FORMAT;
                break;
        }

        zzqh imageBuilder = new zzqh();
        imageBuilder.zza(zzFormat);
        // The byte size depends on the format. Bitmaps (-1) use the bitmap's allocation byte
        // count. Codes 17 and 842094169 use the single buffer's limit. Code 35 takes the first
        // plane's limit times 3/2, so a 307200-byte plane gives 460800. Every other code,
        // including 16, records 0.
        imageBuilder.zzb(pixelDataSize);
        errorDetails.zzg(imageBuilder.zzd());

        zzrd result = new zzrd();
        // modelLoaded is read at zza time, not when the event was created.
        result.zze(barcodeScanner.modelLoaded
                ? zzra.TYPE_THICK
                : zzra.TYPE_THIN);
        result.zzg(errorDetails.zzj());
        return zzws.zzf(result);
    }
}
