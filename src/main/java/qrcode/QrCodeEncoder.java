/*
 * Turns a string into a QR bitmap in one static call. ZXing encodes the text into a module matrix
 * sized to the screen, and each matrix cell is copied into an ARGB pixel array.
 */
package qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a QR code: black modules on white, a square bitmap about half the screen wide.
 */
public final class QrCodeEncoder {

    private QrCodeEncoder() {
    }

    public static Bitmap encodeBitmap(Context context, String content) throws WriterException {
        // Half the screen width, but never under 200 px; for example, a screen 1080 px wide gives
        // 540.
        int size = Math.max(200, context.getResources().getDisplayMetrics().widthPixels / 2);
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Leaves a quiet zone one module wide around the code; the UTF-8 hint lets non-ASCII text
        // encode.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index, so cell (x, y) lands at y * width + x; for example, (3, 2) in a
                // 540-wide matrix goes to 1083.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
