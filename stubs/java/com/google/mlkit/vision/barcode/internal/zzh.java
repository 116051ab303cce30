/*
 * Stand-in for com.google.mlkit.vision.barcode.internal.zzh, ML Kit's barcode scanner client
 * (play-services-mlkit-barcode-scanning, served): the served client decodes through native code
 * (libbarhopper) that does not run under Robolectric. This one hands each image (its bitmap, its
 * NV21/YV12 bytes or the luminance plane of its media image) to zxing, so an image holding a real
 * code is really decoded, and answers with ML Kit Barcode objects in a finished Task. The rest of
 * ML Kit (InputImage, Barcode, BarcodeScannerOptions, Tasks) stays the served one.
 */
package com.google.mlkit.vision.barcode.internal;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Each process call first turns the image into zxing luminance: a bitmap's pixels, or else the
 * image's byte buffer or the first plane of its media image, copied row by row with the plane's
 * row stride. A single MultiFormatReader pass with TRY_HARDER then decodes it, and the result is
 * wrapped in DecodedSource for Barcode to read. The other process overloads build an InputImage
 * and go through the same path. After close, every InputImage call gives a failed Task instead.
 */
public final class zzh implements BarcodeScanner {
    private final int formats;
    private boolean closed;

    public zzh(BarcodeScannerOptions options) {
        this.formats = options != null ? options.zza() : Barcode.FORMAT_ALL_FORMATS;
    }

    @Override
    public int getDetectorType() {
        return TYPE_BARCODE_SCANNING;
    }

    @Override
    public Task<List<Barcode>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new MlKitException("This detector is already closed!", MlKitException.UNAVAILABLE));
        }
        List<Barcode> found = new ArrayList<>();
        LuminanceSource source = luminance(image);
        if (source == null) {
            return Tasks.forResult(found);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only an options set that is exactly QR narrows zxing's formats; any other set decodes
        // every zxing format, unlike ML Kit, which keeps to the formats requested.
        if (formats == Barcode.FORMAT_QR_CODE) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // One decode gives at most one Barcode per image, while ML Kit can report several
            // codes found in one image.
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            found.add(new Barcode(new DecodedSource(result)));
        } catch (ReaderException e) {
            // No code in this image.
        }
        return Tasks.forResult(found);
    }

    @Override
    public Task<List<Barcode>> process(MlImage image) {
        // MlImage input always gives a failed Task here, while ML Kit's scanner accepts MlImage.
        return Tasks.forException(new MlKitException("MlImage input is not read by this scanner", MlKitException.INVALID_ARGUMENT));
    }

    @Override
    public Task<List<Barcode>> process(Bitmap bitmap, int rotationDegrees) {
        return process(InputImage.fromBitmap(bitmap, rotationDegrees));
    }

    @Override
    public Task<List<Barcode>> process(Image image, int rotationDegrees) {
        return process(InputImage.fromMediaImage(image, rotationDegrees));
    }

    @Override
    public Task<List<Barcode>> process(Image image, int rotationDegrees, Matrix matrix) {
        return process(InputImage.fromMediaImage(image, rotationDegrees, matrix));
    }

    @Override
    public Task<List<Barcode>> process(ByteBuffer buffer, int width, int height, int rotationDegrees, int format) {
        return process(InputImage.fromByteBuffer(buffer, width, height, rotationDegrees, format));
    }

    @Override
    public void close() {
        closed = true;
    }

    @Override
    public Feature[] getOptionalFeatures() {
        return new Feature[0];
    }

    private static LuminanceSource luminance(InputImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap != null) {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        }
        ByteBuffer buffer = image.getByteBuffer();
        int rowStride = width;
        if (buffer == null && image.getMediaImage() != null && image.getMediaImage().getPlanes().length > 0) {
            Image.Plane luma = image.getMediaImage().getPlanes()[0];
            buffer = luma.getBuffer();
            rowStride = luma.getRowStride();
        }
        if (buffer == null || width <= 0 || height <= 0) {
            return null;
        }
        // NV21, YV12 and YUV_420_888 all start with the luminance plane, one byte a pixel.
        byte[] gray = new byte[width * height];
        ByteBuffer rows = buffer.duplicate();
        rows.rewind();
        for (int y = 0; y < height; y++) {
            int start = y * rowStride;
            if (start + width > rows.limit()) {
                return null;
            }
            rows.position(start);
            rows.get(gray, y * width, width);
        }
        return new PlanarYUVLuminanceSource(gray, width, height, 0, 0, width, height, false);
    }

    /** What zxing read, in the shape ML Kit's Barcode reads it from. */
    private static final class DecodedSource implements BarcodeSource {
        private final Result result;

        DecodedSource(Result result) {
            this.result = result;
        }

        @Override
        public int getFormat() {
            switch (result.getBarcodeFormat()) {
                case QR_CODE: return Barcode.FORMAT_QR_CODE;
                case AZTEC: return Barcode.FORMAT_AZTEC;
                case CODE_128: return Barcode.FORMAT_CODE_128;
                case CODE_39: return Barcode.FORMAT_CODE_39;
                case CODE_93: return Barcode.FORMAT_CODE_93;
                case CODABAR: return Barcode.FORMAT_CODABAR;
                case DATA_MATRIX: return Barcode.FORMAT_DATA_MATRIX;
                case EAN_13: return Barcode.FORMAT_EAN_13;
                case EAN_8: return Barcode.FORMAT_EAN_8;
                case ITF: return Barcode.FORMAT_ITF;
                case PDF_417: return Barcode.FORMAT_PDF417;
                case UPC_A: return Barcode.FORMAT_UPC_A;
                case UPC_E: return Barcode.FORMAT_UPC_E;
                default: return Barcode.FORMAT_UNKNOWN;
            }
        }

        @Override
        public int getValueType() {
            String text = result.getText();
            // ML Kit sorts values into types such as WiFi, email or contact; here any text
            // containing "://" counts as a URL and all else as text, and the structured getters
            // below all give null.
            return text != null && text.contains("://") ? Barcode.TYPE_URL : Barcode.TYPE_TEXT;
        }

        @Override
        public Rect getBoundingBox() {
            Point[] corners = getCornerPoints();
            if (corners == null || corners.length == 0) {
                return null;
            }
            Rect box = new Rect(corners[0].x, corners[0].y, corners[0].x, corners[0].y);
            for (Point corner : corners) {
                box.union(corner.x, corner.y);
            }
            return box;
        }

        @Override
        public Barcode.CalendarEvent getCalendarEvent() {
            return null;
        }

        @Override
        public Barcode.ContactInfo getContactInfo() {
            return null;
        }

        @Override
        public Barcode.DriverLicense getDriverLicense() {
            return null;
        }

        @Override
        public Barcode.Email getEmail() {
            return null;
        }

        @Override
        public Barcode.GeoPoint getGeoPoint() {
            return null;
        }

        @Override
        public Barcode.Phone getPhone() {
            return null;
        }

        @Override
        public Barcode.Sms getSms() {
            return null;
        }

        @Override
        public Barcode.UrlBookmark getUrl() {
            return null;
        }

        @Override
        public Barcode.WiFi getWifi() {
            return null;
        }

        @Override
        public String getDisplayValue() {
            return result.getText();
        }

        @Override
        public String getRawValue() {
            return result.getText();
        }

        @Override
        public byte[] getRawBytes() {
            return result.getRawBytes();
        }

        @Override
        public Point[] getCornerPoints() {
            ResultPoint[] points = result.getResultPoints();
            if (points == null) {
                return null;
            }
            Point[] corners = new Point[points.length];
            for (int i = 0; i < points.length; i++) {
                corners[i] = new Point((int) points[i].getX(), (int) points[i].getY());
            }
            return corners;
        }
    }
}
